/*
 * Finds the nesting list, refresh layout and no-data text in a view tree and assigns them to a
 * TestActivity's fields, clearing them on unbind. Without a view argument it searches the window's
 * decor view, so setBaseContentView must have run first.
 */
package com.privatia.lddyzj.activity.school;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.view.NestingListView;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, naming the field in the message.
    target.testNlv = Utils.findRequiredViewAsType(source, R.id.test_nlv, "field 'testNlv'", NestingListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.test_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data_tv, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testNlv = null;
    target.refresh = null;
    target.tvNoData = null;
  }
}
