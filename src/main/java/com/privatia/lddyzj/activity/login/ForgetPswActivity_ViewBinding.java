/*
 * Wires ForgetPswActivity's views by assigning its two EditText and two TextView fields by id.
 * Both TextViews get a DebouncingOnClickListener that forwards to onViewClicked. unbind nulls the
 * fields first and then detaches the click listeners, and it may run only once.
 */
package com.privatia.lddyzj.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  /**
   * Kept here so unbind can still remove the listeners after the activity's own fields have been
   * nulled.
   */
  private View forgetPswTvGetCodeView;

  private View forgetPswTvNextView;

  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    target.forgetPswEdtPhone = Utils.findRequiredViewAsType(source, R.id.forget_psw_edt_phone, "field 'forgetPswEdtPhone'", EditText.class);
    target.forgetPswEdtCode = Utils.findRequiredViewAsType(source, R.id.forget_psw_edt_code, "field 'forgetPswEdtCode'", EditText.class);
    View view;
    // Looked up as a plain View first, because the same view serves both the field and the click
    // listener; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.forget_psw_tv_get_code, "field 'forgetPswTvGetCode' and method 'onViewClicked'");
    target.forgetPswTvGetCode = Utils.castView(view, R.id.forget_psw_tv_get_code, "field 'forgetPswTvGetCode'", TextView.class);
    forgetPswTvGetCodeView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_psw_tv_next, "field 'forgetPswTvNext' and method 'onViewClicked'");
    target.forgetPswTvNext = Utils.castView(view, R.id.forget_psw_tv_next, "field 'forgetPswTvNext'", TextView.class);
    forgetPswTvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetPswEdtPhone = null;
    target.forgetPswEdtCode = null;
    target.forgetPswTvGetCode = null;
    target.forgetPswTvNext = null;

    forgetPswTvGetCodeView.setOnClickListener(null);
    forgetPswTvGetCodeView = null;
    forgetPswTvNextView.setOnClickListener(null);
    forgetPswTvNextView = null;
  }
}
