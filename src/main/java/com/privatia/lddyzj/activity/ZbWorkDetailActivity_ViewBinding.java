/*
 * Connects ZbWorkDetailActivity's three view fields to views looked up by id, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, while
 * the two-argument one accepts any root view that contains those ids.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.view.NestingListView;

public class ZbWorkDetailActivity_ViewBinding implements Unbinder {
  private ZbWorkDetailActivity target;

  public ZbWorkDetailActivity_ViewBinding(ZbWorkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZbWorkDetailActivity_ViewBinding(ZbWorkDetailActivity target, View source) {
    this.target = target;

    target.tvZbName = Utils.findRequiredViewAsType(source, R.id.zb_work_detail_tv_zb_name, "field 'tvZbName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.zb_work_detail_tv_name, "field 'tvName'", TextView.class);
    target.nlv = Utils.findRequiredViewAsType(source, R.id.zb_work_detail_nlv, "field 'nlv'", NestingListView.class);
  }

  @Override
  public void unbind() {
    ZbWorkDetailActivity target = this.target;
    // Unbinding may happen once: target is nulled first, so a second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZbName = null;
    target.tvName = null;
    target.nlv = null;
  }
}
