/*
 * Shows the details of one report. onCreate reads xmId and tbpcStr from the launching Intent, and
 * only when xmId is non-empty does getDetail post them, with the stored token, to
 * ComUrl.ZB_SJGZ_GZSB_DETAIL. On success the response is parsed with gson into ZbWorkDetailEntity.
 * initView then fills two header TextViews and the NestingListView, with one row for each entry of
 * getSbxxs.
 */
package com.privatia.lddyzj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ZbWorkDetailEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.NestingListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.HashMap;

public class ZbWorkDetailActivity extends MyBaseActivity {

    @BindView(R.id.zb_work_detail_tv_zb_name)
    TextView tvZbName;
    @BindView(R.id.zb_work_detail_tv_name)
    TextView tvName;
    @BindView(R.id.zb_work_detail_nlv)
    NestingListView nlv;

    /**
     * Values from the Intent: xmId decides whether a request is made at all, and tbpcStr is sent
     * under the key tbpc.
     */
    private String xmId;
    private String tbpc;
    private String tbpcStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_zb_work_detail);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("汇报详情");

        // With an empty or missing xmId no request is made, so the bound views keep whatever the
        // layout gives them.
        if (getIntent() != null) {
            xmId = getIntent().getStringExtra("xmId");
            tbpc = getIntent().getStringExtra("tbpc");
            tbpcStr = getIntent().getStringExtra("tbpcStr");

            if (!TextUtils.isEmpty(xmId))
                getDetail();

        }

    }

    private void getDetail() {

        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        params.put("xmId", xmId);
        params.put("tbpc", tbpcStr);

        commonOkhttp.execute(ComUrl.ZB_SJGZ_GZSB_DETAIL, params, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                // Runs after the base callback's onSuccess. initView receives getData() directly,
                // so the response has to carry a data object for the views to be filled.
                ZbWorkDetailEntity entity = gson.fromJson(response, ZbWorkDetailEntity.class);
                initView(entity.getData());

            }
        });

    }

    private void initView(ZbWorkDetailEntity.DataBean data) {

        tvZbName.setText(data.getZbmc());
        tvName.setText(data.getXmmc());

        // Each item_zb_work_detail row shows a label and its value; an item with tbx "X" and tbxnr
        // "Y" renders as "X：" beside "Y".
        nlv.setAdapter(new CommonAdapter<ZbWorkDetailEntity.DataBean.SbxxsBean>(this, R.layout.item_zb_work_detail, data.getSbxxs()) {
            @Override
            protected void convert(ViewHolder holder, ZbWorkDetailEntity.DataBean.SbxxsBean item, int position) {

                TextView tv = holder.getView(R.id.item_zb_work_detail_tv);
                TextView tvValue = holder.getView(R.id.item_zb_work_detail_tv_value);

                tv.setText(item.getTbx() + "：");
                tvValue.setText(item.getTbxnr());

            }
        });

    }

}
