/*
 * Assigns SchoolArticleFragment's list, refresh layout and no-data text fields from its inflated
 * layout, and nulls them on unbind, which onDestroyView calls through the stored Unbinder. No
 * click listeners are bound here.
 */
package com.privatia.lddyzj.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;

public class SchoolArticleFragment_ViewBinding implements Unbinder {
    private SchoolArticleFragment target;

    public SchoolArticleFragment_ViewBinding(SchoolArticleFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has the wrong type.
        target.lv = Utils.findRequiredViewAsType(source, R.id.home_article_lv, "field 'lv'", ListView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.home_article_refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data_tv, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        SchoolArticleFragment target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;
        target.refresh = null;
        target.tvNoData = null;

    }
}
