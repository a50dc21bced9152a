/*
 * Opens an assessment page in a WebView. onCreate binds views, wraps the WebView in InWebView,
 * installs a chrome client, then asks the server to start the exam whose id came in the intent.
 * The returned relative URL is appended to ComUrl.ComUrl and loaded. The page's JavaScript alerts
 * appear as toasts, and the save-success alert ends the activity with RESULT_OK.
 */
package com.privatia.lddyzj.activity.school;

import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.InWebView;
import com.privatia.lddyzj.utils.SPUtils;

import java.util.HashMap;

public class TestDetailActivity extends MyBaseActivity {

    @BindView(R.id.test_wv)
    WebView testWv;
    @BindView(R.id.test_pb)
    ProgressBar pg1;
    InWebView inWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_test_detail);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("测评");
        inWebView = new InWebView(testWv);
        testWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Toast.makeText(TestDetailActivity.this, message, Toast.LENGTH_LONG).show();
                result.confirm();
                // Only this exact text counts as completion; any other alert leaves the page open.
                if (message.equals("保存成功!")) {
                    setResult(RESULT_OK);
                    finishActivity();
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and otherwise shows the current percentage, so a new page
                // load makes it visible again.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(newProgress);
                }
            }
        });
        okhttp();
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, "token"));
        // The id comes from the row's enter button in TestActivity.
        map.put("examThemeId", getIntent().getStringExtra("id"));
        commonOkhttp.execute(ComUrl.START_KS, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ComEntity result = gson.fromJson(response, ComEntity.class);
                // If the response has no url, nothing is loaded and the WebView stays blank.
                if (result!= null&&result.getUrl()!=null){
                    inWebView.loadUrl(ComUrl.ComUrl+result.getUrl());
                }
            }
        });
    }
}
