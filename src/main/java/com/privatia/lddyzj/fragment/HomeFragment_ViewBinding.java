/*
 * Connects HomeFragment's annotated fields to views in the inflated layout and routes taps on two
 * header views to onViewClicked. The constructor looks up each id in the source view and assigns
 * it to the fragment's field. unbind later sets those fields back to null and removes the click
 * listeners. The two must be used as a pair, constructor first, and unbind can run only once.
 */
package com.privatia.lddyzj.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.view.CustomTextSwitcher;
import com.privatia.lddyzj.view.NestingGridView;
import com.privatia.lddyzj.view.ViewPagerForScrollView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; unbind treats null here as the sign that the bindings were
   * already cleared.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can detach the listener it set on this view.
   */
  private View flMsgView;

  private View llLxwmView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each "field ..." string names the target member, so a lookup failure points to the field it
    // was filling.
    target.banner = Utils.findRequiredViewAsType(source, R.id.fragment_home_banner, "field 'banner'", Banner.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.fragment_home_ll_search, "field 'llSearch'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.fragment_home_edt_search, "field 'edtSearch'", EditText.class);
    target.homeGv = Utils.findRequiredViewAsType(source, R.id.fragment_home_gv, "field 'homeGv'", NestingGridView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.fragment_home_tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.fragment_home_vp, "field 'vp'", ViewPagerForScrollView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.fragment_home_sv, "field 'sv'", ScrollView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.fragment_home_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.fragment_home_ll_top, "field 'llTop'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_home_tv_title, "field 'tvTitle'", TextView.class);
    target.customTextSwitcher = Utils.findRequiredViewAsType(source, R.id.fragment_home_testSwitcher, "field 'customTextSwitcher'", CustomTextSwitcher.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_home_fl_msg, "method 'onViewClicked'");
    flMsgView = view;
    // The debouncing listener drops a quick second tap, so a double tap does not open two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_home_ll_lxwm, "method 'onViewClicked'");
    llLxwmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call to unbind throws IllegalStateException instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, HomeFragment code that runs later, such as an index response, sees null for
    // these views; this is why okhttpIndex checks refresh before using it.
    target.banner = null;
    target.llSearch = null;
    target.edtSearch = null;
    target.homeGv = null;
    target.tab = null;
    target.vp = null;
    target.sv = null;
    target.refresh = null;
    target.llTop = null;
    target.tvTitle = null;
    target.customTextSwitcher = null;

    // Removing the listeners means these views no longer hold the anonymous listeners that
    // reference the fragment.
    flMsgView.setOnClickListener(null);
    flMsgView = null;
    llLxwmView.setOnClickListener(null);
    llLxwmView = null;
  }
}
