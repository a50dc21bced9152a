/*
 * Binds StudyFileActivity's five @BindView fields for ButterKnife. The one-argument constructor
 * searches the window's decor view, and the two-argument one finds each id in the given view and
 * casts it to the field's type, failing with an exception when a view is missing or of another
 * type. unbind clears the target's fields.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.view.NestingListView;

public class StudyFileActivity_ViewBinding implements Unbinder {
  private StudyFileActivity target;

  @UiThread
  public StudyFileActivity_ViewBinding(StudyFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyFileActivity_ViewBinding(StudyFileActivity target, View source) {
    this.target = target;

    target.studyFileTvTitle = Utils.findRequiredViewAsType(source, R.id.study_file_tv_title, "field 'studyFileTvTitle'", TextView.class);
    target.studyFileNlv = Utils.findRequiredViewAsType(source, R.id.study_file_nlv, "field 'studyFileNlv'", NestingListView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.study_file_sv, "field 'sv'", ScrollView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.study_file_edt_search, "field 'edtSearch'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.study_file_refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudyFileActivity target = this.target;
    // The target reference is dropped before the fields are cleared, so any later unbind hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyFileTvTitle = null;
    target.studyFileNlv = null;
    target.sv = null;
    target.edtSearch = null;
    target.refresh = null;
  }
}
