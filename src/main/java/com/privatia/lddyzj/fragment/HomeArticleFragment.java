/*
 * Shows one page of a paged article list inside a home-screen ViewPager. The host supplies the
 * pager, a shared refresh layout, the outer scroll view, a category id and this page's position.
 * Articles of that category load ten at a time, optionally filtered by a title key. getData
 * restarts from the first page, while getDataMore asks for the next one. The isLoad flag allows
 * only one request at a time. Results go into the list shared with ArticleAdapter, and tapping a
 * row opens ArticleDetailActivity with that article's id and type.
 */
package com.privatia.lddyzj.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.activity.ArticleDetailActivity;
import com.privatia.lddyzj.adapter.ArticleAdapter;
import com.privatia.lddyzj.base.MyBaseFragment;
import com.privatia.lddyzj.entity.ArticleEntity;
import com.privatia.lddyzj.entity.ArticleListEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.NestingListView;
import com.privatia.lddyzj.view.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeArticleFragment extends MyBaseFragment {

    private Context context;
    private View view;
    @BindView(R.id.layout_no_data_tv)
    TextView tvNoData;
    @BindView(R.id.home_article_lv)
    NestingListView lv;
    /**
     * Backing list shared with the adapter: cleared when first-page results arrive, extended on
     * later pages.
     */
    private List<ArticleEntity> list = new ArrayList<>();
    private ArticleAdapter adapter;
    private Unbinder unbinder;
    /**
     * Next page to request. It starts at StaticDateUtils.PAGE and advances only after a page that
     * returned items.
     */
    private int page = StaticDateUtils.PAGE;
    /**
     * True while a request is pending. It is set before okhttp and cleared in each of the three
     * callbacks.
     */
    private boolean isLoad;
    private ViewPagerForScrollView vp;
    private SmartRefreshLayout refresh;
    private ScrollView sv;
    private String id;
    private int pos;

    public HomeArticleFragment(ViewPagerForScrollView vp, SmartRefreshLayout refresh, ScrollView sv, String id, int pos) {
        this.vp = vp;
        this.refresh = refresh;
        this.sv = sv;
        this.id = id;
        this.pos = pos;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_article, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers this page's root view with the pager under its position.
        vp.setObjectForPosition(view, pos);
        initLv();
        // An empty key loads the category without a title filter.
        getData("");
        return view;
    }

    public void getData(String key) {
        // Skips calls made before onCreateView. If a request is pending, the reset to the first
        // page is dropped rather than queued.
        if (view != null && !isLoad) {
            page = StaticDateUtils.PAGE;
            isLoad = true;
            okhttp(key);
        }
    }

    /**
     * No page reset and no view check here: it asks for whatever page the last non-empty load
     * moved to.
     */
    public void getDataMore(String key) {
        if (!isLoad) {
            isLoad = true;
            okhttp(key);
        }
    }

    private void initLv() {
        adapter = new ArticleAdapter(getActivity(), R.layout.item_article, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), ArticleDetailActivity.class)
                        .putExtra("id", list.get(position).getId())
                        .putExtra("type", list.get(position).getLx())
                );
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LoggerUtil.i("-----------setUserVisibleHint---------" + isVisibleToUser);
        if (!isVisibleToUser) {
            // When the page stops being visible, the shared scroll view smoothly returns to the
            // top.
            sv.smoothScrollTo(0, 0);
        }
    }

    public void okhttp(String key) {
        HashMap<String, String> map = new HashMap();
        map.put("catId", id);
        map.put("title", key);
        map.put("token", SPUtils.getPreference(getActivity(), StaticDateUtils.SP_TOKEN));
        map.put("pageSize", "10");
        // Page size is fixed at 10; the page number is sent as text.
        map.put("pageNumber", page + "");
        commonOkhttp.execute8(ComUrl.ARTICLE, map, new MyStringCallback(getActivity(), false) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // commonOkhttp gets the current page and the shared layout to end its refresh or
                // load-more state; errors use refreshCompleteF instead.
                commonOkhttp.refreshComplete(page, refresh);
                isLoad = false;
                ArticleListEntity articleListEntity = gson.fromJson(result, ArticleListEntity.class);
                // Captured before setData, because setData increments page. For example, when page
                // equals PAGE, a non-empty result moves it to PAGE+1, and a check made afterward
                // would miss the first page.
                boolean first = page == StaticDateUtils.PAGE;
                setData(articleListEntity);
                if (first) {
                    sv.smoothScrollTo(0, 0);
                }
                // The success toast appears only for a keyword search, and only on its first page.
                if (!TextUtils.isEmpty(key)) {
                    if (first) {
                        showMessage("搜索成功！");
                    }
                }
            }

            @Override
            public void onOther(String result, int tag, String msg) {
                super.onOther(result, tag, msg);
                commonOkhttp.refreshComplete(page, refresh);
                isLoad = false;
            }

            @Override
            public void onError(String result) {
                super.onError(result);
                commonOkhttp.refreshCompleteF(page, refresh);
                isLoad = false;
            }
        });
    }

    private void setData(ArticleListEntity articleListEntity) {
        // Results that arrive before any view was created are dropped.
        if (view == null) {
            return;
        }
        List<ArticleEntity> as = articleListEntity.getData().getData();
        if (page == StaticDateUtils.PAGE) {
            list.clear();
            // A non-empty first page hides the no-data label and enables load-more. An empty one
            // shows the label and disables load-more, so the user cannot page past nothing.
            if (as != null && as.size() > 0) {
                list.addAll(as);
                page++;
                if (tvNoData != null) tvNoData.setVisibility(View.GONE);
                if (refresh != null) refresh.setEnableLoadMore(true);
            } else {
                if (refresh != null) refresh.setEnableLoadMore(false);
                if (tvNoData != null) tvNoData.setVisibility(View.VISIBLE);
            }
        } else {
            if (as != null && as.size() > 0) {
                list.addAll(as);
                page++;
            } else {
                // An empty later page leaves page unchanged and shows the end-of-list message; the
                // next getDataMore asks for the same page again.
                showMessage(getString(R.string.list_bottom));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, so the bound fields no longer point to the
        // destroyed views.
        unbinder.unbind();
    }
}
