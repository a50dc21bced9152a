/*
 * Shows a paged list of online assessments from the server, with pull-to-refresh and load-more on
 * a SmartRefreshLayout. onCreate binds views, wires the listeners and adapter, then calls
 * autoRefresh, whose refresh callback resets the page and requests the first page. Each parsed
 * response goes to setData, which replaces or extends the shared list and advances page only when
 * rows arrive. The isLoad flag stops overlapping refreshes and every callback path clears it. The
 * title-bar button opens ResultInquiryActivity and each row's enter button opens
 * TestDetailActivity.
 */
package com.privatia.lddyzj.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.TestEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.NestingListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestActivity extends MyBaseActivity {

    @BindView(R.id.test_nlv)
    NestingListView testNlv;

    @BindView(R.id.test_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.layout_no_data_tv)
    TextView tvNoData;

    /**
     * The adapter reads this list directly, so setData changes it in place and then notifies the
     * adapter.
     */
    private List<TestEntity.DataBeanX.DataBean> list =new ArrayList<>();
    /**
     * Number of the next page to request; it starts at StaticDateUtils.PAGE and grows by one after
     * each non-empty page.
     */
    private int page = StaticDateUtils.PAGE;
    /**
     * True from the moment getData sends a request until a callback for that request runs.
     */
    private boolean isLoad;
    private CommonAdapter<TestEntity.DataBeanX.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        initView();
        initLv();
        // autoRefresh fires onRefresh, so the first load goes through getData like any later pull.
        refresh.autoRefresh();
    }

    private void initView() {
        setIvBack();
        setTvTitle("在线测评");
        getTvRight().setText("成绩查询");
        getTvRight().setOnClickListener(v -> {
            startActivity(new Intent(this,ResultInquiryActivity.class));
        });
    }

    /**
     * A pull while an earlier getData request is pending is ignored, so the page is not reset
     * under a running request.
     */
    private void getData(){
        if (!isLoad){
            page = StaticDateUtils.PAGE;
            isLoad= true;
            okhttp();
        }
    }

    private void initLv() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more neither resets page nor checks isLoad; page already points one past
                // the last page that returned rows.
                okhttp();
            }
        });
        adapter = new CommonAdapter<TestEntity.DataBeanX.DataBean>(this, R.layout.item_test, list) {
            @Override
            protected void convert(ViewHolder holder, TestEntity.DataBeanX.DataBean item, int position) {
                TextView tvTitle = holder.getView(R.id.item_test_tv_title);
                TextView tvTime = holder.getView(R.id.item_test_tv_time);
                TextView tvInto = holder.getView(R.id.item_test_tv_into);

                tvTitle.setText(item.getName());
                tvTime.setText(item.getDescn());

                // The lambda captures this row's item, so the click sends the id of the row it was
                // last bound to, read as the "id" extra in TestDetailActivity.
                tvInto.setOnClickListener(v -> {
                    startActivity(new Intent(TestActivity.this,TestDetailActivity.class)
                    .putExtra("id",item.getId()));
                });
            }
        };
        testNlv.setAdapter(adapter);
        testNlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        // Page size is fixed at 10 rows per request.
        map.put("pageSize", "10");
        map.put("pageNumber", "" + page);
        commonOkhttp.execute(ComUrl.ZXPC, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Each outcome ends the refresh or load indicator and clears isLoad so the next
                // pull can send a new request; errors use refreshCompleteF instead.
                commonOkhttp.refreshComplete(page, refresh);
                isLoad=false;
                TestEntity result = gson.fromJson(response, TestEntity.class);
                setData(result);

            }

            @Override
            public void onOther(String response, int status, String message) {
                super.onOther(response, status, message);
                commonOkhttp.refreshComplete(page, refresh);
                isLoad=false;
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                commonOkhttp.refreshCompleteF(page, refresh);
                isLoad=false;
            }
        });
    }

    private void setData(TestEntity result) {
        List<TestEntity.DataBeanX.DataBean> data = result.getData().getData();
        // page equals the start value only before the first non-empty response. If PAGE were 1, a
        // first load of 10 rows fills the list and sets page to 2, so the next load-more asks for
        // page 2.
        if (page == StaticDateUtils.PAGE) {
            list.clear();
            if (data != null && data.size() > 0) {
                list.addAll(data);
                page++;
                tvNoData.setVisibility(View.GONE);
                if (refresh != null) {
                    refresh.setEnableLoadMore(true);
                }
            } else {
                // Empty first page: the list stays cleared, load-more is switched off and the
                // no-data text is shown.
                if (refresh != null) {
                    refresh.setEnableLoadMore(false);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (data != null && data.size() > 0) {
                list.addAll(data);
                page++;
            } else {
                // Empty later page: page is not advanced, so the next load-more repeats the same
                // request, and the list-bottom message is shown.
                showMessage(getString(R.string.list_bottom));
            }
        }
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
}
