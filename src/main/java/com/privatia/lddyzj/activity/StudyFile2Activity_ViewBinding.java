/*
 * Binds the five view fields of StudyFile2Activity to their layout views and clears them again.
 * The one-argument constructor searches the activity's decor view; the two-argument one takes any
 * root, finds each id there and casts it to the field's type, the quoted string naming the field
 * in error messages. unbind nulls the fields and the stored target.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;

public class StudyFile2Activity_ViewBinding implements Unbinder {
    private StudyFile2Activity target;

    public StudyFile2Activity_ViewBinding(StudyFile2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StudyFile2Activity_ViewBinding(StudyFile2Activity target, View source) {
        this.target = target;

        target.tvFl = Utils.findRequiredViewAsType(source, R.id.study_file2_tv_fl, "field 'tvFl'", TextView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.study_file2_edt_search, "field 'edtSearch'", EditText.class);
        target.gv = Utils.findRequiredViewAsType(source, R.id.study_file2_gv, "field 'gv'", GridView.class);
        target.llFl = Utils.findRequiredViewAsType(source, R.id.study_file2_tv_ll, "field 'llFl'", LinearLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.study_file2_refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StudyFile2Activity target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFl = null;
        target.edtSearch = null;
        target.gv = null;
        target.llFl = null;
        target.refresh = null;
    }
}
