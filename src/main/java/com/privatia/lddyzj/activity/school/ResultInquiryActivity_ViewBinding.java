/*
 * Finds the result list, the refresh layout and the no-data text in a view tree and assigns them
 * to a ResultInquiryActivity's fields; unbind clears them again. The one-argument constructor
 * searches the activity window's decor view, so the content view must already be set.
 */
package com.privatia.lddyzj.activity.school;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;

public class ResultInquiryActivity_ViewBinding implements Unbinder {
  private ResultInquiryActivity target;

  public ResultInquiryActivity_ViewBinding(ResultInquiryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultInquiryActivity_ViewBinding(ResultInquiryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // only labels that error.
    target.resultLv = Utils.findRequiredViewAsType(source, R.id.result_lv, "field 'resultLv'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.result_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data_tv, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultInquiryActivity target = this.target;
    // Unbinding is allowed once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultLv = null;
    target.refresh = null;
    target.tvNoData = null;
  }
}
