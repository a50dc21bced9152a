/*
 * Shows one record's details. onCreate reads the "id" and "ztys" intent extras, then getDetail
 * posts the stored token and id to RCJB_DETAIL. On success, the response is parsed twice. Gson
 * turns it into an RcjbBean that setView copies into the text views. getType separately walks the
 * raw JSON to find the label for the record's jblx code. The extras must be read before getDetail
 * runs, because the request sends id and the callback colours the state text with ztys.
 */
package com.privatia.lddyzj.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.RcjbDetailEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RcjbDetailActivity extends MyBaseActivity {
    @BindView(R.id.rcjb_detail_tv_title)
    TextView tvTitle;
    @BindView(R.id.rcjb_detail_tv_state)
    TextView tvState;
    @BindView(R.id.rcjb_detail_tv_type)
    TextView tvType;
    @BindView(R.id.rcjb_detail_tv_time)
    TextView tvTime;
    @BindView(R.id.rcjb_detail_tv_content)
    TextView tvContent;
    @BindView(R.id.rcjb_detail_tv_yj_content)
    TextView tvYjContent;

    /**
     * Record id from the "id" extra, sent as the "id" request parameter.
     */
    private String id;
    /**
     * Colour string from the "ztys" extra, passed to Color.parseColor in setView.
     */
    private String ztys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_rcjb_detail);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("详情");

        // Both extras are read before getDetail, since its request and its callback depend on
        // them.
        ztys = getIntent().getStringExtra("ztys");
        id = getIntent().getStringExtra("id");
        getDetail();
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("id", id);
        // The request is asynchronous, so the views are filled only when onSuccess runs on the
        // response.
        commonOkhttp.execute(ComUrl.RCJB_DETAIL, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The bean is reached through data then rcjb in the response; the type label is
                // not part of it.
                RcjbDetailEntity.DataBean.RcjbBean rcjb = gson.fromJson(response, RcjbDetailEntity.class).getData().getRcjb();
                setView(rcjb);
                // The type code from the bean is matched against the lxs entries of the same raw
                // response.
                getType(response, rcjb.getJblx());
            }
        });
    }

    /**
     * 获取类型
     */
    private void getType(String response, String lx) {
        try {
            // The data member is read as a string and parsed again, and lxs is handled the same
            // way.
            String data = new JSONObject(response).getString("data");
            String lxs = new JSONObject(data).getString("lxs");
            JSONArray array = new JSONArray(lxs);
            // Each array element is an object whose keys are codes and whose values are labels.
            // For example, with lx "2" and the element {"2":"A"}, tvType shows "A".
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String s = iterator.next();
                    if (s.equals(lx)) {
                        tvType.setText(jsonObject.getString(s));
                        // This break only leaves the key loop, so later array elements are still
                        // scanned and a later match overwrites the text.
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked, so it propagates out of the success
            // callback.
            throw new RuntimeException(e);
        }
    }

    /**
     * 设置view
     */
    private void setView(RcjbDetailEntity.DataBean.RcjbBean dataBean) {
        tvTitle.setText(dataBean.getJbmc());
        tvTime.setText(dataBean.getSjsjStr());
        tvContent.setText(dataBean.getJbnr());
        tvState.setText(dataBean.getZtmc());
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        tvState.setTextColor(Color.parseColor(ztys));
        tvYjContent.setText(dataBean.getShyj());
    }

}
