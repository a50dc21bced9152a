/*
 * Binds the registration screen's nine views onto a RegisterActivity and routes taps on the
 * get-code text, the register text and the password-visibility icon to its onViewClicked. Each
 * view is looked up by id under the source view and stored in the activity's matching field. The
 * three clickable views are also kept here so unbind can remove their listeners after nulling the
 * activity's fields; unbind may run only once.
 */
package com.privatia.lddyzj.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * References kept only so unbind can remove the listeners; the activity holds its own fields for
   * the same views.
   */
  private View registerTvGetCodeView;
  private View registerTvRegisterView;
  private View registerIvSeeView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be attached when
   * this runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.registerEdtPhone = Utils.findRequiredViewAsType(source, R.id.register_edt_phone, "field 'registerEdtPhone'", EditText.class);
    target.registerEdtCode = Utils.findRequiredViewAsType(source, R.id.register_edt_code, "field 'registerEdtCode'", EditText.class);
    // A missing id or a view of the wrong type makes the lookup throw, so the layout and the
    // annotated fields must stay in step.
    view = Utils.findRequiredView(source, R.id.register_tv_get_code, "field 'registerTvGetCode' and method 'onViewClicked'");
    target.registerTvGetCode = Utils.castView(view, R.id.register_tv_get_code, "field 'registerTvGetCode'", TextView.class);
    registerTvGetCodeView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked, which tells
    // the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerEdtIdcard = Utils.findRequiredViewAsType(source, R.id.register_edt_idcard, "field 'registerEdtIdcard'", EditText.class);
    target.registerEdtName = Utils.findRequiredViewAsType(source, R.id.register_edt_name, "field 'registerEdtName'", EditText.class);
    target.registerEdtPsw = Utils.findRequiredViewAsType(source, R.id.register_edt_psw, "field 'registerEdtPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_tv_register, "field 'registerTvRegister' and method 'onViewClicked'");
    target.registerTvRegister = Utils.castView(view, R.id.register_tv_register, "field 'registerTvRegister'", TextView.class);
    registerTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The notice text gets no listener here; the activity makes its link clickable with its own
    // span and movement method.
    target.registerTvUs = Utils.findRequiredViewAsType(source, R.id.register_tv_us, "field 'registerTvUs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_iv_see, "field 'registerIvSee' and method 'onViewClicked'");
    target.registerIvSee = Utils.castView(view, R.id.register_iv_see, "field 'registerIvSee'", ImageView.class);
    registerIvSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerEdtPhone = null;
    target.registerEdtCode = null;
    target.registerTvGetCode = null;
    target.registerEdtIdcard = null;
    target.registerEdtName = null;
    target.registerEdtPsw = null;
    target.registerTvRegister = null;
    target.registerTvUs = null;
    target.registerIvSee = null;

    // Removing the listeners drops the anonymous classes, and each of them holds the activity
    // through the captured target.
    registerTvGetCodeView.setOnClickListener(null);
    registerTvGetCodeView = null;
    registerTvRegisterView.setOnClickListener(null);
    registerTvRegisterView = null;
    registerIvSeeView.setOnClickListener(null);
    registerIvSeeView = null;
  }
}
