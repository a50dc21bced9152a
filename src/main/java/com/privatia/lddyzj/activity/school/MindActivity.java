/*
 * Shows the user's learning notes page by page, with pull-to-refresh and load-more, and opens
 * PublishActivity to add a note or edit one. A refresh resets page to the first page and fetches
 * it. A load-more fetches the current page. setData then either replaces or appends to the list,
 * and advances page only when the response had items. isLoad stops a second refresh from starting
 * while one is running. Coming back from the publish screen with RESULT_OK starts a fresh refresh.
 */
package com.privatia.lddyzj.activity.school;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import com.privatia.lddyzj.activity.ArticleDetailActivity;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.MindEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MindActivity extends MyBaseActivity {
    @BindView(R.id.mind_lv)
    ListView lv;
    @BindView(R.id.mind_refresh)
    SmartRefreshLayout refresh;
    /**
     * Backing list shared with the adapter; it is changed in place so notifyDataSetChanged picks
     * up the changes.
     */
    private List<MindEntity.DataBeanX.DataBean> list = new ArrayList<>();
    private CommonAdapter<MindEntity.DataBeanX.DataBean> adapter;
    @BindView(R.id.layout_no_data_tv)
    TextView tvNoData;

    /**
     * The next page number to request. It starts at StaticDateUtils.PAGE and goes up by one after
     * each non-empty response.
     */
    private int page = StaticDateUtils.PAGE;
    /**
     * True while a request started by a refresh is running; all three callbacks in okhttp set it
     * back to false.
     */
    private boolean isLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_mind);
        ButterKnife.bind(this);

        initView();
        initLv();
        // initLv must run first, because the refresh this starts is handled by the listener
        // registered there.
        refresh.autoRefresh();
    }

    private void initView() {
        setIvBack();
        getTvRight().setText("发布");
        getTvRight().setOnClickListener((v)->{
            // Request code 33 is also used for the edit button, so both a new note and an edit
            // cause a reload in onActivityResult.
            startActivityForResult(new Intent(MindActivity.this,PublishActivity.class),33);
        });
        setTvTitle("学习心得");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled publish, or one with another request code, leaves the list unchanged.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            refresh.autoRefresh();
        }
    }

    /**
     * Only the refresh path goes through this guard. Load-more calls okhttp directly and is not
     * held back by isLoad.
     */
    private void getData() {
        if (!isLoad) {
            // Resetting page makes setData treat the next response as a first page and clear the
            // list.
            page = StaticDateUtils.PAGE;
            isLoad = true;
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
                okhttp();
            }
        });

        adapter = new CommonAdapter<MindEntity.DataBeanX.DataBean>(MindActivity.this, R.layout.item_mind, list) {
            @Override
            protected void convert(ViewHolder viewHolder, MindEntity.DataBeanX.DataBean item, int position) {
            TextView tvStatus = viewHolder.getView(R.id.item_mind_tv_status);
            TextView tvChange = viewHolder.getView(R.id.item_mind_tv_change);
            TextView tvScore = viewHolder.getView(R.id.item_mind_tv_score);
            TextView tvTltle = viewHolder.getView(R.id.item_mind_tv_title);
            TextView tvDate = viewHolder.getView(R.id.item_mind_tv_date);

            tvTltle.setText(item.getTitle());
            tvDate.setText(item.getFbsj());
            tvStatus.setText(item.getShzt());

            // INVISIBLE rather than GONE, so the score's space in the row is kept even when there
            // is no score.
            if (TextUtils.isEmpty(item.getDf())) {
                tvScore.setVisibility(View.INVISIBLE);
            } else {
                tvScore.setVisibility(View.VISIBLE);
                tvScore.setText(Html.fromHtml("分数：<font color='#FE4646'>" + item.getDf() + "</font>分"));
            }

            // The edit button appears only when sfbj is exactly "Y". Its click reopens
            // PublishActivity with the item's id.
            if (!TextUtils.isEmpty(item.getSfbj()) && item.getSfbj().equals("Y")) {
                tvChange.setVisibility(View.VISIBLE);
                tvChange.setOnClickListener((v) -> {
                    startActivityForResult(new Intent(MindActivity.this, PublishActivity.class).putExtra("id", item.getId()), 33);
                });
                // An empty color makes setColor use its fixed default fill.
                setColor(tvChange, "");
            } else {
                tvChange.setVisibility(View.GONE);
            }
            // A non-empty color must be a string Color.parseColor accepts, such as "#RRGGBB";
            // otherwise it throws.
            setColor(tvStatus, item.getColor());

        }
    };

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, because list is the adapter's own data.
                startActivity(new Intent(MindActivity.this, ArticleDetailActivity.class)
                        .putExtra("id", list.get(position).getId())
                        .putExtra("type", list.get(position).getLx())
                        .putExtra("isTime", true)
                );
            }
        });

    }

/**
 * On API 21 and above, loads bg_btn_green, mutates it and fills it with the given color, or a
 * fixed default when the color is empty. Below 21 the resource is used as it is and the color
 * argument is ignored.
 */
private void setColor(TextView tv,String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mutate() keeps each view's color from leaking into the shared drawable state
            if (!TextUtils.isEmpty(color)) {
                // The cast requires bg_btn_green to load as a GradientDrawable.
                GradientDrawable myGrad1 = (GradientDrawable)getDrawable(R.drawable.bg_btn_green).mutate();
                myGrad1.setColor(Color.parseColor(color));
                tv.setBackground(myGrad1);

            } else {
                GradientDrawable myGrad1 = (GradientDrawable)getDrawable(R.drawable.bg_btn_green).mutate();
                myGrad1.setColor(Color.parseColor("#009A44"));
                tv.setBackground(myGrad1);
            }
        } else {
            tv.setBackgroundResource(R.drawable.bg_btn_green);

        }
    }

/**
 * Requests ten items per page, sending the stored token and the current page value. Success and
 * onOther both call refreshComplete, onError calls refreshCompleteF, and all three clear isLoad.
 */
private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(MindActivity.this, StaticDateUtils.SP_TOKEN));
        map.put("pageSize", "10");
        map.put("pageNumber", page + "");

        commonOkhttp.execute(ComUrl.XDWZ, map, new MyStringCallback(MindActivity.this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                commonOkhttp.refreshComplete(page, refresh);
                isLoad = false;
                MindEntity entity = gson.fromJson(response, MindEntity.class);
                setData(entity);
            }

            @Override
            public void onOther(String response, int status, String message) {
                // Called for responses that do not reach onSuccess; the list is left unchanged.
                super.onOther(response, status, message);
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


    /**
     * Example with first page P: a refresh returns 10 items, so the list is cleared and filled
     * with 10, page becomes P+1 and load-more is enabled. A load-more returns 10 more, giving 20
     * items with page at P+2. An empty load-more then shows the bottom-of-list message and leaves
     * page at P+2, so the next load-more asks for the same page again.
     */
    private void setData(MindEntity result) {
        // The outer getData() result is dereferenced directly; only the inner list is checked for
        // null below.
        List<MindEntity.DataBeanX.DataBean> data = result.getData().getData();

        if (page == StaticDateUtils.PAGE) {
            list.clear();
            if (data != null && data.size() > 0) {
                list.addAll(data);
                page++;
                tvNoData.setVisibility(View.GONE);
                if (refresh != null)
                    refresh.setEnableLoadMore(true);
            } else {
                // The no-data text is shown only inside the refresh null check.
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
                showMessage(getString(R.string.list_bottom));
            }
        }
        // The adapter is notified even when the list was only cleared, so an empty first page
        // clears the rows on screen.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
