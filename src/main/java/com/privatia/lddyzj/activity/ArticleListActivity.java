/*
 * Loads a paged list of articles from one of two endpoints and shows it in a ListView under a
 * pull-to-refresh layout. onCreate reads the extras, wires the list and requests the first page
 * through getData. Pull-to-refresh also goes through getData, while load-more calls okhttp
 * directly for the next page. The list field is shared with ArticleAdapter: setData fills it and
 * then notifies the adapter. page and isLoad carry state between requests and their callbacks.
 */
package com.privatia.lddyzj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.adapter.ArticleAdapter;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ArticleEntity;
import com.privatia.lddyzj.entity.ArticleListEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A paged article list titled by the "title" extra: the notices (XXTZ) when "isNotice" is set,
 * otherwise the articles of the category in "type" (ARTICLE). A row opens the article.
 */
public class ArticleListActivity extends MyBaseActivity {

    private ListView lv;
    private SmartRefreshLayout refresh;
    private TextView tvNoData;
    private List<ArticleEntity> list = new ArrayList<>();
    private ArticleAdapter adapter;
    /**
     * The page number to request next. It is reset to StaticDateUtils.PAGE for a first-page load
     * and advances only when a page comes back with rows.
     */
    private int page = StaticDateUtils.PAGE;
    /**
     * True while a first-page request is pending. Every callback of okhttp clears it.
     */
    private boolean isLoad;
    private boolean isNotice;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_notice_list);
        setIvBack();
        setTvTitle(getIntent().getStringExtra("title"));
        isNotice = getIntent().getBooleanExtra("isNotice", false);
        type = getIntent().getStringExtra("type");

        lv = findViewById(R.id.notice_list_lv);
        refresh = findViewById(R.id.notice_list_refresh);
        tvNoData = findViewById(R.id.layout_no_data_tv);
        initLv();
        getData();
    }

    private void getData() {
        // A refresh that arrives while a first-page load is pending returns without starting a
        // second request.
        if (!isLoad) {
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
                // Uses the current page and skips the isLoad guard, so it continues from the last
                // page that returned rows.
                okhttp();
            }
        });
        adapter = new ArticleAdapter(this, R.layout.item_article, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read from list by position. This matches what is displayed because the
                // adapter holds the same list.
                startActivity(new Intent(ArticleListActivity.this, ArticleDetailActivity.class)
                        .putExtra("id", list.get(position).getId())
                        .putExtra("type", list.get(position).getLx()));
            }
        });
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        // Ten rows per page; the page number is sent as text.
        map.put("pageSize", "10");
        map.put("pageNumber", page + "");
        String url = ComUrl.XXTZ;
        // Notices come from XXTZ with no category. Otherwise the request goes to ARTICLE, filtered
        // by the type extra sent as catId.
        if (!isNotice) {
            url = ComUrl.ARTICLE;
            map.put("catId", type);
        }
        commonOkhttp.execute(url, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // refreshComplete receives page before setData can advance it, so it gets the
                // number of the page that was just requested.
                commonOkhttp.refreshComplete(page, refresh);
                isLoad = false;
                ArticleListEntity entity = gson.fromJson(response, ArticleListEntity.class);
                setData(entity);
            }

            @Override
            public void onOther(String response, int code, String msg) {
                super.onOther(response, code, msg);
                commonOkhttp.refreshComplete(page, refresh);
                isLoad = false;
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                commonOkhttp.refreshCompleteF(page, refresh);
                // On a network error the F variant ends the refresh. isLoad is cleared here as in
                // the other two branches, so a later pull can start a new load.
                isLoad = false;
            }
        });
    }

    private void setData(ArticleListEntity result) {
        List<ArticleEntity> data = result.getData().getData();
        // Example: a first load that returns 10 rows replaces the list, moves page on by one,
        // hides the empty label and enables load-more. An empty first page clears the list, shows
        // the label and disables load-more. On later pages, rows are appended and page advances;
        // an empty page only shows the list_bottom message and leaves page unchanged.
        if (page == StaticDateUtils.PAGE) {
            list.clear();
            if (data != null && data.size() > 0) {
                list.addAll(data);
                page++;
                tvNoData.setVisibility(View.GONE);
                refresh.setEnableLoadMore(true);
            } else {
                refresh.setEnableLoadMore(false);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } else {
            if (data != null && data.size() > 0) {
                list.addAll(data);
                page++;
            } else {
                showMessage(getString(R.string.list_bottom));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
