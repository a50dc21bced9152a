/*
 * Binds HomeArticleFragment's list view and no-data label from its layout. A missing or mistyped
 * view throws, with a message naming the field. unbind sets both fields to null and forgets the
 * target, and a second unbind call throws IllegalStateException.
 */
package com.privatia.lddyzj.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.view.NestingListView;

public class HomeArticleFragment_ViewBinding implements Unbinder {
  private HomeArticleFragment target;

  public HomeArticleFragment_ViewBinding(HomeArticleFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.home_article_lv, "field 'lv'", NestingListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data_tv, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.tvNoData = null;
  }
}
