/*
 * Looks up ArticleListActivity's tab strip and pager by id and assigns them to its fields. unbind
 * sets them back to null and can succeed only once.
 */
package com.privatia.lddyzj.activity.school;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.privatia.lddyzj.R;

public class ArticleListActivity_ViewBinding implements Unbinder {
    private ArticleListActivity target;

    public ArticleListActivity_ViewBinding(ArticleListActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ArticleListActivity_ViewBinding(ArticleListActivity target, View source) {
        this.target = target;

        // A missing id throws, and the message names the field that could not be filled.
        target.tab = Utils.findRequiredViewAsType(source, R.id.article_tab, "field 'tab'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.article_vp, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ArticleListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab = null;
        target.vp = null;
    }
}
