/*
 * Binds the three views ActivityFragment marks with @BindView. The constructor finds nlv, refresh
 * and tvNoData in source by id through findRequiredViewAsType, which fails if a view is missing or
 * of another type. unbind clears those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.privatia.lddyzj.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.view.NestingListView;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  @UiThread
  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    target.nlv = Utils.findRequiredViewAsType(source, R.id.activity_nlv, "field 'nlv'", NestingListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.activity_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data_tv, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is what lets the check above catch a repeated unbind.
    this.target = null;

    target.nlv = null;
    target.refresh = null;
    target.tvNoData = null;
  }
}
