/*
 * Assigns ZbWorkActivity's eight annotated view fields from the inflated layout and clears them on
 * unbind. No click listeners are attached here. The activity wires its own listeners in onCreate,
 * so binding must run before that code.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;

public class ZbWorkActivity_ViewBinding implements Unbinder {
  private ZbWorkActivity target;

  public ZbWorkActivity_ViewBinding(ZbWorkActivity target) {
    // Uses the decor view as the root, so views anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  public ZbWorkActivity_ViewBinding(ZbWorkActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time rather than later.
    target.lv = Utils.findRequiredViewAsType(source, R.id.zb_work_lv, "field 'lv'", ListView.class);
    target.zbName = Utils.findRequiredViewAsType(source, R.id.zb_work_tv_zb_name, "field 'zbName'", TextView.class);
    target.zbHbName = Utils.findRequiredViewAsType(source, R.id.zb_work_tv_hb_name, "field 'zbHbName'", TextView.class);
    target.zbNumZ = Utils.findRequiredViewAsType(source, R.id.zb_work_tv_num_z, "field 'zbNumZ'", TextView.class);
    target.zbNumYear = Utils.findRequiredViewAsType(source, R.id.zb_work_tv_zb_num_year, "field 'zbNumYear'", TextView.class);
    target.zbNumMonth = Utils.findRequiredViewAsType(source, R.id.zb_work_tv_zb_num_month, "field 'zbNumMonth'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.zb_work_tv_add, "field 'tvAdd'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.zb_work_refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZbWorkActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.zbName = null;
    target.zbHbName = null;
    target.zbNumZ = null;
    target.zbNumYear = null;
    target.zbNumMonth = null;
    target.tvAdd = null;
    target.refresh = null;
  }
}
