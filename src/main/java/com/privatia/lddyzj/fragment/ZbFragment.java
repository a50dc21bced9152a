/*
 * Drives the branch tab from three requests: okhttpRy fills the branch and user names and the
 * category count grid, while getList sends either getTxl (contacts, filtered by the search box) or
 * getWork (projects), depending on isTxl. The isTxl flag is shared state: the two header rows set
 * it, setMode switches the search box and which adapter nlv uses, and getList picks the request.
 * Pull-to-refresh repeats okhttpRy plus the current list, and only the list callbacks end the
 * refresh animation. Each list is cleared and refilled in place, and then its adapter is notified.
 */
package com.privatia.lddyzj.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.privatia.lddyzj.activity.ZbWorkActivity;
import com.privatia.lddyzj.base.MyBaseFragment;
import com.privatia.lddyzj.entity.ZbGzscEntity;
import com.privatia.lddyzj.entity.ZbRyqkEntity;
import com.privatia.lddyzj.entity.ZbtxlEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.DotView;
import com.privatia.lddyzj.view.NestingGridView;
import com.privatia.lddyzj.view.NestingListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The branch secretary's tab: branch and user name with the member counts per category, and one
 * list that shows either the contacts (with a name search) or the work projects. A project row
 * opens its reports.
 */
public class ZbFragment extends MyBaseFragment {

    @BindView(R.id.zb_tv_zb_name)
    TextView zbTvZbName;
    @BindView(R.id.zb_tv_name)
    TextView zbTvName;
    @BindView(R.id.zb_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.zb_sv)
    ScrollView sv;
    @BindView(R.id.zb_ngv)
    NestingGridView ngv;
    @BindView(R.id.zb_edt_search)
    EditText edtSearch;
    @BindView(R.id.zb_nlv)
    NestingListView nlv;
    @BindView(R.id.zb_ll_search)
    LinearLayout llSearch;
    @BindView(R.id.zb_ll_txl)
    LinearLayout llTxl;
    @BindView(R.id.zb_ll_work)
    LinearLayout llWork;

    /**
     * Root view kept for okhttpRy's guard and for the window token used to hide the keyboard.
     */
    private View view;
    /**
     * true: nlv shows the contacts; false: the work projects.
     */
    private boolean isTxl = true;
    private List<ZbRyqkEntity.DataBean.RyflBean> ryflList = new ArrayList<>();
    /**
     * Both lists stay in memory when switching modes; the list not shown keeps its last contents
     * until its next load.
     */
    private List<ZbtxlEntity.DataBean> txlList = new ArrayList<>();
    private List<ZbGzscEntity.DataBean> workList = new ArrayList<>();
    private CommonAdapter<ZbRyqkEntity.DataBean.RyflBean> ngvAdapter;
    private CommonAdapter<ZbtxlEntity.DataBean> txlAdapter;
    private CommonAdapter<ZbGzscEntity.DataBean> workAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zb, container, false);
        // Binding comes before initView, which uses the bound views.
        ButterKnife.bind(this, view);

        initView();
        // initView creates the adapters first, so setMode can attach one; then the counts and the
        // list for the starting mode (contacts) load.
        setMode();
        okhttpRy();
        getList();
        return view;
    }

    private void initView() {
        // Only pull-down refresh is used; there is no paging.
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // okhttpRy never finishes the refresh, so the animation ends when the list request
                // replies, whether it succeeds, returns another status or fails.
                okhttpRy();
                getList();
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs the query with the current text; other
                // actions return false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getTxl();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden after the query is sent, and returning true marks the
                    // action handled.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // The count grid: each cell shows a category's member count and name; rs is an int, so it
        // is turned into text by concatenation.
        ngvAdapter = new CommonAdapter<ZbRyqkEntity.DataBean.RyflBean>(getActivity(), R.layout.item_zb_ngv, ryflList) {
            @Override
            protected void convert(ViewHolder viewHolder, ZbRyqkEntity.DataBean.RyflBean item, int position) {
                viewHolder.setText(R.id.item_zb_ngv_tv_num, item.getRs() + "");
                viewHolder.setText(R.id.item_zb_ngv_tv_name, item.getFlmc());
            }
        };
        ngv.setAdapter(ngvAdapter);

        txlAdapter = new CommonAdapter<ZbtxlEntity.DataBean>(getActivity(), R.layout.item_zb_txl, txlList) {
            @Override
            protected void convert(ViewHolder viewHolder, ZbtxlEntity.DataBean item, int position) {
                viewHolder.setText(R.id.item_zb_txl_tv_name, item.getXm());
                viewHolder.setText(R.id.item_zb_txl_tv_phone, item.getSjh());
                // 党费状态, with the month paid up to when there is one.
                viewHolder.setText(R.id.item_zb_txl_tv_dues, TextUtils.isEmpty(item.getDfjz()) ? item.getDfzt() : item.getDfzt() + "（缴至" + item.getDfjz() + "）");
                // The dot is red while dues are outstanding (a state with "未", e.g. 未缴), else green.
                DotView dot = viewHolder.getView(R.id.item_zb_txl_dot);
                dot.setDotColor(Color.parseColor(!TextUtils.isEmpty(item.getDfzt()) && item.getDfzt().contains("未") ? "#FE4646" : "#009A44"));
                // 党员状态 in its colour dyztys, e.g. "#FE4646".
                TextView tvState = viewHolder.getView(R.id.item_zb_txl_tv_state);
                tvState.setText(item.getDyzt());
                // Falls back to grey #666666 when the server sends no colour for the state.
                tvState.setTextColor(Color.parseColor(TextUtils.isEmpty(item.getDyztys()) ? "#666666" : item.getDyztys()));
            }
        };

        workAdapter = new CommonAdapter<ZbGzscEntity.DataBean>(getActivity(), R.layout.item_zb_work, workList) {
            @Override
            protected void convert(ViewHolder viewHolder, ZbGzscEntity.DataBean item, int position) {
                viewHolder.setText(R.id.item_zb_work_tv_name, item.getXmmc());
            }
        };

        // One click listener serves both adapters and reads isTxl at tap time, so contact rows
        // ignore taps and only project rows open ZbWorkActivity.
        nlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isTxl) {
                    // position indexes workList, which is the adapter's backing list while in
                    // project mode.
                    startActivity(new Intent(getActivity(), ZbWorkActivity.class)
                            .putExtra("xmId", workList.get(position).getXmId()));
                }
            }
        });
    }

    @OnClick({R.id.zb_ll_txl, R.id.zb_ll_work})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zb_ll_txl://通讯录
                isTxl = true;
                break;
            case R.id.zb_ll_work://工作
                isTxl = false;
                break;
        }
        // setMode runs before getList, so the adapter being refreshed is already on nlv; tapping
        // the row already chosen still reloads that list.
        setMode();
        getList();
    }

    /**
     * Shows the search box only with the contacts and puts the chosen list's adapter on nlv.
     */
    private void setMode() {
        llSearch.setVisibility(isTxl ? View.VISIBLE : View.GONE);
        // Swapping the adapter shows that list's last loaded contents at once, before the new
        // reply arrives.
        nlv.setAdapter(isTxl ? txlAdapter : workAdapter);
    }

    private void getList() {
        // Follows isTxl, so refresh and header taps load only the list on screen.
        if (isTxl) {
            getTxl();
        } else {
            getWork();
        }
    }

    /**
     * 支部人员情况统计
     */
    private void okhttpRy() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN));
        commonOkhttp.execute(ComUrl.ZB_SJGZ_ZBRY, map, new MyStringCallback(getActivity(), false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ZbRyqkEntity entity = gson.fromJson(result, ZbRyqkEntity.class);
                ZbRyqkEntity.DataBean data = entity.getData();
                // Skips the update if the reply has no data; a missing ryfl only empties the grid.
                if (view == null || data == null) {
                    return;
                }
                zbTvZbName.setText(data.getZbmc());
                zbTvName.setText(data.getXm());
                ryflList.clear();
                if (data.getRyfl() != null) {
                    ryflList.addAll(data.getRyfl());
                }
                ngvAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 通讯录，按姓名搜索
     */
    private void getTxl() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN));
        // The trimmed search text goes as xm every time, so an empty box sends an empty name.
        map.put("xm", edtSearch.getText().toString().trim());
        commonOkhttp.execute(ComUrl.ZB_TXL, map, new MyStringCallback(getActivity(), false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Every outcome ends the pull-down refresh: success and other statuses report
                // true, a request error reports false.
                refresh.finishRefresh(true);
                ZbtxlEntity entity = gson.fromJson(result, ZbtxlEntity.class);
                // Cleared then refilled so a new search replaces the previous results.
                txlList.clear();
                if (entity.getData() != null) {
                    txlList.addAll(entity.getData());
                }
                txlAdapter.notifyDataSetChanged();
            }

            @Override
            public void onOther(String result, int code, String msg) {
                super.onOther(result, code, msg);
                // A non-success status leaves the current contacts in place.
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
     * 工作首页：支部的工作项目
     */
    private void getWork() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN));
        commonOkhttp.execute(ComUrl.ZB_SJGZ_GZSC, map, new MyStringCallback(getActivity(), false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // As with contacts, success and other statuses end the refresh as successful, and
                // errors as failed.
                refresh.finishRefresh(true);
                ZbGzscEntity entity = gson.fromJson(result, ZbGzscEntity.class);
                // Cleared before adding so each load replaces the project list rather than
                // appending to it.
                workList.clear();
                if (entity.getData() != null) {
                    workList.addAll(entity.getData());
                }
                workAdapter.notifyDataSetChanged();
            }

            @Override
            public void onOther(String result, int code, String msg) {
                super.onOther(result, code, msg);
                // Other statuses keep the last project list.
                refresh.finishRefresh(true);
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                refresh.finishRefresh(false);
            }
        });
    }
}
