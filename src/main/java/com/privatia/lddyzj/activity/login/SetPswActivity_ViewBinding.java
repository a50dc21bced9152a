/*
 * Connects SetPswActivity's view fields to the views in its layout by id, and sends clicks on the
 * confirm view to onViewClicked. unbind undoes both. Each required lookup throws if the id is not
 * found, and its message names the field involved.
 */
package com.privatia.lddyzj.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class SetPswActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which is how a second unbind call is detected.
     */
    private SetPswActivity target;

    /**
     * Held so unbind can remove the click listener it installed.
     */
    private View setPswTvConfirmView;

    public SetPswActivity_ViewBinding(SetPswActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must be set
        // before binding, as SetPswActivity.onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    public SetPswActivity_ViewBinding(final SetPswActivity target, View source) {
        this.target = target;

        View view;
        target.setPswEdtPswOld = Utils.findRequiredViewAsType(source, R.id.set_psw_edt_psw_old, "field 'setPswEdtPswOld'", EditText.class);
        target.setPswEdtPswNew = Utils.findRequiredViewAsType(source, R.id.set_psw_edt_psw_new, "field 'setPswEdtPswNew'", EditText.class);
        target.setPswEdtPswNext = Utils.findRequiredViewAsType(source, R.id.set_psw_edt_psw_next, "field 'setPswEdtPswNext'", EditText.class);
        view = Utils.findRequiredView(source, R.id.set_psw_tv_confirm, "field 'setPswTvConfirm' and method 'onViewClicked'");
        target.setPswTvConfirm = Utils.castView(view, R.id.set_psw_tv_confirm, "field 'setPswTvConfirm'", TextView.class);
        setPswTvConfirmView = view;
        // DebouncingOnClickListener ignores clicks that follow another too closely, so a quick
        // double tap starts only one key request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.setPswLlPswOld = Utils.findRequiredViewAsType(source, R.id.set_psw_ll_psw_old, "field 'setPswLlPswOld'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SetPswActivity target = this.target;
        // Only the first unbind call succeeds; any later call throws because the target has
        // already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setPswEdtPswOld = null;
        target.setPswEdtPswNew = null;
        target.setPswEdtPswNext = null;
        target.setPswTvConfirm = null;
        target.setPswLlPswOld = null;

        setPswTvConfirmView.setOnClickListener(null);
        setPswTvConfirmView = null;
    }
}
