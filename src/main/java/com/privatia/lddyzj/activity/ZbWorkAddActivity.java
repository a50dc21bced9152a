/*
 * Loads the fill-in form for one item from the server, builds one label-and-input row per form
 * entry, and submits the answers. getInfo fetches the form, and initView inflates the rows; each
 * EditText writes its text back into its entry as the user types. When the add button is tapped,
 * verify checks every entry and builds jsonStr from them. save then posts it and, on success,
 * returns RESULT_OK so the caller reloads.
 */
package com.privatia.lddyzj.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.entity.ZbWorkFormEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

import java.util.HashMap;
import java.util.List;

public class ZbWorkAddActivity extends MyBaseActivity {


    @BindView(R.id.zb_work_add_tv_zb_name)
    TextView tvZbName;
    @BindView(R.id.zb_work_add_tv_name)
    TextView tvName;
    @BindView(R.id.zb_work_add_nlv)
    LinearLayout nlv;
    @BindView(R.id.zb_work_add_tv_add)
    TextView tvAdd;

    private String xmId;
    private String jsonStr;
    /**
     * The entries are shared by the input rows and verify; edits land in these objects, not only
     * in the views.
     */
    private List<ZbWorkFormEntity.DataBean.TbxsBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_zb_work_add);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("汇报详情");
        if (getIntent() != null) {
            xmId = getIntent().getStringExtra("xmId");
            getInfo();
        }

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save runs only when verify returns true, and it sends the jsonStr that verify
                // has just built.
                if (verify())
                    save();
            }
        });
    }


    private void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("xmId", xmId);
        commonOkhttp.execute(ComUrl.ZB_SJGZ_GZSB_FORM, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                ZbWorkFormEntity entity = gson.fromJson(s, ZbWorkFormEntity.class);

                initView(entity.getData());
            }
        });
    }

    private void initView(ZbWorkFormEntity.DataBean dataBean) {
        tvZbName.setText(dataBean.getZbmc());
        tvName.setText(dataBean.getXmmc());
        list = dataBean.getTbxs();
        for (int i = 0; i < list.size(); i++) {
            ZbWorkFormEntity.DataBean.TbxsBean item = list.get(i);
            // Each row is inflated without a parent and then appended to nlv in list order.
            View view = LayoutInflater.from(this).inflate(R.layout.item_zb_work_add, null);
            TextView tvItem = (TextView) view.findViewById(R.id.item_zb_work_add_tv);
            EditText edt = (EditText) view.findViewById(R.id.item_zb_work_add_edt);
            tvItem.setText(item.getTbx());
            edt.setText(item.getTbxnr());
            // item is captured per iteration, so each watcher updates only its own entry.
            edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    item.setTbxnr(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            nlv.addView(view);
        }
    }

    private boolean verify() {
        // jsonStr is rebuilt from scratch on every tap, so a failed earlier attempt leaves nothing
        // behind.
        jsonStr = "[";
        // Nothing is saved before the form has arrived.
        if (list == null) {
            return false;
        }
        for (ZbWorkFormEntity.DataBean.TbxsBean bean : list) {
            jsonStr = jsonStr + bean.toString();
            // The check runs after the append, so the first empty entry stops the loop. With two
            // entries and the second one empty, the message names the second entry's label and
            // false is returned.
            if (TextUtils.isEmpty(bean.getTbxnr())) {
                showMessage("请填写" + bean.getTbx());
                return false;
            }
        }
        // Drops the comma after the last bean string before closing the bracket.
        if (jsonStr.endsWith(",")) {
            jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
        }
        jsonStr = jsonStr + "]";
        System.out.println("jsonStr==========" + jsonStr);
        return true;
    }

    private void save() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("xmId", xmId);
        map.put("jsonstr", jsonStr);
        // Posts through execute8 rather than execute, unlike the other requests in this screen.
        commonOkhttp.execute8(ComUrl.ZB_SJGZ_GZSB_SAVE, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                ComEntity entity = gson.fromJson(s, ComEntity.class);
                showMessage(entity.getMsg());
                // RESULT_OK is what ZbWorkActivity checks before it reloads.
                setResult(RESULT_OK);
                finishActivity();
            }
        });

    }
}
