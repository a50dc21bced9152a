/*
 * Connects PersonFragment's bound fields and click handlers to views in its inflated layout, and
 * later disconnects them. The constructor looks up each required view by id, assigns six target
 * fields and attaches a debouncing click listener to eight rows, each of which forwards to
 * target.onViewClicked. Every clicked view is also kept in a field here so that unbind can detach
 * its listener. unbind clears the target's fields and listeners and may run only once; a second
 * call throws IllegalStateException.
 */
package com.privatia.lddyzj.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;

public class PersonFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings have already been released.
     */
    private PersonFragment target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners.
     */
    private View view7f090206;
    private View view7f090207;
    private View view7f090208;
    private View view7f090204;
    private View view7f090203;
    private View view7f09020a;
    private View view7f090205;
    private View view7f090209;

    public PersonFragment_ViewBinding(final PersonFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error message.
        target.personTvName = Utils.findRequiredViewAsType(source, R.id.person_tv_name, "field 'personTvName'", TextView.class);
        target.personTvIdcard = Utils.findRequiredViewAsType(source, R.id.person_tv_idcard, "field 'personTvIdcard'", TextView.class);
        target.personTvPhone = Utils.findRequiredViewAsType(source, R.id.person_tv_phone, "field 'personTvPhone'", TextView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.person_refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.person_sv, "field 'sv'", ScrollView.class);
        View view;
        // person_ll_hdqd is both a field and a click target, so it is looked up once, cast to
        // LinearLayout for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.person_ll_hdqd, "field 'llHdqd' and method 'onViewClicked'");
        target.llHdqd = Utils.castView(view, R.id.person_ll_hdqd, "field 'llHdqd'", LinearLayout.class);
        view7f090206 = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // been dispatched, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining rows have a click handler but no field, so the error text mentions only
        // the method.
        view = Utils.findRequiredView(source, R.id.person_ll_hdqdqt, "method 'onViewClicked'");
        view7f090207 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_ll_person, "method 'onViewClicked'");
        view7f090208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_ll_change, "method 'onViewClicked'");
        view7f090204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_ll_branch, "method 'onViewClicked'");
        view7f090203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_ll_wyfx, "method 'onViewClicked'");
        view7f09020a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_ll_gywm, "method 'onViewClicked'");
        view7f090205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_ll_tcxt, "method 'onViewClicked'");
        view7f090209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonFragment target = this.target;
        // This guard makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no references to the destroyed views.
        target.personTvName = null;
        target.personTvIdcard = null;
        target.personTvPhone = null;
        target.refresh = null;
        target.sv = null;
        target.llHdqd = null;

        // Removing each listener drops the anonymous listener's reference to target before the
        // view reference itself is cleared.
        view7f090206.setOnClickListener(null);
        view7f090206 = null;
        view7f090207.setOnClickListener(null);
        view7f090207 = null;
        view7f090208.setOnClickListener(null);
        view7f090208 = null;
        view7f090204.setOnClickListener(null);
        view7f090204 = null;
        view7f090203.setOnClickListener(null);
        view7f090203 = null;
        view7f09020a.setOnClickListener(null);
        view7f09020a = null;
        view7f090205.setOnClickListener(null);
        view7f090205 = null;
        view7f090209.setOnClickListener(null);
        view7f090209 = null;

    }
}
