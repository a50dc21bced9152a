/*
 * Connects a PdfSeeActivity to its layout by finding six views by id and assigning them to the
 * activity's fields, then sets those fields back to null on unbind. The one-argument constructor
 * searches from the window's decor view, so the activity's content view must already be set when
 * it runs.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class PdfSeeActivity_ViewBinding implements Unbinder {
  private PdfSeeActivity target;

  public PdfSeeActivity_ViewBinding(PdfSeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is not found under source or the view is not of the requested
   * class. The quoted field name is used in that error message.
   */
  public PdfSeeActivity_ViewBinding(PdfSeeActivity target, View source) {
    this.target = target;

    target.tvQian = Utils.findRequiredViewAsType(source, R.id.pdf_see_qian, "field 'tvQian'", TextView.class);
    target.edtPage = Utils.findRequiredViewAsType(source, R.id.pdf_see_edt_page, "field 'edtPage'", EditText.class);
    target.tvTotalPage = Utils.findRequiredViewAsType(source, R.id.pdf_see_tv_total_page, "field 'tvTotalPage'", TextView.class);
    target.tvHou = Utils.findRequiredViewAsType(source, R.id.pdf_see_hou, "field 'tvHou'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.pdf_see_ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pdf_see_viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second unbind call throw instead of silently
    // clearing the fields again.
    PdfSeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQian = null;
    target.edtPage = null;
    target.tvTotalPage = null;
    target.tvHou = null;
    target.llBottom = null;
    target.viewPager = null;
  }
}
