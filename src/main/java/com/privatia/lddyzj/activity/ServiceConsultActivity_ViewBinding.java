/*
 * Looks up the views of a ServiceConsultActivity under a root view: the two tab labels, the web
 * view, the tag layout and the feedback text. It sends clicks on the two tabs and the commit
 * button to onViewClicked. unbind clears those fields and removes all three click listeners, and
 * it may be called only once.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ServiceConsultActivity_ViewBinding implements Unbinder {
  private ServiceConsultActivity target;

  private View viewTvLxwm;

  private View viewTvYjfk;

  private View viewTvCommit;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public ServiceConsultActivity_ViewBinding(ServiceConsultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceConsultActivity_ViewBinding(final ServiceConsultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; castView then checks the view's type before it
    // is stored in the field.
    view = Utils.findRequiredView(source, R.id.service_consult_tv_lxwm, "field 'tvLxwm' and method 'onViewClicked'");
    target.tvLxwm = Utils.castView(view, R.id.service_consult_tv_lxwm, "field 'tvLxwm'", TextView.class);
    viewTvLxwm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The feedback tab is bound the same way as the contact tab, sharing the one click handler.
    view = Utils.findRequiredView(source, R.id.service_consult_tv_yjfk, "field 'tvYjfk' and method 'onViewClicked'");
    target.tvYjfk = Utils.castView(view, R.id.service_consult_tv_yjfk, "field 'tvYjfk'", TextView.class);
    viewTvYjfk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The web view, tag layout and text field are looked up with a type check but get no listener.
    target.wv = Utils.findRequiredViewAsType(source, R.id.service_consult_wv, "field 'wv'", WebView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.service_consult_flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.service_consult_edt_content, "field 'edtContent'", EditText.class);
    // The commit button has no field, only a click method, so its view is kept just to remove the
    // listener later.
    view = Utils.findRequiredView(source, R.id.service_consult_tv_commit, "method 'onViewClicked'");
    viewTvCommit = view;
    // The debouncing listener drops rapid repeat taps, so one tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceConsultActivity target = this.target;
    // A second call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLxwm = null;
    target.tvYjfk = null;
    target.wv = null;
    target.flowlayout = null;
    target.edtContent = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewTvLxwm.setOnClickListener(null);
    viewTvLxwm = null;
    viewTvYjfk.setOnClickListener(null);
    viewTvYjfk = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
