/*
 * Looks up the views of the fragment's layout, stores them in fields of the ZbFragment, and sends
 * clicks on the two containers to the fragment's onViewClicked. The constructor runs once against
 * the inflated root, and unbind runs once when those views go away; a second unbind throws. Both
 * click views are kept here so that unbind can remove their listeners after it clears the
 * fragment's fields.
 */
package com.privatia.lddyzj.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.view.NestingGridView;
import com.privatia.lddyzj.view.NestingListView;

public class ZbFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets this to null, and that null also marks the binding as
   * already cleared.
   */
  private ZbFragment target;

  private View txlClickView;

  private View workClickView;

  public ZbFragment_ViewBinding(final ZbFragment target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted description if the id is missing from source or
    // the view has a different type, so the layout and these fields must change together.
    target.zbTvZbName = Utils.findRequiredViewAsType(source, R.id.zb_tv_zb_name, "field 'zbTvZbName'", TextView.class);
    target.zbTvName = Utils.findRequiredViewAsType(source, R.id.zb_tv_name, "field 'zbTvName'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.zb_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.zb_sv, "field 'sv'", ScrollView.class);
    target.ngv = Utils.findRequiredViewAsType(source, R.id.zb_ngv, "field 'ngv'", NestingGridView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.zb_edt_search, "field 'edtSearch'", EditText.class);
    target.nlv = Utils.findRequiredViewAsType(source, R.id.zb_nlv, "field 'nlv'", NestingListView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.zb_ll_search, "field 'llSearch'", LinearLayout.class);
    View view;
    // The view is fetched untyped first because the same instance is both cast into a field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.zb_ll_txl, "field 'llTxl' and method 'onViewClicked'");
    target.llTxl = Utils.castView(view, R.id.zb_ll_txl, "field 'llTxl'", LinearLayout.class);
    txlClickView = view;
    // Taps on both containers reach the same onViewClicked, which can tell them apart only by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zb_ll_work, "field 'llWork' and method 'onViewClicked'");
    target.llWork = Utils.castView(view, R.id.zb_ll_work, "field 'llWork'", LinearLayout.class);
    workClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZbFragment target = this.target;
    // Because target is cleared first, a repeated call fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zbTvZbName = null;
    target.zbTvName = null;
    target.refresh = null;
    target.sv = null;
    target.ngv = null;
    target.edtSearch = null;
    target.nlv = null;
    target.llSearch = null;
    target.llTxl = null;
    target.llWork = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so a view
    // that outlives the binding no longer holds it.
    txlClickView.setOnClickListener(null);
    txlClickView = null;
    workClickView.setOnClickListener(null);
    workClickView = null;
  }
}
