/*
 * Connects the scan screen's layout to ScanActivity: it looks up each view, stores it in the
 * activity's fields and routes clicks on the back button and the four scanner buttons to
 * onViewClicked. The one-argument constructor searches from the window's decor view, so it must
 * run after the layout is in the window. unbind reverses all of it and may be called only once.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.privatia.lddyzj.R;

public class ScanActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null here marks the bindings as already cleared.
   */
  private ScanActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View titleIbtnBackView;

  private View startSpotView;

  private View stopSpotView;

  private View openFlashlightView;

  private View closeFlashlightView;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.title_ibtn_back, "field 'titleIbtnBack' and method 'onViewClicked'");
    target.titleIbtnBack = Utils.castView(view, R.id.title_ibtn_back, "field 'titleIbtnBack'", ImageButton.class);
    titleIbtnBackView = view;
    // The debouncing listener drops further clicks until the main thread runs the re-enable it
    // posts, across every view using it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without clicks are looked up and cast in one step.
    target.titleTvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'titleTvTitle'", TextView.class);
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.start_spot, "field 'startSpot' and method 'onViewClicked'");
    target.startSpot = Utils.castView(view, R.id.start_spot, "field 'startSpot'", Button.class);
    startSpotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_spot, "field 'stopSpot' and method 'onViewClicked'");
    target.stopSpot = Utils.castView(view, R.id.stop_spot, "field 'stopSpot'", Button.class);
    stopSpotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_flashlight, "field 'openFlashlight' and method 'onViewClicked'");
    target.openFlashlight = Utils.castView(view, R.id.open_flashlight, "field 'openFlashlight'", Button.class);
    openFlashlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_flashlight, "field 'closeFlashlight' and method 'onViewClicked'");
    target.closeFlashlight = Utils.castView(view, R.id.close_flashlight, "field 'closeFlashlight'", Button.class);
    closeFlashlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titleIbtnBack = null;
    target.titleTvTitle = null;
    target.mQRCodeView = null;
    target.startSpot = null;
    target.stopSpot = null;
    target.openFlashlight = null;
    target.closeFlashlight = null;

    // Each listener is removed before its view reference is released, breaking the link from the
    // view back to the activity.
    titleIbtnBackView.setOnClickListener(null);
    titleIbtnBackView = null;
    startSpotView.setOnClickListener(null);
    startSpotView = null;
    stopSpotView.setOnClickListener(null);
    stopSpotView = null;
    openFlashlightView.setOnClickListener(null);
    openFlashlightView = null;
    closeFlashlightView.setOnClickListener(null);
    closeFlashlightView = null;
  }
}
