/*
 * Lists the user's exam results in pages of ten inside a pull-to-refresh layout. Pull-to-refresh
 * goes through getData, which restarts at StaticDateUtils.PAGE and is guarded by isLoad, while
 * load-more calls okhttp directly with the current page. setData replaces the list for the first
 * page and appends afterwards, advancing page only when rows arrive; tapping a row opens its test
 * detail, and a RESULT_OK from there reloads from the first page.
 */
package com.privatia.lddyzj.activity.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ResultEntity;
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
 * <P>描述:成绩查询</P>
 **/
public class ResultInquiryActivity extends MyBaseActivity {
    @BindView(R.id.result_lv)
    ListView resultLv;
    @BindView(R.id.result_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.layout_no_data_tv)
    TextView tvNoData;
    private List<ResultEntity.DataBeanX.DataBean> list = new ArrayList<>();
    private CommonAdapter<ResultEntity.DataBeanX.DataBean> adapter;
    /**
     * Page number for the next request; after each non-empty reply it points one past the last
     * page loaded.
     */
    private int page = StaticDateUtils.PAGE;
    /**
     * True while a refresh request is out; each of the three callback outcomes clears it.
     */
    private boolean isLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_result_inquiry);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("成绩查询");
        initLv();
        // autoRefresh fires the refresh listener, which performs the first load through getData.
        refresh.autoRefresh();
    }

    private void getData() {
        // A refresh started while another is still pending is dropped.
        if (!isLoad) {
            page = StaticDateUtils.PAGE;
            isLoad = true;
            okhttp();
        }
    }

    private void initLv() {
        adapter = new CommonAdapter<ResultEntity.DataBeanX.DataBean>(this, R.layout.item_result, list) {
            @Override
            protected void convert(ViewHolder holder, ResultEntity.DataBeanX.DataBean bean, int position) {
                TextView scoreTv = holder.getView(R.id.result_tv_score);
                TextView stateTv = holder.getView(R.id.result_tv_state);
                TextView titleTv = holder.getView(R.id.result_tv_title);
                TextView timeTv = holder.getView(R.id.result_tv_time);

                scoreTv.setText(bean.getScore());
                titleTv.setText(bean.getPaperName());

                String examState = bean.getExamState();

                // Only an empty or "0" examState shows the unfinished label; any other value shows
                // the finished one.
                stateTv.setText(TextUtils.isEmpty(examState) || examState.equals("0") ? "未完成" : "已完成");
                timeTv.setText("答卷时间：" + bean.getStartDate() + "\n" + "交卷时间：" + bean.getSubmitDate() + "\n" + "判卷时间：" + bean.getJudgerDate());
            }
        };
        resultLv.setAdapter(adapter);
        resultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position indexes list directly because the adapter shows list unchanged; request
                // code 444 is the one onActivityResult checks.
                startActivityForResult(new Intent(ResultInquiryActivity.this, TestDetailActivity.class).putExtra("id", list.get(position).getExamThemeId()), 444);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more skips the isLoad guard and page reset, asking for whatever page
                // currently holds.
                okhttp();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 444 && resultCode == RESULT_OK) {
            getData();
        }
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("pageSize", "10");
        map.put("pageNumber", page + "");
        commonOkhttp.execute(ComUrl.SJCJ, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Runs before setData, so it receives the page number that was requested, not the
                // advanced one.
                commonOkhttp.refreshComplete(page, refresh);
                isLoad = false;
                ResultEntity entity = gson.fromJson(result, ResultEntity.class);
                setData(entity);
            }

            @Override
            public void onOther(String result, int type, String message) {
                super.onOther(result, type, message);
                commonOkhttp.refreshComplete(page, refresh);
                isLoad = false;
            }

            @Override
            public void onError(String string) {
                super.onError(string);
                commonOkhttp.refreshCompleteF(page, refresh);
                isLoad = false;
            }
        });
    }

    private void setData(ResultEntity result) {
        ResultEntity.DataBeanX bean = result.getData();
        List<ResultEntity.DataBeanX.DataBean> listData = bean.getData();
        // With PAGE as p, a refresh asks for p, clears the list, and on rows sets page to p + 1;
        // the next load-more then asks for p + 1.
        if (page == StaticDateUtils.PAGE) {
            list.clear();
            if (listData != null && listData.size() > 0) {
                list.addAll(listData);
                page++;
                tvNoData.setVisibility(View.GONE);
                if (refresh != null) {
                    refresh.setEnableLoadMore(true);
                }
            } else {
                // An empty first page turns off load-more and shows the no-data text.
                if (refresh != null) {
                    refresh.setEnableLoadMore(false);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (listData != null && listData.size() > 0) {
                list.addAll(listData);
                page++;
            } else {
                // An empty later page leaves page unchanged, so another load-more asks for the
                // same page again.
                showMessage(getString(R.string.list_bottom));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
