/*
 * Drives the user's creation list through three server calls: CZQK for the totals, WDCZ_PAGE for a
 * page of creations filtered by status and title, and CZ_DEL to delete one. ButterKnife binds the
 * views in onCreate before initView and initLv wire up the refresh layout, the search box and the
 * adapter callbacks. status, page and isLoad are shared by the tab handler, the search box and the
 * paging code, and any change of filter goes through getData, which restarts at the first page.
 * Both new and edited creations open CreationActivity for a result.
 */
package com.privatia.lddyzj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.adapter.MyArticleAdapter;
import com.privatia.lddyzj.are.CreationActivity;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ArticleEntity;
import com.privatia.lddyzj.entity.ArticleListEntity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.entity.CzqkEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.CustomDialog;
import com.privatia.lddyzj.view.NestingListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的创作: the counts, the user's own creations filtered by review status and title, paged, with
 * new, edit and delete. A creation saved in CreationActivity reloads the screen.
 */
public class MyCreationActivity extends MyBaseActivity {

    @BindView(R.id.my_creation_ll_search)
    LinearLayout myCreationLlSearch;
    @BindView(R.id.my_creation_tv_num_all)
    TextView myCreationTvNumAll;
    @BindView(R.id.my_creation_tv_to_creation)
    TextView myCreationTvToCreation;
    @BindView(R.id.my_creation_tv_num)
    TextView myCreationTvNum;
    @BindView(R.id.my_creation_tv_all)
    TextView myCreationTvAll;
    @BindView(R.id.my_creation_tv_publish)
    TextView myCreationTvPublish;
    @BindView(R.id.my_creation_tv_ing)
    TextView myCreationTvIng;
    @BindView(R.id.my_creation_tv_no)
    TextView myCreationTvNo;
    @BindView(R.id.my_creation_tv_cg)
    TextView myCreationTvCg;
    @BindView(R.id.my_creation_nlv)
    NestingListView nlv;
    @BindView(R.id.my_creation_refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.layout_no_data_tv)
    TextView tvNoData;
    @BindView(R.id.my_creation_tv_title)
    TextView tvTitle;
    @BindView(R.id.my_creation_edt_search)
    EditText edtSearch;

    /**
     * The request code checked in onActivityResult for both new and edited creations.
     */
    private static final int REQUEST_CREATION = 100;

    private List<ArticleEntity> list = new ArrayList<>();
    private MyArticleAdapter adapter;
    /**
     * The next page to request; it works the same way as in the other paged lists: reset for a
     * first-page load and advanced only when rows arrive.
     */
    private int page = StaticDateUtils.PAGE;
    /**
     * True while a first-page request is pending; every okhttp callback clears it.
     */
    private boolean isLoad;
    /**
     * Review status of the chosen tab: "" all, TG 已通过, TJ 审核中, WTG 未通过, CG 草稿.
     */
    private String status = "";
    /**
     * Holds the delete confirmation so that del's success callback can dismiss it. showDialog
     * replaces it on each call.
     */
    private CustomDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_my_creation);
        // Must run before initView, which uses refresh and edtSearch as bound here.
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("我的创作");

        initView();
        initLv();
        // Highlights the 全部 tab to match the initial empty status.
        setTab(myCreationTvAll);
        okhttpCount();
        getData();
    }

    private void initView() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads both the counts and the first page.
                okhttpCount();
                getData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                okhttp();
            }
        });
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action triggers a reload. Returning false for any other action
            // leaves it to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                getData();
                return true;
            }
            return false;
        });
    }

    private void initLv() {
        adapter = new MyArticleAdapter(this, R.layout.item_article, list);
        adapter.setMyArticleCallback(new MyArticleAdapter.MyArticleCallback() {
            @Override
            public void onClickEdit(int position) {
                // The edit screen is handed the row's id, title and content, and returns through
                // the same request code as a new creation.
                ArticleEntity item = list.get(position);
                startActivityForResult(new Intent(MyCreationActivity.this, CreationActivity.class)
                        .putExtra("id", item.getId())
                        .putExtra("title", item.getTitle())
                        .putExtra("content", item.getContent()), REQUEST_CREATION);
            }

            @Override
            public void onClickDel(int position) {
                showDialog(list.get(position).getId());
            }
        });
        nlv.setAdapter(adapter);
    }

    @OnClick({R.id.my_creation_tv_to_creation, R.id.my_creation_tv_all, R.id.my_creation_tv_publish, R.id.my_creation_tv_ing, R.id.my_creation_tv_no, R.id.my_creation_tv_cg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Starting a new creation returns early, so the tab highlight and status stay as they
            // were.
            case R.id.my_creation_tv_to_creation://去创作
                startActivityForResult(new Intent(this, CreationActivity.class), REQUEST_CREATION);
                return;
            case R.id.my_creation_tv_all://全部
                status = "";
                break;
            case R.id.my_creation_tv_publish://已通过
                status = "TG";
                break;
            case R.id.my_creation_tv_ing://审核中
                status = "TJ";
                break;
            case R.id.my_creation_tv_no://未通过
                status = "WTG";
                break;
            case R.id.my_creation_tv_cg://草稿
                status = "CG";
                break;
        }
        // Every other id in the @OnClick list is a TextView tab, so this cast holds for all of
        // them.
        setTab((TextView) view);
        getData();
    }

    private void setTab(TextView selected) {
        TextView[] tabs = {myCreationTvAll, myCreationTvPublish, myCreationTvIng, myCreationTvNo, myCreationTvCg};
        for (TextView tab : tabs) {
            // Colours the chosen tab colorPrimary and the other four c_333333.
            tab.setTextColor(getResources().getColor(tab == selected ? R.color.colorPrimary : R.color.c_333333));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled edit, reloads nothing.
        if (requestCode == REQUEST_CREATION && resultCode == RESULT_OK) {
            okhttpCount();
            getData();
        }
    }

    /**
     * 创作情况：总数与已通过数
     */
    private void okhttpCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        commonOkhttp.execute(ComUrl.CZQK, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                CzqkEntity entity = gson.fromJson(response, CzqkEntity.class);
                // The counts are updated only when data is present. zs and tgs are turned into
                // text by string concatenation.
                if (entity.getData() != null) {
                    myCreationTvNumAll.setText(entity.getData().getZs() + "");
                    myCreationTvNum.setText(entity.getData().getTgs() + "");
                }
            }
        });
    }

    private void getData() {
        // While a first-page load is pending, further calls return without sending a request.
        if (!isLoad) {
            page = StaticDateUtils.PAGE;
            isLoad = true;
            okhttp();
        }
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        // An empty status asks for all statuses. The title is the trimmed search text and is empty
        // when the box is empty.
        map.put("status", status);
        map.put("title", edtSearch.getText().toString().trim());
        map.put("pageSize", "10");
        map.put("pageNumber", page + "");
        commonOkhttp.execute(ComUrl.WDCZ_PAGE, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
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
                isLoad = false;
            }
        });
    }

    private void setData(ArticleListEntity result) {
        List<ArticleEntity> data = result.getData().getData();
        // Example: a first page with rows replaces the list, advances page, hides the empty label
        // and enables load-more. An empty first page shows the label and disables load-more. A
        // later empty page only shows list_bottom and keeps page unchanged.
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

    private void showDialog(String id) {
        // Builds a new CustomDialog on the dialog_login layout for each delete and sets its
        // question and confirm label here.
        mDialog = new CustomDialog(this, R.layout.dialog_login);
        TextView contentTv = mDialog.findViewById(R.id.dialog_tv_content);
        contentTv.setText("确定删除该创作吗？");
        mDialog.show();
        ((TextView) mDialog.findViewById(R.id.dialog_tv_confirm)).setText("确定");
        // Confirm sends the delete, but the dialog closes only when that request succeeds.
        mDialog.findViewById(R.id.dialog_tv_confirm).setOnClickListener(v -> del(id));
        mDialog.findViewById(R.id.dialog_tv_cancel).setOnClickListener(v -> mDialog.dismiss());
    }

    /**
     * 删除
     */
    private void del(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("cognitionId", id);
        commonOkhttp.execute(ComUrl.CZ_DEL, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // On success the dialog closes and the server's message is shown. The counts and
                // the first page are then reloaded so that the deleted row disappears.
                mDialog.dismiss();
                ComEntity entity = gson.fromJson(response, ComEntity.class);
                showMessage(entity.getMsg());
                okhttpCount();
                getData();
            }
        });
    }
}
