/*
 * Connects MyCreationActivity's view fields to views looked up by id in a source view, and sends
 * clicks on six text views to the activity's single onViewClicked handler. The constructor fills
 * the fields and installs the listeners. unbind may run only once: it nulls every field on the
 * activity and removes the listeners from the six views this class keeps in its own fields. The
 * activity's layout must be set before construction, or the required lookups throw.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.view.NestingListView;

public class MyCreationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MyCreationActivity target;

  /**
   * The six view fields below hold the clickable views, so unbind can still reach them and detach
   * their listeners after the activity's own fields are nulled.
   */
  private View view7f0901d8;

  private View view7f0901d0;

  private View view7f0901d6;

  private View view7f0901d2;

  private View view7f0901d3;

  private View view7f0901d1;

  @UiThread
  public MyCreationActivity_ViewBinding(MyCreationActivity target) {
    // Binds against the window's decor view, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCreationActivity_ViewBinding(final MyCreationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, or if the view has a different
    // class. Binding stops at the first failure and leaves the fields set before it in place.
    target.myCreationLlSearch = Utils.findRequiredViewAsType(source, R.id.my_creation_ll_search, "field 'myCreationLlSearch'", LinearLayout.class);
    target.myCreationTvNumAll = Utils.findRequiredViewAsType(source, R.id.my_creation_tv_num_all, "field 'myCreationTvNumAll'", TextView.class);
    // The description names both the field and the click method, so a failure message points at
    // either binding.
    view = Utils.findRequiredView(source, R.id.my_creation_tv_to_creation, "field 'myCreationTvToCreation' and method 'onViewClicked'");
    target.myCreationTvToCreation = Utils.castView(view, R.id.my_creation_tv_to_creation, "field 'myCreationTvToCreation'", TextView.class);
    view7f0901d8 = view;
    // DebouncingOnClickListener blocks clicks on every debounced view until a runnable it posts
    // re-enables them, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share one handler, which receives the tapped view p0 to tell
        // them apart.
        target.onViewClicked(p0);
      }
    });
    target.myCreationTvNum = Utils.findRequiredViewAsType(source, R.id.my_creation_tv_num, "field 'myCreationTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_creation_tv_all, "field 'myCreationTvAll' and method 'onViewClicked'");
    target.myCreationTvAll = Utils.castView(view, R.id.my_creation_tv_all, "field 'myCreationTvAll'", TextView.class);
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_creation_tv_publish, "field 'myCreationTvPublish' and method 'onViewClicked'");
    target.myCreationTvPublish = Utils.castView(view, R.id.my_creation_tv_publish, "field 'myCreationTvPublish'", TextView.class);
    view7f0901d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_creation_tv_ing, "field 'myCreationTvIng' and method 'onViewClicked'");
    target.myCreationTvIng = Utils.castView(view, R.id.my_creation_tv_ing, "field 'myCreationTvIng'", TextView.class);
    view7f0901d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_creation_tv_no, "field 'myCreationTvNo' and method 'onViewClicked'");
    target.myCreationTvNo = Utils.castView(view, R.id.my_creation_tv_no, "field 'myCreationTvNo'", TextView.class);
    view7f0901d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_creation_tv_cg, "field 'myCreationTvCg' and method 'onViewClicked'");
    target.myCreationTvCg = Utils.castView(view, R.id.my_creation_tv_cg, "field 'myCreationTvCg'", TextView.class);
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields have no click handler, so this class keeps no reference of its own to
    // them.
    target.nlv = Utils.findRequiredViewAsType(source, R.id.my_creation_nlv, "field 'nlv'", NestingListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.my_creation_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data_tv, "field 'tvNoData'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.my_creation_tv_title, "field 'tvTitle'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.my_creation_edt_search, "field 'edtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be cleared first, so a second call throws instead of repeating
    // the work.
    MyCreationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCreationLlSearch = null;
    target.myCreationTvNumAll = null;
    target.myCreationTvToCreation = null;
    target.myCreationTvNum = null;
    target.myCreationTvAll = null;
    target.myCreationTvPublish = null;
    target.myCreationTvIng = null;
    target.myCreationTvNo = null;
    target.myCreationTvCg = null;
    target.nlv = null;
    target.refresh = null;
    target.tvNoData = null;
    target.tvTitle = null;
    target.edtSearch = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through the
    // captured target.
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f0901d2.setOnClickListener(null);
    view7f0901d2 = null;
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
  }
}
