/*
 * Assigns the rcjb_gv GridView to RcjbActivity's gv field, failing if the view is missing or of
 * another type, and sets it back to null on unbind. A second unbind throws IllegalStateException.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class RcjbActivity_ViewBinding implements Unbinder {
  private RcjbActivity target;

  public RcjbActivity_ViewBinding(RcjbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RcjbActivity_ViewBinding(RcjbActivity target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.rcjb_gv, "field 'gv'", GridView.class);
  }

  @Override
  public void unbind() {
    RcjbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
  }
}
