/*
 * Assigns ZbWorkAddActivity's four annotated views from the inflated layout and clears them on
 * unbind. No listeners are attached here, so the activity's own click setup depends on tvAdd being
 * bound first.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class ZbWorkAddActivity_ViewBinding implements Unbinder {
  private ZbWorkAddActivity target;

  public ZbWorkAddActivity_ViewBinding(ZbWorkAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view has the wrong type.
   */
  public ZbWorkAddActivity_ViewBinding(ZbWorkAddActivity target, View source) {
    this.target = target;

    target.tvZbName = Utils.findRequiredViewAsType(source, R.id.zb_work_add_tv_zb_name, "field 'tvZbName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.zb_work_add_tv_name, "field 'tvName'", TextView.class);
    target.nlv = Utils.findRequiredViewAsType(source, R.id.zb_work_add_nlv, "field 'nlv'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.zb_work_add_tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    ZbWorkAddActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZbName = null;
    target.tvName = null;
    target.nlv = null;
    target.tvAdd = null;
  }
}
