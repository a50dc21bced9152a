/*
 * Assigns MindActivity's list view, refresh layout and empty-state text from its layout by id.
 * unbind sets them back to null and throws if it is called a second time.
 */
package com.privatia.lddyzj.activity.school;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;

public class MindActivity_ViewBinding implements Unbinder {
    private MindActivity target;

    public MindActivity_ViewBinding(MindActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before
        // binding, as MindActivity.onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    public MindActivity_ViewBinding(MindActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent, and the message names the field involved.
        target.lv = Utils.findRequiredViewAsType(source, R.id.mind_lv, "field 'lv'", ListView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.mind_refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data_tv, "field 'tvNoData'", TextView.class);
    }

    @Override
    public void unbind() {
        MindActivity target = this.target;
        // The target is cleared on the first call, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;
        target.refresh = null;
        target.tvNoData = null;
    }
}
