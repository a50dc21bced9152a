/*
 * Binds the single ListView field of RcjbListActivity by id and clears it on unbind. The
 * one-argument constructor searches the window's decor view. A second unbind throws
 * IllegalStateException.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class RcjbListActivity_ViewBinding implements Unbinder {
  private RcjbListActivity target;

  public RcjbListActivity_ViewBinding(RcjbListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RcjbListActivity_ViewBinding(RcjbListActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.rcjb_list_lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    RcjbListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
