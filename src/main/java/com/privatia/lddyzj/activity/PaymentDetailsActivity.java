/*
 * Shows the user's payment records in a paged list with pull-to-refresh and load-more. A refresh
 * resets page and fetches through okhttp, which posts the stored token, page size and page number
 * to ComUrl.MY_DUES. The parsed response goes to setData, which either replaces the list for the
 * first page or appends to it. setData advances page after each non-empty result and notifies the
 * adapter. The isLoad flag, shared between getData and the request callbacks, keeps first-page
 * requests from overlapping.
 */
package com.privatia.lddyzj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.PaymentEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 缴费明细
 */
public class PaymentDetailsActivity extends MyBaseActivity {

    @BindView(R.id.payment_lv)
    ListView lv;
    @BindView(R.id.payment_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.layout_no_data_tv)
    TextView tvNoData;

    /**
     * Backs the adapter. setData changes this same instance and then notifies the adapter instead
     * of replacing the list.
     */
    private List<PaymentEntity.DataBeanX.DataBean> list = new ArrayList<>();
    private CommonAdapter<PaymentEntity.DataBeanX.DataBean> adapter;

    /**
     * Next page number to request. It starts at StaticDateUtils.PAGE and moves up only after a
     * non-empty response.
     */
    private int page = StaticDateUtils.PAGE;
    /**
     * True while a refresh request is running, so repeated pull-to-refresh gestures do not start
     * overlapping requests. Each of the three callbacks clears it.
     */
    private boolean isLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_payment_details);
        ButterKnife.bind(this);
        initView();
        initLv();
        getData();
    }

    private void initView() {
        setIvBack();
        setTvTitle("缴费明细");
    }

    private void getData() {
        if (!isLoad) {
            // Resetting page here makes setData treat the response as a first page, so it clears
            // the list before adding.
            page = StaticDateUtils.PAGE;
            isLoad = true;
            okhttp();
        }
    }

    private void initLv() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the current page value directly, without the isLoad check or
                // the page reset.
                okhttp();
            }
        });

        adapter = new CommonAdapter<PaymentEntity.DataBeanX.DataBean>(this,R.layout.item_payment, list) {
            @Override
            protected void convert(ViewHolder holder, PaymentEntity.DataBeanX.DataBean dataBean, int position) {
                holder.setText(R.id.payment_tv_zq,dataBean.getZq());
                holder.setText(R.id.payment_tv_js,dataBean.getJs());
                holder.setText(R.id.payment_tv_je,dataBean.getJe());
                holder.setText(R.id.payment_tv_jfsj,dataBean.getJfsj());
                holder.setText(R.id.payment_tv_zt,dataBean.getZt());
                TextView tvBz = holder.getView(R.id.payment_tv_remark);
                tvBz.setVisibility(View.VISIBLE);
                // The remark line joins the period's start and end values; start A and end B give
                // 【A 至 B】.
                tvBz.setText("【"+dataBean.getJfqsy()+" 至 "+dataBean.getJfjzy()+"】");
            }
        };
        lv.setAdapter(adapter);
    }

    private void okhttp() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        params.put("pageSize","10");
        params.put("pageNumber", page + "");

        commonOkhttp.execute(ComUrl.MY_DUES, params, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Success and onOther both end the refresh indicator with refreshComplete, while
                // onError uses refreshCompleteF.
                commonOkhttp.refreshComplete(page, refresh);
                isLoad = false;
                PaymentEntity result1 = gson.fromJson(result, PaymentEntity.class);
                setData(result1);
            }

            @Override
            public void onOther(String result, int returnCode, String msg) {
                super.onOther(result, returnCode, msg);
                commonOkhttp.refreshComplete(page, refresh);
                isLoad = false;
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                commonOkhttp.refreshCompleteF(page, refresh);
                isLoad = false;
            }
        });
    }

    private void setData(PaymentEntity result) {
        // Example: a first response with 10 items moves page from PAGE to PAGE+1 and enables
        // load-more. A later empty page leaves page unchanged and shows list_bottom, so the next
        // load-more asks for the same page again.
        List<PaymentEntity.DataBeanX.DataBean> list1 = result.getData().getData();
        if (page == StaticDateUtils.PAGE) {
            list.clear();
            if (list1 != null && list1.size() > 0) {
                list.addAll(list1);
                page++;
                tvNoData.setVisibility(View.GONE);
                if (refresh != null) {
                    refresh.setEnableLoadMore(true);
                }
            } else {
                // An empty first page disables load-more and shows the empty-state text; with
                // refresh null, neither happens.
                if (refresh != null) {
                    refresh.setEnableLoadMore(false);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (list1 != null && list1.size() > 0) {
                list.addAll(list1);
                page++;
            } else {
                showMessage(getString(R.string.list_bottom));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
