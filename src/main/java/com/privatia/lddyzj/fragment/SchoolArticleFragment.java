/*
 * Shows a paged list of articles fetched from a URL passed in through newInstance. Pull-to-refresh
 * resets page to StaticDateUtils.PAGE and reloads; load-more requests the current page, 10 items
 * at a time, with the stored token. setData replaces the list on the first page and appends on
 * later pages, advances page only when a page came back non-empty, and toggles the no-data text
 * and load-more. isLoad keeps refreshes from overlapping, and view becomes null after
 * onDestroyView so late replies leave the UI alone.
 */
package com.privatia.lddyzj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.activity.ArticleDetailActivity;
import com.privatia.lddyzj.adapter.ArticleAdapter;
import com.privatia.lddyzj.base.MyBaseFragment;
import com.privatia.lddyzj.entity.ArticleEntity;
import com.privatia.lddyzj.entity.ArticleListEntity;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchoolArticleFragment extends MyBaseFragment {

    @BindView(R.id.home_article_lv)
    ListView lv;
    @BindView(R.id.home_article_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.layout_no_data_tv)
    TextView tvNoData;
    private View view;
    /**
     * page is the next page number to request. It starts at StaticDateUtils.PAGE and grows by one
     * after each non-empty reply.
     */
    private int page = StaticDateUtils.PAGE;
    /**
     * This list is shared with the adapter, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<ArticleEntity> list = new ArrayList<>();
    private ArticleAdapter adapter;
    private String url;
    /**
     * True while a pull-to-refresh request is pending; all three callbacks set it back to false.
     */
    private boolean isLoad;
    private Unbinder unbinder;

    /**
     * The URL goes into the arguments Bundle, so onCreate can read it back when the fragment is
     * recreated.
     */
    public static SchoolArticleFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        SchoolArticleFragment fragment = new SchoolArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_school_article, container, false);
        unbinder = ButterKnife.bind(this, view);

        initLv();

        // autoRefresh fires onRefresh, which calls getData, so the first load goes through the
        // same reset path as a manual pull.
        refresh.autoRefresh();

        return view;
    }

    private void getData() {
        // Nothing happens when there is no view or a refresh is already in flight. Only this
        // refresh path checks or sets isLoad.
        if (view != null && !isLoad) {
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
                // Load-more keeps the current page: after a first page succeeds from PAGE, page is
                // PAGE+1 and that is the page requested here.
                okhttp();
            }
        });
        adapter = new ArticleAdapter(getActivity(), R.layout.item_article, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), ArticleDetailActivity.class)
                        .putExtra("id", list.get(position).getId())
                        .putExtra("type", list.get(position).getLx())
                        .putExtra("isTime", true));
            }
        });
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("token", SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN));
        map.put("pageNumber", page + "");

        commonOkhttp.execute(url, map, new MyStringCallback(getActivity(), false) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // refreshComplete is given page and the layout so it can end whichever gesture is
                // running. onError uses refreshCompleteF instead.
                commonOkhttp.refreshComplete(page, refresh);
                isLoad = false;
                ArticleListEntity entity = gson.fromJson(result, ArticleListEntity.class);
                setData(entity);
            }

            @Override
            public void onOther(String result, int code, String msg) {
                super.onOther(result, code, msg);
                commonOkhttp.refreshComplete(page, refresh);
                isLoad = false;
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                commonOkhttp.refreshCompleteF(page, refresh);
                isLoad = false;
            }

        });
    }

    private void setData(ArticleListEntity result) {
        if (view == null) {
            return;
        }

        List<ArticleEntity> data = result.getData().getData();
        // Worked example: with page at PAGE, a reply of 10 items replaces the list and sets page
        // to PAGE+1. A load-more that then returns 3 items gives 13 rows and page PAGE+2. A
        // further empty reply shows list_bottom and leaves page unchanged.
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
                // An empty first page leaves the list cleared, turns off load-more and shows the
                // no-data text.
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
        // The adapter is notified after every branch, including a clear that left the list empty.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Replies that arrive from now on find no view and change nothing.
        view = null;
    }
}
