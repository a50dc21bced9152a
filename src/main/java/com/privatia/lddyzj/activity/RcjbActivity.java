/*
 * Shows the entries returned for the stored token in a grid and opens the chosen one in
 * PdfSeeActivity. onCreate binds views, sets the title and calls getList, which posts the token to
 * ComUrl.RCJB through execute8. The parsed RcjbEntity supplies the grid rows and an sfxsbtn flag.
 * Only when that flag equals "Y" does the right-hand title text become a button that opens
 * RcjbListActivity; otherwise it is hidden.
 */
package com.privatia.lddyzj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.RcjbEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 人才简报
 */
public class RcjbActivity extends MyBaseActivity {


    @BindView(R.id.rcjb_gv)
    GridView gv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_rcjb);
        ButterKnife.bind(this);

        setIvBack();

        setTvTitle("人才简报");

        getList();

    }

    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        commonOkhttp.execute8(ComUrl.RCJB, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                RcjbEntity rcjbEntity = gson.fromJson(response, RcjbEntity.class);
                // The response is expected to carry a data object, and its getJbData list becomes
                // both the adapter data and the source for click lookups.
                List<RcjbEntity.DataBean.JbDataBean> list = rcjbEntity.getData().getJbData();
                initGv(list);
                // isEmpty guards against null before equals. Any value other than exactly "Y"
                // hides the button, so it takes up no space.
                if (!TextUtils.isEmpty(rcjbEntity.getData().getSfxsbtn()) && rcjbEntity.getData().getSfxsbtn().equals("Y")) {
                    getTvRight2().setText("管理");
                    getTvRight2().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(RcjbActivity.this, RcjbListActivity.class));
                        }
                    });
                } else {
                    getTvRight2().setVisibility(View.GONE);
                }
            }
        });
    }


    private void initGv(List<RcjbEntity.DataBean.JbDataBean> list) {
        // Reuses the item_study_file2 row layout but hides its progress and time views, so only
        // getMc and getFlmc are shown.
        gv.setAdapter(new CommonAdapter<RcjbEntity.DataBean.JbDataBean>(RcjbActivity.this, R.layout.item_study_file2, list) {
            @Override
            protected void convert(ViewHolder viewHolder, RcjbEntity.DataBean.JbDataBean jbDataBean, int position) {

                TextView tvName = viewHolder.getView(R.id.item_study_file2_name);
                TextView tvFL = viewHolder.getView(R.id.item_study_file2_fl);
                TextView tvTime = viewHolder.getView(R.id.item_study_file2_time);
                TextView tvWb = viewHolder.getView(R.id.item_study_file2_progress);
                tvWb.setVisibility(View.GONE);
                tvName.setText(jbDataBean.getMc());
                tvFL.setText(jbDataBean.getFlmc());
                tvTime.setVisibility(View.GONE);
            }
        });
        // The listener captures the same list given to the adapter, so position indexes both in
        // the same way.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // PdfSeeActivity reads a list item instead when "dz" is empty, and has none here.
                if (TextUtils.isEmpty(list.get(position).getZldz())) {
                    showMessage("该简报暂无文件");
                    return;
                }
                // Only a non-empty getZldz value reaches PdfSeeActivity, where it is passed as the
                // "dz" extra.
                startActivity(new Intent(RcjbActivity.this, PdfSeeActivity.class).putExtra("dz", list.get(position).getZldz()));
            }
        });
    }


}
