/*
 * Finds the WebView and progress bar in a view tree and assigns them to a TestDetailActivity's
 * fields, clearing them on unbind. The one-argument form searches the window's decor view.
 */
package com.privatia.lddyzj.activity.school;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class TestDetailActivity_ViewBinding implements Unbinder {
  private TestDetailActivity target;

  public TestDetailActivity_ViewBinding(TestDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestDetailActivity_ViewBinding(TestDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the requested type.
    target.testWv = Utils.findRequiredViewAsType(source, R.id.test_wv, "field 'testWv'", WebView.class);
    target.pg1 = Utils.findRequiredViewAsType(source, R.id.test_pb, "field 'pg1'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TestDetailActivity target = this.target;
    // unbind works once; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testWv = null;
    target.pg1 = null;
  }
}
