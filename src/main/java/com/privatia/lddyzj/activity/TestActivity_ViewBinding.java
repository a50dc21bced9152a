/*
 * Binds TestActivity's dot, rcv and gv fields for ButterKnife. Each id is found in the given view,
 * or in the window's decor view by default, and cast to the field's type, with an exception when
 * the view is missing or of another type. unbind clears the three fields and throws if it is
 * called twice.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.view.DotView;
import com.privatia.lddyzj.view.RoundedCornerView;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.dot = Utils.findRequiredViewAsType(source, R.id.txl_money_state_dot, "field 'dot'", DotView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RoundedCornerView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.study_file2_gv, "field 'gv'", GridView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dot = null;
    target.rcv = null;
    target.gv = null;
  }
}
