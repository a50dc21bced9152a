/*
 * ButterKnife binding for MyScoreActivity: the one-argument constructor searches the window's
 * decor view, and the two-argument one assigns the score label, grid and score container, failing
 * in findRequiredViewAsType if an id is absent or has the wrong type. unbind nulls those fields
 * and clears target, so calling it a second time throws.
 */
package com.privatia.lddyzj.activity.school;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class MyScoreActivity_ViewBinding implements Unbinder {
  private MyScoreActivity target;

  public MyScoreActivity_ViewBinding(MyScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyScoreActivity_ViewBinding(MyScoreActivity target, View source) {
    this.target = target;

    target.scoreTvScore = Utils.findRequiredViewAsType(source, R.id.score_tv_score, "field 'scoreTvScore'", TextView.class);
    target.myScoreGv = Utils.findRequiredViewAsType(source, R.id.my_score_gv, "field 'myScoreGv'", GridView.class);
    target.scoreLl = Utils.findRequiredViewAsType(source, R.id.score_ll, "field 'scoreLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreTvScore = null;
    target.myScoreGv = null;
    target.scoreLl = null;
  }
}
