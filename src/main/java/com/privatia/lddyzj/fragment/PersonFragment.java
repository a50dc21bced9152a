/*
 * Shows the signed-in user's profile screen. The first load and each pull-to-refresh post the
 * stored token to ComUrl.GRZX, parse the reply into PersonEntity, fill in the name, ID number and
 * phone, and show or hide the llHdqd row according to the sfsm flag. Row taps arrive at
 * onViewClicked, which opens other activities or starts logout. A successful logout clears stored
 * preferences except SP_IS_AGREE, finishes MainActivity and opens the login screen. An OK result
 * from the phone-change screen (request 444) triggers an automatic refresh, which runs the same
 * profile request again.
 */
package com.privatia.lddyzj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.activity.AboutActivity;
import com.privatia.lddyzj.activity.MainActivity;
import com.privatia.lddyzj.activity.PersonInfoActivity;
import com.privatia.lddyzj.activity.ScanActivity;
import com.privatia.lddyzj.activity.login.ForgetPswActivity;
import com.privatia.lddyzj.activity.login.LoginAccountActivity;
import com.privatia.lddyzj.base.MyBaseFragment;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.entity.PersonEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.utils.singleclick.SingleClick;

import java.util.HashMap;

public class PersonFragment extends MyBaseFragment {

    @BindView(R.id.person_sv)
    ScrollView sv;
    @BindView(R.id.person_ll_hdqd)
    LinearLayout llHdqd;
    @BindView(R.id.person_tv_name)
    TextView personTvName;
    @BindView(R.id.person_tv_idcard)
    TextView personTvIdcard;
    @BindView(R.id.person_tv_phone)
    TextView personTvPhone;
    @BindView(R.id.person_refresh)
    SmartRefreshLayout refresh;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_person, container, false);
        ButterKnife.bind(this, view);

        // The profile is a single record, so load-more is turned off and only pull-down refresh
        // stays active.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                okhttp();
            }
        });

        // The first load calls the request directly rather than through autoRefresh, yet the
        // callbacks still call finishRefresh on the layout.
        okhttp();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when this fragment is shown or hidden. When it becomes visible
        // again, the scroll view goes back to the top so the screen reopens at its header.
        if (!hidden) {
            sv.scrollTo(0, 0);
        }
    }

    /**
     * 请求个人中心信息
     */
    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN));
        commonOkhttp.execute(ComUrl.GRZX, map, new MyStringCallback(getActivity(), false) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The refresh is finished before parsing, so the spinner stops even if the JSON
                // cannot be parsed.
                refresh.finishRefresh(true);

                PersonEntity entity = gson.fromJson(result, PersonEntity.class);

                PersonEntity.DataBean data = entity.getData();

                personTvName.setText(data.getName());
                // The ID number is wrapped in parentheses; an sfsm of "123" would display as
                // "(123)".
                personTvIdcard.setText("(" + data.getSfzh() + ")");
                personTvPhone.setText(data.getSjh());

                // The row is visible only when sfsm is exactly "Y". Null, empty, "N" or a
                // lowercase "y" all hide it.
                if (TextUtils.isEmpty(data.getSfsm()) || !data.getSfsm().equals("Y")) {
                    llHdqd.setVisibility(View.GONE);
                } else {
                    llHdqd.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onOther(String result, int code, String msg) {
                super.onOther(result, code, msg);

                // A reply with a non-success code still finishes the refresh as successful,
                // because the server did answer. Only onError passes false.
                refresh.finishRefresh(true);
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                refresh.finishRefresh(false);
            }

        });
    }

    /**
     * Each row id bound below maps to one case of the switch, and the tapped view's id selects the
     * branch.
     */
    @SingleClick
    @OnClick({R.id.person_ll_hdqd, R.id.person_ll_hdqdqt, R.id.person_ll_person,
            R.id.person_ll_change, R.id.person_ll_branch, R.id.person_ll_wyfx, R.id.person_ll_gywm,
            R.id.person_ll_tcxt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.person_ll_hdqd:
                startActivity(new Intent(getActivity(), ScanActivity.class));
                break;
            case R.id.person_ll_hdqdqt:
                // The isAll extra separates this row from person_ll_hdqd above, which opens the
                // same ScanActivity without the extra.
                startActivity(new Intent(getActivity(), ScanActivity.class).putExtra("isAll", true));
                break;
            case R.id.person_ll_person:
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                break;
            case R.id.person_ll_change:
                // Request code 444 must match the check in onActivityResult, or the profile will
                // not reload after the phone change.
                startActivityForResult(new Intent(getActivity(), ForgetPswActivity.class).putExtra("isChangePhone", true), 444);
                break;
            case R.id.person_ll_branch:
                break;
            case R.id.person_ll_wyfx:
                break;
            case R.id.person_ll_gywm:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.person_ll_tcxt:
                okhttpLoginOut();
                break;
        }
    }

    private void okhttpLoginOut() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(getActivity(), "token"));

        commonOkhttp.execute(ComUrl.LOGIN_OUT, map, new MyStringCallback(getActivity(), false) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                ComEntity entity = gson.fromJson(result, ComEntity.class);

                showMessage(entity.getMsg());
                // clearSP wipes all stored preferences, token included. SP_IS_AGREE is written
                // back as "1" straight afterwards, so that one flag survives logout.
                SPUtils.clearSP(getActivity());
                SPUtils.savePreference(getActivity(), StaticDateUtils.SP_IS_AGREE, "1");
                ((MainActivity) getActivity()).finishActivity();
                Intent intent = new Intent(getActivity(), LoginAccountActivity.class);
                startActivity(intent);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // autoRefresh plays the refresh header and fires the OnRefreshListener, which calls
        // okhttp. Only an OK result for request 444 does this.
        if (requestCode == 444 && resultCode == Activity.RESULT_OK) {
            refresh.autoRefresh();
        }

    }

}
