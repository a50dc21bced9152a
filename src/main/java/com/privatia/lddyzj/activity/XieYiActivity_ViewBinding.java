/*
 * Connects XieYiActivity's annotated fields and its click handler to the views of the inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id and fails at once if
 * one is absent or of the wrong type. It attaches debouncing click listeners that forward to
 * onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class XieYiActivity_ViewBinding implements Unbinder {
  private XieYiActivity target;

  private View xieYiTvAgreeView;
  private View xieYiLlAgreeCheckView;

  public XieYiActivity_ViewBinding(XieYiActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public XieYiActivity_ViewBinding(final XieYiActivity target, View source) {
    this.target = target;

    target.xieYiWeb = Utils.findRequiredViewAsType(source, R.id.xie_yi_web, "field 'xieYiWeb'", WebView.class);
    View view;
    // One lookup serves both the field and the listener, and the view is kept so unbind can later
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.xie_yi_tv_agree, "field 'xieYiTvAgree' and method 'onViewClicked'");
    target.xieYiTvAgree = Utils.castView(view, R.id.xie_yi_tv_agree, "field 'xieYiTvAgree'", TextView.class);
    xieYiTvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xieYiIvAgreeCheck = Utils.findRequiredViewAsType(source, R.id.xie_yi_iv_agree_check, "field 'xieYiIvAgreeCheck'", ImageView.class);
    target.xieYiLlAgree = Utils.findRequiredViewAsType(source, R.id.xie_yi_ll_agree, "field 'xieYiLlAgree'", LinearLayout.class);
    // The toggle container is bound only for clicks, so it is kept here but never assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.xie_yi_ll_agree_check, "method 'onViewClicked'");
    xieYiLlAgreeCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    XieYiActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xieYiWeb = null;
    target.xieYiTvAgree = null;
    target.xieYiIvAgreeCheck = null;
    target.xieYiLlAgree = null;

    xieYiTvAgreeView.setOnClickListener(null);
    xieYiTvAgreeView = null;
    xieYiLlAgreeCheckView.setOnClickListener(null);
    xieYiLlAgreeCheckView = null;
  }
}
