/*
 * Shows a searchable, category-filtered grid of study documents fetched from the server, and opens
 * one in PdfSeeActivity when it is tapped. onCreate loads the list at once and wires three
 * triggers that each end in getList: pull-to-refresh, every edit of the search box, and picking a
 * category in a dialog that getFl fills from a second request. getList sends the current flId and
 * mc fields with the stored token, and initGv rebuilds the grid adapter from each response.
 * Returning from the viewer with RESULT_OK reloads the list, so the reading progress shown per
 * item is current.
 */
package com.privatia.lddyzj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.XxzlFlEntity;
import com.privatia.lddyzj.entity.XxzlListEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.CustomDialog;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StudyFile2Activity extends MyBaseActivity {
    /**
     * Category id sent as flId; null until a category is chosen in the dialog, then set from the
     * chosen entry.
     */
    private String flId;
    /**
     * Search text sent as mc; null until the search box is first edited, then replaced on every
     * change.
     */
    private String mc;

    @BindView(R.id.study_file2_tv_fl)
    TextView tvFl;
    @BindView(R.id.study_file2_edt_search)
    EditText edtSearch;
    @BindView(R.id.study_file2_gv)
    GridView gv;
    @BindView(R.id.study_file2_tv_ll)
    LinearLayout llFl;
    @BindView(R.id.study_file2_refresh)
    SmartRefreshLayout refresh;

    CustomDialog mDialog;
    /**
     * Rows of the category dialog: a leading 全部 entry followed by the server categories, so dialog
     * position 0 is that entry and position n is server item n-1.
     */
    List<XxzlFlEntity.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_study_file2);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("学习资料");

        // Initial load, sent with flId and mc still null.
        getList();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList();
            }
        });
        // Only pull-down refresh is used; the list comes back whole, with no paging.
        refresh.setEnableLoadMore(false);

        llFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFl();
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each changed character replaces mc and fires a new request; clearing the box
                // sends an empty string, not null.
                mc = charSequence.toString();
                getList();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(StudyFile2Activity.this, StaticDateUtils.SP_TOKEN));
        map.put("flId", flId);
        map.put("mc", mc);
        commonOkhttp.execute8(ComUrl.XXZL_SJ, map, new MyStringCallback(StudyFile2Activity.this, false) {
            @Override
            public void onSuccess(String reponse) {
                super.onSuccess(reponse);
                // Each of the three outcomes ends the refresh animation, so the spinner stops
                // whether the request succeeds, returns another code or fails.
                refresh.finishRefresh();
                XxzlListEntity entity = gson.fromJson(reponse, XxzlListEntity.class);
                initGv(entity.getData());
            }

            @Override
            public void onOther(String rs, int code, String msg) {
                super.onOther(rs, code, msg);
                refresh.finishRefresh();
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                refresh.finishRefresh();
            }
        });
    }

    private void initGv(List<XxzlListEntity.DataBean> list) {
        // A new adapter is set on every load, so the grid shows only the latest response.
        gv.setAdapter(new CommonAdapter<XxzlListEntity.DataBean>(StudyFile2Activity.this, R.layout.item_study_file2, list) {
            @Override
            protected void convert(ViewHolder holder, XxzlListEntity.DataBean o, int position) {
                TextView tv1 = holder.getView(R.id.item_study_file2_name);
                TextView tv2 = holder.getView(R.id.item_study_file2_fl);
                TextView tv3 = holder.getView(R.id.item_study_file2_time);
                TextView tv4 = holder.getView(R.id.item_study_file2_progress);
                tv1.setText(o.getMc());
                tv2.setText(o.getFlmc());
                // Progress xxjd counts as read only when it is non-empty and not "0": "35" shows
                // the last read time gxsj and 已读:35%, while "" or "0" shows 未读 and 已读:0%.
                if (!TextUtils.isEmpty(o.getXxjd()) && !(o.getXxjd().equals("0"))) {
                    tv3.setText("上次阅读:" + o.getGxsj());
                    tv4.setText("已读:" + o.getXxjd() + "%");
                } else {
                    tv3.setText("未读");
                    tv4.setText("已读:0%");
                }

            }
        });

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped item from the list this listener was built with; request code
                // 200 is matched in onActivityResult.
                startActivityForResult(new Intent(StudyFile2Activity.this, PdfSeeActivity.class)
                        .putExtra("data", list.get(position)), 200);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the viewer started with code 200 triggers a reload; any
        // other result leaves the grid as it is.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            getList();
        }
    }

    private void getFl() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(StudyFile2Activity.this, StaticDateUtils.SP_TOKEN));
        // Fetched on every tap of the category bar, so each dialog is built from a fresh server
        // response.
        commonOkhttp.execute(ComUrl.XXZL_FL, map, new MyStringCallback(StudyFile2Activity.this) {
            @Override
            public void onSuccess(String reponse) {
                super.onSuccess(reponse);
                XxzlFlEntity entity = gson.fromJson(reponse, XxzlFlEntity.class);
                showDialog(entity.getData());
            }
        });
    }

    private void showDialog(List<XxzlFlEntity.DataBean> list) {
        // Rebuilt on each open, so repeated opens do not pile up duplicate entries.
        data = new ArrayList<>();
        data.add(new XxzlFlEntity.DataBean("全部 "));
        data.addAll(list);
        mDialog = new CustomDialog(StudyFile2Activity.this, R.layout.item_xxzl_fl);
        ListView lv = (ListView) mDialog.findViewById(R.id.item_xxzl_fl_lv);
        lv.setAdapter(new CommonAdapter<XxzlFlEntity.DataBean>(StudyFile2Activity.this, R.layout.item_xxzl_fl_item, data) {
            @Override
            protected void convert(ViewHolder holder, XxzlFlEntity.DataBean o, int position) {
                TextView tv = holder.getView(R.id.item_xxzl_fl_item_tv);
                tv.setText(o.getMc());
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDialog.dismiss();
                // Label, flId and list all follow the tapped row; choosing 全部 sets flId to that
                // entry's own id.
                tvFl.setText(data.get(position).getMc());
                flId = data.get(position).getId();
                getList();
            }
        });

        mDialog.show();
    }

}
