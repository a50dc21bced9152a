/*
 * Connects FeeFragment's annotated fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id under source and casts it to the field's type;
 * findRequiredViewAsType throws if a view is missing or has another type, and the message names
 * the field. unbind sets every field to null and drops the target. A second unbind call finds the
 * target already null and throws IllegalStateException.
 */
package com.privatia.lddyzj.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;

public class FeeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor; it becomes null after unbind, which is how a repeat call is detected.
   */
  private FeeFragment target;

  public FeeFragment_ViewBinding(FeeFragment target, View source) {
    this.target = target;

    target.feeSv = Utils.findRequiredViewAsType(source, R.id.fee_sv, "field 'feeSv'", ScrollView.class);
    target.feeTvName = Utils.findRequiredViewAsType(source, R.id.fee_tv_name, "field 'feeTvName'", TextView.class);
    target.feeTvIdcard = Utils.findRequiredViewAsType(source, R.id.fee_tv_idcard, "field 'feeTvIdcard'", TextView.class);
    target.feeTvPhone = Utils.findRequiredViewAsType(source, R.id.fee_tv_phone, "field 'feeTvPhone'", TextView.class);
    target.feeTvPayment = Utils.findRequiredViewAsType(source, R.id.fee_tv_payment, "field 'feeTvPayment'", TextView.class);
    target.feeTv = Utils.findRequiredViewAsType(source, R.id.fee_tv, "field 'feeTv'", TextView.class);
    target.feeTvPay = Utils.findRequiredViewAsType(source, R.id.fee_tv_pay, "field 'feeTvPay'", TextView.class);
    target.feeTvRefresh = Utils.findRequiredViewAsType(source, R.id.fee_tv_refresh, "field 'feeTvRefresh'", TextView.class);
    target.feeTvLxwm = Utils.findRequiredViewAsType(source, R.id.fee_tv_lxwm, "field 'feeTvLxwm'", TextView.class);
    target.feeRefresh = Utils.findRequiredViewAsType(source, R.id.fee_refresh, "field 'feeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FeeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the fragment is released even if the code below
    // were to fail.
    this.target = null;

    target.feeSv = null;
    target.feeTvName = null;
    target.feeTvIdcard = null;
    target.feeTvPhone = null;
    target.feeTvPayment = null;
    target.feeTv = null;
    target.feeTvPay = null;
    target.feeTvRefresh = null;
    target.feeTvLxwm = null;
    target.feeRefresh = null;
  }
}
