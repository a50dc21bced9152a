/*
 * Wires RcjbAddActivity to its layout. Four views are assigned to the activity's fields, and the
 * type row, date row and save button each get a click listener that forwards to onViewClicked,
 * which switches on the view id. The three clickable views are kept in fields so that unbind can
 * remove their listeners after clearing the activity's fields. The one-argument constructor
 * searches the window's decor view.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class RcjbAddActivity_ViewBinding implements Unbinder {
  private RcjbAddActivity target;

  private View llTypeView;
  private View llDateView;
  private View tvSaveView;

  public RcjbAddActivity_ViewBinding(RcjbAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RcjbAddActivity_ViewBinding(final RcjbAddActivity target, View source) {
    this.target = target;

    View view;
    target.edtName = Utils.findRequiredViewAsType(source, R.id.rcjb_add_edt_name, "field 'edtName'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.rcjb_add_tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.rcjb_add_tv_date, "field 'tvTime'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.rcjb_add_edt_content, "field 'edtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rcjb_add_ll_type, "method 'onViewClicked'");
    llTypeView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rcjb_add_ll_date, "method 'onViewClicked'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rcjb_add_tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException. Removing the listeners
   * stops the views from holding references to the activity after unbind.
   */
  @Override
  public void unbind() {
    RcjbAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.tvType = null;
    target.tvTime = null;
    target.edtContent = null;

    llTypeView.setOnClickListener(null);
    llTypeView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
