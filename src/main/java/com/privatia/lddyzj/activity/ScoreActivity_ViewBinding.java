/*
 * Looks up the views of a ScoreActivity under a root view, stores them in the activity's fields
 * and routes clicks on the record and rule layouts to onViewClicked. unbind reverses all of this
 * once: it clears the fields and removes the two click listeners.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.view.NestingListView;
import com.privatia.lddyzj.view.TimeLineView;

public class ScoreActivity_ViewBinding implements Unbinder {
  private ScoreActivity target;

  private View viewScoreLlRecord;

  private View viewScoreLlRule;

  /**
   * Uses the window's decor view as the root to search, so the activity's content must already be
   * set.
   */
  public ScoreActivity_ViewBinding(ScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScoreActivity_ViewBinding(final ScoreActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, and the quoted field name is
    // used in the error message.
    target.scoreTvNum = Utils.findRequiredViewAsType(source, R.id.score_tv_num, "field 'scoreTvNum'", TextView.class);
    target.scoreNlv = Utils.findRequiredViewAsType(source, R.id.score_nlv, "field 'scoreNlv'", NestingListView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.score_sv, "field 'sv'", ScrollView.class);
    target.tlv = Utils.findRequiredViewAsType(source, R.id.score_tlv, "field 'tlv'", TimeLineView.class);
    view = Utils.findRequiredView(source, R.id.score_ll_record, "field 'scoreLlRecord' and method 'onViewClicked'");
    target.scoreLlRecord = Utils.castView(view, R.id.score_ll_record, "field 'scoreLlRecord'", LinearLayout.class);
    // The raw view is kept so that unbind can later detach its listener.
    viewScoreLlRecord = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_ll_rule, "field 'scoreLlRule' and method 'onViewClicked'");
    target.scoreLlRule = Utils.castView(view, R.id.score_ll_rule, "field 'scoreLlRule'", LinearLayout.class);
    viewScoreLlRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScoreActivity target = this.target;
    // A second call fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreTvNum = null;
    target.scoreNlv = null;
    target.sv = null;
    target.tlv = null;
    target.scoreLlRecord = null;
    target.scoreLlRule = null;

    // Removing the listeners drops the anonymous classes' reference to the captured target.
    viewScoreLlRecord.setOnClickListener(null);
    viewScoreLlRecord = null;
    viewScoreLlRule.setOnClickListener(null);
    viewScoreLlRule = null;
  }
}
