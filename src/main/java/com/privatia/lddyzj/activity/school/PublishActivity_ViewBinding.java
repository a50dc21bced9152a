/*
 * ButterKnife binding for PublishActivity: it looks up the two text fields, the two status icons,
 * the two status rows and the publish button in the given view, and routes clicks on the two rows
 * and the button to onViewClicked. The clickable views are also kept in fields of their own so
 * unbind can detach their listeners after nulling the activity's fields.
 */
package com.privatia.lddyzj.activity.school;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * Only the three views given click listeners are kept, because unbind must reach them again to
   * remove those listeners.
   */
  private View publishLlTjView;

  private View publishLlCgView;

  private View publishTvPublishView;

  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: findRequiredView finds it with an error text naming both
    // field and method, then castView checks its type before the field is assigned.
    View view;
    target.publishEdtTitle = Utils.findRequiredViewAsType(source, R.id.publish_edt_title, "field 'publishEdtTitle'", EditText.class);
    target.publishEdtContent = Utils.findRequiredViewAsType(source, R.id.publish_edt_content, "field 'publishEdtContent'", EditText.class);
    target.publishIvTj = Utils.findRequiredViewAsType(source, R.id.publish_iv_tj, "field 'publishIvTj'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_ll_tj, "field 'publishLlTj' and method 'onViewClicked'");
    target.publishLlTj = Utils.castView(view, R.id.publish_ll_tj, "field 'publishLlTj'", LinearLayout.class);
    publishLlTjView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its pending reset
    // runs on the main thread, so back-to-back taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publishIvCg = Utils.findRequiredViewAsType(source, R.id.publish_iv_cg, "field 'publishIvCg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_ll_cg, "field 'publishLlCg' and method 'onViewClicked'");
    target.publishLlCg = Utils.castView(view, R.id.publish_ll_cg, "field 'publishLlCg'", LinearLayout.class);
    publishLlCgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_tv_publish, "field 'publishTvPublish' and method 'onViewClicked'");
    target.publishTvPublish = Utils.castView(view, R.id.publish_tv_publish, "field 'publishTvPublish'", TextView.class);
    publishTvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishEdtTitle = null;
    target.publishEdtContent = null;
    target.publishIvTj = null;
    target.publishLlTj = null;
    target.publishIvCg = null;
    target.publishLlCg = null;
    target.publishTvPublish = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // holding a reference to it.
    publishLlTjView.setOnClickListener(null);
    publishLlTjView = null;
    publishLlCgView.setOnClickListener(null);
    publishLlCgView = null;
    publishTvPublishView.setOnClickListener(null);
    publishTvPublishView = null;
  }
}
