/*
 * A service screen with two tabs: a contact web page and a feedback form. onCreate wraps the web
 * view in InWebView, asks for the contact page URL and loads the feedback categories. The
 * categories fill listYjType, which backs a single-choice tag layout. A tag click sets the
 * selection flags in those beans, and save reads the selected key, sends it with the token and the
 * trimmed text, and then resets the form. inWebView is created in onCreate and released in
 * onDestroy.
 */
package com.privatia.lddyzj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ArticleDetailEntity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.entity.YjTypeEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.InWebView;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.privatia.lddyzj.view.CustomDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceConsultActivity extends MyBaseActivity {
    /**
     * Filled by getType, shown by tagAdapter, marked by the tag click listener and read by save
     * and its callback.
     */
    ArrayList<YjTypeEntity.DataBean> listYjType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_service_consult);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("服务咨询");

        // Must exist before okhttp() runs, because that callback loads the URL through inWebView.
        inWebView = new InWebView(wv);
        okhttp();
        getType();
    }

    @BindView(R.id.service_consult_tv_lxwm)
    TextView tvLxwm;
    @BindView(R.id.service_consult_tv_yjfk)
    TextView tvYjfk;
    @BindView(R.id.service_consult_wv)
    WebView wv;
    @BindView(R.id.service_consult_flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.service_consult_edt_content)
    EditText edtContent;


    @OnClick({R.id.service_consult_tv_lxwm, R.id.service_consult_tv_yjfk, R.id.service_consult_tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.service_consult_tv_lxwm://联系我们
                // The two tabs swap backgrounds, and only the contact tab shows the web view. The
                // feedback tab hides it.
                tvLxwm.setBackground(getResources().getDrawable(R.drawable.bg_sel_service_consult));
                tvYjfk.setBackground(getResources().getDrawable(R.drawable.bg_unsel_service_consult));

                wv.setVisibility(View.VISIBLE);

                break;
            case R.id.service_consult_tv_yjfk://意见反馈
                tvYjfk.setBackground(getResources().getDrawable(R.drawable.bg_sel_service_consult));
                tvLxwm.setBackground(getResources().getDrawable(R.drawable.bg_unsel_service_consult));

                wv.setVisibility(View.GONE);


                break;

            case R.id.service_consult_tv_commit://提交
                // An empty text is rejected here, before save checks for a login token.
                if (TextUtils.isEmpty(edtContent.getText())) {
                    showMessage("请输入意见内容");
                    return;
                }

                save();
                break;
        }
    }


    private InWebView inWebView;

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();

        // Sends no parameters. The returned relative URL is appended to the ComUrl.ComUrl base
        // before loading.
        commonOkhttp.execute(ComUrl.LXWM, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ArticleDetailEntity enity = gson.fromJson(response, ArticleDetailEntity.class);
                if (enity != null && enity.getData() != null) {
                    String url = enity.getData().getUrl();
                    inWebView.loadUrl(ComUrl.ComUrl + url);
                }
            }
        });
    }

    /**
     * 获取意见反馈分类
     */
    private void getType() {
        HashMap<String, String> map = new HashMap<>();

        commonOkhttp.execute(ComUrl.LYFL, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {
                    // getString also returns an array's JSON text, so data may arrive as a string
                    // or as an array and is parsed again as an array either way.
                    JSONObject obj = new JSONObject(response);
                    String data = obj.getString("data");
                    JSONArray jsonArray = new JSONArray(data);
                    JSONObject obj2;
                    // Each key/value pair of each array element becomes one category. For example,
                    // [{"1":"A","2":"B"}] gives two tags labelled A and B, with keys "1" and "2".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        obj2 = jsonArray.getJSONObject(i);
                        Iterator<String> iterator = obj2.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = obj2.getString(key);
                            listYjType.add(new YjTypeEntity.DataBean(key, value));
                        }
                    }

                } catch (JSONException e) {
                    // A malformed response is rethrown unchecked, so setFlowlayout is not reached.
                    throw new RuntimeException(e);
                }
                // The tag layout is built only after the categories have been parsed.
                setFlowlayout();
            }
        });
    }

    TagAdapter<YjTypeEntity.DataBean> tagAdapter;

    /**
     * 设置流布局
     */
    private void setFlowlayout() {

        // Limits the library's own tag selection to one tag at a time.
        flowlayout.setMaxSelectCount(1);
        tagAdapter = new TagAdapter<YjTypeEntity.DataBean>(listYjType) {

            @Override
            public View getView(FlowLayout parent, int position, YjTypeEntity.DataBean yjType) {
                TextView tv = (TextView) LayoutInflater.from(ServiceConsultActivity.this).inflate(R.layout.item_yj_type, flowlayout, false);
                tv.setText(yjType.getValue());
                // Only selected beans get the selected background; the others keep the item
                // layout's default.
                if (yjType.isSel()) {
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_sel_service_consult));
                }

                return tv;
            }
        };
        flowlayout.setAdapter(tagAdapter);

        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Every flag is cleared before the clicked one is toggled, so the toggle always
                // ends true. A second click on the same tag goes true → false → true and leaves it
                // selected.
                for (YjTypeEntity.DataBean yjType : listYjType) {
                    yjType.setSel(false);
                }
                listYjType.get(position).setSel(!listYjType.get(position).isSel());

                tagAdapter.notifyDataChanged();
                return true;
            }
        });
    }

    private void save() {

        // Feedback needs a stored login token; without one, nothing is sent.
        if (TextUtils.isEmpty(SPUtils.getPreference(ServiceConsultActivity.this, StaticDateUtils.SP_TOKEN))) {
            showMessage("请先登录");
            return;
        }

        // Stays null if no tag is selected. The click handler leaves at most one bean selected, so
        // at most one key is picked up.
        String key = null;
        for (YjTypeEntity.DataBean yjType : listYjType) {
            if (yjType.isSel()) {
                key = yjType.getKey();
            }
        }


        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(ServiceConsultActivity.this, StaticDateUtils.SP_TOKEN));
        map.put("lx", key);
        // The text is trimmed before it is sent; only the unrimmed text was checked for emptiness.
        map.put("ms", edtContent.getText().toString().trim());

        commonOkhttp.execute8(ComUrl.LYFK, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // On success, shows the server's message, then clears the text and every tag
                // selection so the form is ready again.
                ComEntity enity = gson.fromJson(response, ComEntity.class);
                showDialog(enity.getMsg());
                edtContent.setText("");

                for (YjTypeEntity.DataBean yjType : listYjType) {
                    yjType.setSel(false);
                }
                tagAdapter.notifyDataChanged();
            }
        });
    }


    CustomDialog mDialog;

    /**
     * Each call builds a new dialog and stores it in mDialog. Cancel is hidden, so only the
     * confirm button remains, and it dismisses the dialog.
     */
    private void showDialog(String str) {
        mDialog = new CustomDialog(this, R.layout.dialog_yj_success);

        TextView tvContent = mDialog.findViewById(R.id.dialog_tv_content);
        tvContent.setText(str);
        mDialog.show();


        TextView tvConfirm = mDialog.findViewById(R.id.dialog_tv_confirm);
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        TextView tvCancel = mDialog.findViewById(R.id.dialog_tv_cancel);
        tvCancel.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view wrapper created in onCreate.
        inWebView.myDestroy();
    }
}
