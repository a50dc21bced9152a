/*
 * Binds the six TextView fields of RcjbDetailActivity to their views by id and clears them again
 * on unbind. The constructor looks each id up in a source view and assigns the typed result to the
 * activity's field. unbind nulls the same six fields and may be called only once.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class RcjbDetailActivity_ViewBinding implements Unbinder {
  private RcjbDetailActivity target;

  /**
   * Uses the window's decor view as the source, so the content view must already be set for the
   * lookups to succeed.
   */
  public RcjbDetailActivity_ViewBinding(RcjbDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RcjbDetailActivity_ViewBinding(RcjbDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.rcjb_detail_tv_title, "field 'tvTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.rcjb_detail_tv_state, "field 'tvState'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.rcjb_detail_tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.rcjb_detail_tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.rcjb_detail_tv_content, "field 'tvContent'", TextView.class);
    target.tvYjContent = Utils.findRequiredViewAsType(source, R.id.rcjb_detail_tv_yj_content, "field 'tvYjContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RcjbDetailActivity target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvState = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvYjContent = null;
  }
}
