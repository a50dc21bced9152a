/*
 * Implements ButterKnife's Unbinder for MainActivity. The constructor looks up each view in the
 * given root, stores it in the activity's fields and, for clickable views, attaches a listener
 * that forwards to target.onViewClicked. unbind reverses this by clearing the activity's fields
 * and detaching each listener, and it may run only once per binding.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

/**
 * Binds MainActivity's bottom bar and content views, and sends taps on the five tabs, the branch
 * icon and the branch row to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View mainLl1View;

  private View mainLl2View;

  private View mainLl3View;

  private View mainLl4View;

  private View mainLl5View;

  private View mainIv33View;

  private View mainLl33View;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * layout.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes the description string when the
    // id is absent. A layout missing main_ll_1 therefore fails at bind time instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.main_ll_1, "field 'mainLl1' and method 'onViewClicked'");
    // castView checks that the found view really is a LinearLayout before storing it in the
    // activity.
    target.mainLl1 = Utils.castView(view, R.id.main_ll_1, "field 'mainLl1'", LinearLayout.class);
    mainLl1View = view;
    // DebouncingOnClickListener drops taps that arrive before the previous tap has been handled,
    // so a quick double tap on a tab reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ll_2, "field 'mainLl2' and method 'onViewClicked'");
    target.mainLl2 = Utils.castView(view, R.id.main_ll_2, "field 'mainLl2'", LinearLayout.class);
    mainLl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ll_3, "field 'mainLl3' and method 'onViewClicked'");
    target.mainLl3 = Utils.castView(view, R.id.main_ll_3, "field 'mainLl3'", LinearLayout.class);
    mainLl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ll_4, "field 'mainLl4' and method 'onViewClicked'");
    target.mainLl4 = Utils.castView(view, R.id.main_ll_4, "field 'mainLl4'", LinearLayout.class);
    mainLl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_ll_5, "field 'mainLl5' and method 'onViewClicked'");
    target.mainLl5 = Utils.castView(view, R.id.main_ll_5, "field 'mainLl5'", LinearLayout.class);
    mainLl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Icons, labels and the two containers get no listeners; findRequiredViewAsType both finds and
    // type-checks each of them.
    target.mainIv1 = Utils.findRequiredViewAsType(source, R.id.main_iv_1, "field 'mainIv1'", ImageView.class);
    target.mainTv1 = Utils.findRequiredViewAsType(source, R.id.main_tv_1, "field 'mainTv1'", TextView.class);
    target.mainIv2 = Utils.findRequiredViewAsType(source, R.id.main_iv_2, "field 'mainIv2'", ImageView.class);
    target.mainTv2 = Utils.findRequiredViewAsType(source, R.id.main_tv_2, "field 'mainTv2'", TextView.class);
    target.mainIv3 = Utils.findRequiredViewAsType(source, R.id.main_iv_3, "field 'mainIv3'", ImageView.class);
    target.mainTv3 = Utils.findRequiredViewAsType(source, R.id.main_tv_3, "field 'mainTv3'", TextView.class);
    target.mainIv4 = Utils.findRequiredViewAsType(source, R.id.main_iv_4, "field 'mainIv4'", ImageView.class);
    target.mainTv4 = Utils.findRequiredViewAsType(source, R.id.main_tv_4, "field 'mainTv4'", TextView.class);
    target.mainIv5 = Utils.findRequiredViewAsType(source, R.id.main_iv_5, "field 'mainIv5'", ImageView.class);
    target.mainTv5 = Utils.findRequiredViewAsType(source, R.id.main_tv_5, "field 'mainTv5'", TextView.class);
    target.mainLlBottom = Utils.findRequiredViewAsType(source, R.id.main_ll_bottom, "field 'mainLlBottom'", LinearLayout.class);
    target.mainFlContent = Utils.findRequiredViewAsType(source, R.id.main_fl_content, "field 'mainFlContent'", FrameLayout.class);
    // main_iv_33 is both a field and a click source, like the five tab rows above.
    view = Utils.findRequiredView(source, R.id.main_iv_33, "field 'mainIv33' and method 'onViewClicked'");
    target.mainIv33 = Utils.castView(view, R.id.main_iv_33, "field 'mainIv33'", ImageView.class);
    mainIv33View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainTv33 = Utils.findRequiredViewAsType(source, R.id.main_tv_33, "field 'mainTv33'", TextView.class);
    // The branch row has no field; it is found only to attach the listener.
    view = Utils.findRequiredView(source, R.id.main_ll_33, "method 'onViewClicked'");
    mainLl33View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the activity no longer holds the views after
    // unbinding.
    target.mainLl1 = null;
    target.mainLl2 = null;
    target.mainLl3 = null;
    target.mainLl4 = null;
    target.mainLl5 = null;
    target.mainIv1 = null;
    target.mainTv1 = null;
    target.mainIv2 = null;
    target.mainTv2 = null;
    target.mainIv3 = null;
    target.mainTv3 = null;
    target.mainIv4 = null;
    target.mainTv4 = null;
    target.mainIv5 = null;
    target.mainTv5 = null;
    target.mainLlBottom = null;
    target.mainFlContent = null;
    target.mainIv33 = null;
    target.mainTv33 = null;

    // Each listener is removed so the views stop referencing target through the anonymous listener
    // classes. The view references are then dropped.
    mainLl1View.setOnClickListener(null);
    mainLl1View = null;
    mainLl2View.setOnClickListener(null);
    mainLl2View = null;
    mainLl3View.setOnClickListener(null);
    mainLl3View = null;
    mainLl4View.setOnClickListener(null);
    mainLl4View = null;
    mainLl5View.setOnClickListener(null);
    mainLl5View = null;
    mainIv33View.setOnClickListener(null);
    mainIv33View = null;
    mainLl33View.setOnClickListener(null);
    mainLl33View = null;
  }
}
