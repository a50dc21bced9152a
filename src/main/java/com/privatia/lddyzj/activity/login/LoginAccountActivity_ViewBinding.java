/*
 * Binds the login screen's views onto a LoginAccountActivity, wires its tappable text views to the
 * activity's click handler, and later undoes all of it in unbind. The constructor looks up each
 * view by id under the source view and stores it in the matching activity field. For the login,
 * forgot-password and register text views it also installs a listener that forwards to
 * onViewClicked. unbind clears those fields and listeners and may be called only once.
 */
package com.privatia.lddyzj.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class LoginAccountActivity_ViewBinding implements Unbinder {
  private LoginAccountActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view; the activity's own field is
   * nulled separately.
   */
  private View loginTvLoginView;
  private View loginTvForgetPswView;
  private View loginTvRegisterView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be attached when
   * this runs.
   */
  public LoginAccountActivity_ViewBinding(LoginAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAccountActivity_ViewBinding(final LoginAccountActivity target, View source) {
    this.target = target;

    View view;
    target.loginEdtPhone = Utils.findRequiredViewAsType(source, R.id.login_edt_phone, "field 'loginEdtPhone'", EditText.class);
    target.loginEdtPsw = Utils.findRequiredViewAsType(source, R.id.login_edt_psw, "field 'loginEdtPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_tv_login, "field 'loginTvLogin' and method 'onViewClicked'");
    target.loginTvLogin = Utils.castView(view, R.id.login_tv_login, "field 'loginTvLogin'", TextView.class);
    loginTvLoginView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps; all three text views share
    // onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_forget_psw, "field 'loginTvForgetPsw' and method 'onViewClicked'");
    target.loginTvForgetPsw = Utils.castView(view, R.id.login_tv_forget_psw, "field 'loginTvForgetPsw'", TextView.class);
    loginTvForgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_register, "field 'loginTvRegister' and method 'onViewClicked'");
    target.loginTvRegister = Utils.castView(view, R.id.login_tv_register, "field 'loginTvRegister'", TextView.class);
    loginTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; no listener is attached, so taps on it never reach onViewClicked.
    target.loginTvLx = Utils.findRequiredViewAsType(source, R.id.login_tv_lx, "field 'loginTvLx'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginAccountActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of reaching the
    // cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginEdtPhone = null;
    target.loginEdtPsw = null;
    target.loginTvLogin = null;
    target.loginTvForgetPsw = null;
    target.loginTvRegister = null;
    target.loginTvLx = null;

    loginTvLoginView.setOnClickListener(null);
    loginTvLoginView = null;
    loginTvForgetPswView.setOnClickListener(null);
    loginTvForgetPswView = null;
    loginTvRegisterView.setOnClickListener(null);
    loginTvRegisterView = null;
  }
}
