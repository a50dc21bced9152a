/*
 * Lists the current user's records and lets them add, edit, delete or open them. getList posts the
 * stored token to RCJB_LIST and rebuilds the ListView adapter from the parsed entity. Rows whose
 * status text contains "未" show delete and edit buttons. Delete opens a confirm dialog, then calls
 * del, which dismisses the dialog and reloads the list on success. Add and edit both start
 * RcjbAddActivity with request code 200, and any RESULT_OK return reloads the list. Tapping a row
 * opens RcjbDetailActivity with that row's id and colour.
 */
package com.privatia.lddyzj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.entity.RcjbListEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.CustomDialog;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class RcjbListActivity extends MyBaseActivity {

    @BindView(R.id.rcjb_list_lv)
    ListView lv;

    /**
     * Holds the most recently shown delete dialog; del's callback dismisses whatever dialog is
     * stored here when the response arrives.
     */
    CustomDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_rcjb_list);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("列表");
        getTvRight2().setText("添加");
        getTvRight2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加
                startActivityForResult(new Intent(RcjbListActivity.this, RcjbAddActivity.class), 200);
            }
        });
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so a successful return from either add or edit triggers a
        // reload.
        if (resultCode == RESULT_OK) {
            getList();
        }
    }

    /**
     * 获取列表
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        commonOkhttp.execute8(ComUrl.RCJB_LIST, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                RcjbListEntity entity = gson.fromJson(response, RcjbListEntity.class);
                // Each load installs a new adapter and a new click listener, both bound to the new
                // list.
                initLv(entity.getData());
            }
        });
    }

    /**
     * 加载列表
     */
    private void initLv(final List<RcjbListEntity.DataBean> list) {
        // The adapter calls convert for each visible row, reusing row views and their holder.
        lv.setAdapter(new CommonAdapter<RcjbListEntity.DataBean>(RcjbListActivity.this, R.layout.item_rcjb_list, list) {
            @Override
            protected void convert(ViewHolder viewHolder, final RcjbListEntity.DataBean item, int position) {
                TextView tvTitle = viewHolder.getView(R.id.item_rcjb_list_tv_title);
                TextView tvState = viewHolder.getView(R.id.item_zb_work_hb_tv_state);
                TextView tvTime = viewHolder.getView(R.id.item_rcjb_list_tv_time);
                TextView tvDel = viewHolder.getView(R.id.item_rcjb_list_del);
                TextView tvChange = viewHolder.getView(R.id.item_rcjb_list_change);

                tvTitle.setText(item.getMc());
                tvTime.setText("时间：" + item.getCjsj());
                String zt = item.getZt();
                tvState.setText(zt);
                // The row's own ztys value supplies the status colour; the same value is later
                // passed on to the detail screen.
                tvState.setTextColor(Color.parseColor(item.getZtys()));
                // Visibility is set in both branches because row views are reused. Without the
                // else branch, a reused row could keep the buttons of an earlier unfinished item.
                if (!TextUtils.isEmpty(zt) && zt.contains("未")) {
                    tvDel.setVisibility(View.VISIBLE);
                    tvChange.setVisibility(View.VISIBLE);
                    tvDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除
                            showDialog(item.getId() + "");
                        }
                    });
                    tvChange.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到修改
                            startActivityForResult(new Intent(RcjbListActivity.this, RcjbAddActivity.class)
                                    .putExtra("id", item.getId() + ""), 200);
                        }
                    });
                } else {
                    tvDel.setVisibility(View.GONE);
                    tvChange.setVisibility(View.GONE);
                }
            }
        });

        // Position indexes the list captured by this call, so the listener always matches the
        // adapter built from the same data.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到详情
                startActivity(new Intent(RcjbListActivity.this, RcjbDetailActivity.class)
                        .putExtra("id", list.get(position).getId() + "")
                        .putExtra("ztys", list.get(position).getZtys()));
            }
        });
    }

    /**
     * A new dialog is created on every call. The lambdas capture this call's id, so confirming
     * deletes the row that was tapped.
     */
    private void showDialog(String id) {
        mDialog = new CustomDialog(this, R.layout.dialog_login);
        TextView contentTv = (TextView) mDialog.findViewById(R.id.dialog_tv_content);
        contentTv.setText("确定删除该信息吗？");
        mDialog.show();
        ((TextView) mDialog.findViewById(R.id.dialog_tv_confirm)).setText("确定");
        // Confirm does not close the dialog itself; it stays open until del gets a successful
        // response.
        mDialog.findViewById(R.id.dialog_tv_confirm).setOnClickListener(v -> del(id));
        mDialog.findViewById(R.id.dialog_tv_cancel).setOnClickListener(v -> mDialog.dismiss());
    }

    /**
     * 删除
     */
    private void del(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("id", id);
        commonOkhttp.execute(ComUrl.RCJB_DEL, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The dialog is closed only on success, so it stays open if the request fails.
                mDialog.dismiss();
                ComEntity entity = gson.fromJson(response, ComEntity.class);
                // The server's message is shown as is.
                showMessage(entity.getMsg());
                // The list is reloaded from the server instead of removing the row locally.
                getList();
            }
        });
    }
}
