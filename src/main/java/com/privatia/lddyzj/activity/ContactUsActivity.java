/*
 * Requests the contact page's relative url from LXWM with an empty parameter map and loads it,
 * prefixed with the server base, into a WebView wrapped by InWebView. onCreate sets up the view
 * and starts the request; onDestroy releases the web view.
 */
package com.privatia.lddyzj.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ArticleDetailEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.InWebView;

import java.util.HashMap;

/**
 * 联系我们: the contact page in a WebView. LXWM needs no token, as the screen opens before login.
 */
public class ContactUsActivity extends MyBaseActivity {

    private InWebView inWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_contact_us);
        setIvBack();
        setTvTitle("联系我们");

        WebView wv = findViewById(R.id.contact_us_wv);
        inWebView = new InWebView(wv);
        okhttp();
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        commonOkhttp.execute(ComUrl.LXWM, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ArticleDetailEntity entity = gson.fromJson(response, ArticleDetailEntity.class);
                // A null body or a missing data object leaves the WebView empty.
                if (entity != null && entity.getData() != null) {
                    inWebView.loadUrl(ComUrl.ComUrl + entity.getData().getUrl());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // inWebView is created in onCreate before the request starts, so it is set by the time the
        // screen is destroyed.
        inWebView.myDestroy();
    }
}
