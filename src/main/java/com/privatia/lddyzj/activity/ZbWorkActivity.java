/*
 * Shows work reports for one item named by the "xmId" extra: a header of counts and names, and a
 * list of submitted reports. getNum and getList each post the token and xmId to their own
 * endpoint, then fill the header or the list. Both run on start, on pull-to-refresh and after the
 * add screen returns RESULT_OK, and every response path of both ends the refresh animation.
 * Tapping a row opens a detail screen, and each row's delete button opens a confirm dialog whose
 * confirm button calls del, which dismisses the dialog and reloads the list on success.
 */
package com.privatia.lddyzj.activity;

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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.entity.ZbHbListEntity;
import com.privatia.lddyzj.entity.ZbHbtjEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.CustomDialog;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class ZbWorkActivity extends MyBaseActivity {

    @BindView(R.id.zb_work_lv)
    ListView lv;
    @BindView(R.id.zb_work_tv_zb_name)
    TextView zbName;
    @BindView(R.id.zb_work_tv_hb_name)
    TextView zbHbName;
    @BindView(R.id.zb_work_tv_num_z)
    TextView zbNumZ;
    @BindView(R.id.zb_work_tv_zb_num_year)
    TextView zbNumYear;
    @BindView(R.id.zb_work_tv_zb_num_month)
    TextView zbNumMonth;
    @BindView(R.id.zb_work_tv_add)
    TextView tvAdd;
    @BindView(R.id.zb_work_refresh)
    SmartRefreshLayout refresh;
    /**
     * Holds the latest confirm dialog so del's success callback can dismiss it; each showDialog
     * call replaces it.
     */
    CustomDialog mDialog;


    /**
     * Set once from the intent and sent with every request; it is null when the extra is missing.
     */
    private String xmId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_zb_work);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("工作汇报");
        if (getIntent() != null) {
            xmId = getIntent().getStringExtra("xmId");
            // With an empty xmId nothing is fetched on open, but the pull-to-refresh listener
            // below still calls both requests with that empty value.
            if (!TextUtils.isEmpty(xmId)) {
                getNum();
                getList();
            }
        }
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNum();
                getList();
            }
        });
        // Only pull-down refresh is enabled; the whole list arrives in one response, so there is
        // no paging.
        refresh.setEnableLoadMore(false);

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same xmId so the new report is filed under this item.
                startActivityForResult(new Intent(ZbWorkActivity.this, ZbWorkAddActivity.class).putExtra("xmId", xmId), 200);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child that returns RESULT_OK reloads both the
        // header and the list.
        if (resultCode == RESULT_OK) {
            getNum();
            getList();
        }
    }

    /**
     * Fills the header counters and names. Its callbacks end the refresh on success, on a
     * server-reported failure (onOther) and on error alike, so the spinner stops whichever of the
     * two calls answers first.
     */
    private void getNum() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("xmId", xmId);
        commonOkhttp.execute(ComUrl.ZB_SJGZ_GZSC_TJ, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                refresh.finishRefresh();
                ZbHbtjEntity entity = gson.fromJson(s, ZbHbtjEntity.class);
                ZbHbtjEntity.DataBean dataBean = entity.getData();
                // Appending "" turns each count into a String, so setText shows it as text.
                zbNumMonth.setText(dataBean.getMonth() + "");
                zbNumYear.setText(dataBean.getYear() + "");
                zbNumZ.setText(dataBean.getZs() + "");
                zbName.setText(dataBean.getZbmc());
                zbHbName.setText(dataBean.getXmmc());
            }

            @Override
            public void onOther(String response, int errorCode, String message) {
                super.onOther(response, errorCode, message);
                refresh.finishRefresh();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                refresh.finishRefresh();
            }
        });
    }

    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("xmId", xmId);
        // Uses the same parameters and refresh handling as getNum; only the endpoint and what is
        // done with the result differ.
        commonOkhttp.execute(ComUrl.ZB_SJGZ_GZSB_LIST, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                refresh.finishRefresh();
                ZbHbListEntity entity = gson.fromJson(s, ZbHbListEntity.class);
                // Every load sets a new adapter, so the old rows are replaced rather than merged.
                initLv(entity.getData());
            }

            @Override
            public void onOther(String response, int errorCode, String message) {
                super.onOther(response, errorCode, message);
                refresh.finishRefresh();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                refresh.finishRefresh();
            }
        });
    }

    /**
     * The list is captured final so the item click listener reads the same rows the adapter shows,
     * with position indexing this list directly.
     */
    private void initLv(final List<ZbHbListEntity.DataBean> list) {
        lv.setAdapter(new CommonAdapter<ZbHbListEntity.DataBean>(this, R.layout.item_zb_work_huibao, list) {

            @Override
            protected void convert(ViewHolder viewHolder, final ZbHbListEntity.DataBean item, int position) {
                TextView tvTitle = viewHolder.getView(R.id.item_zb_work_hb_tv_title);
                TextView tvDel = viewHolder.getView(R.id.item_zb_work_hb_tv_del);
                TextView tvTime = viewHolder.getView(R.id.item_zb_work_hb_tv_time);
                tvTitle.setText(item.getTbxnr());
                tvTime.setText("汇报时间：" + item.getTbpc());
                // The listener is reset on every bind, so a recycled row view always deletes the
                // item it currently shows.
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the item's tbpcstr, which del then sends as the "tbpc" parameter.
                        showDialog(item.getTbpcstr());
                    }
                });
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets the row's own xmId plus its tbpc and tbpcstr values.
                startActivity(new Intent(ZbWorkActivity.this, ZbWorkDetailActivity.class)
                        .putExtra("xmId", list.get(position).getXmId())
                        .putExtra("tbpc", list.get(position).getTbpc())
                        .putExtra("tbpcStr", list.get(position).getTbpcstr())
                );
            }
        });
    }


    /**
     * Builds a fresh dialog from the shared dialog layout, changing only its texts: confirm
     * deletes, and cancel just dismisses.
     */
    private void showDialog(final String id) {
        mDialog = new CustomDialog(this, R.layout.dialog_login);
        TextView tvContent = (TextView) mDialog.findViewById(R.id.dialog_tv_content);
        tvContent.setText("确定删除该汇报吗？");
        mDialog.show();

        TextView dialogTvConfirm = (TextView) mDialog.findViewById(R.id.dialog_tv_confirm);
        dialogTvConfirm.setText("确定");
        mDialog.findViewById(R.id.dialog_tv_confirm).setOnClickListener(v -> del(id));
        mDialog.findViewById(R.id.dialog_tv_cancel).setOnClickListener(v -> mDialog.dismiss());
    }

    /**
     * 删除汇报
     */
    private void del(String tbpc) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("xmId", xmId);
        map.put("tbpc", tbpc);
        // Uses the one-argument callback constructor, unlike the two loads above, which pass
        // false.
        commonOkhttp.execute(ComUrl.ZB_SJGZ_GZSB_REMOVE, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Dismissal happens only in this success path, so after a failed delete the dialog
                // stays open.
                mDialog.dismiss();
                ComEntity entity = gson.fromJson(s, ComEntity.class);
                showMessage(entity.getMsg());
                // Only the list is reloaded, so the header counts from getNum keep their old
                // values until the next refresh.
                getList();
            }
        });
    }
}
