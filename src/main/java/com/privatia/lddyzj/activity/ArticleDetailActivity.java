/*
 * Fetches one article's detail by id and type, loads its relative url against the server base in a
 * WebView, and may schedule a one-shot score request. onCreate reads the extras, wraps the WebView
 * and calls okhttp. On success, okhttp posts scoreRunnable, which later calls okhttpScore.
 * onDestroy uses the Handler and the InWebView to cancel the pending score and tear down the web
 * view.
 */
package com.privatia.lddyzj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.ArticleDetailEntity;
import com.privatia.lddyzj.entity.ComEntity;
import com.privatia.lddyzj.http.ComUrl;
import com.privatia.lddyzj.http.MyStringCallback;
import com.privatia.lddyzj.utils.InWebView;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

import java.util.HashMap;

/**
 * One article, loaded from its url in a WebView. Opened with isTime from the school lists, an
 * article that gives points (sfjf "Y") earns them after jfsj seconds on this screen.
 */
public class ArticleDetailActivity extends MyBaseActivity {

    private InWebView inWebView;
    private String id;
    private String type;
    private boolean isTime;
    /**
     * Created with the activity on the main thread, so the delayed score request starts on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Posted after jfsj seconds; removed when the screen closes, so leaving early earns nothing.
     */
    private Runnable scoreRunnable = new Runnable() {
        @Override
        public void run() {
            okhttpScore();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_article_detail);
        setIvBack();
        setTvTitle("文章详情");

        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // Defaults to false, so an article opened without this extra never schedules a score.
        isTime = getIntent().getBooleanExtra("isTime", false);

        WebView wv = findViewById(R.id.article_detail_wv);
        inWebView = new InWebView(wv);
        okhttp();
    }

    private void okhttp() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("id", id);
        map.put("type", type);
        commonOkhttp.execute(ComUrl.ARTICLE_DETAIL, map, new MyStringCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ArticleDetailEntity entity = gson.fromJson(response, ArticleDetailEntity.class);
                ArticleDetailEntity.DataBean data = entity.getData();
                // A response without data leaves the page blank and schedules no score.
                if (data == null) {
                    return;
                }
                // data.url is relative and is appended to the server base ComUrl.ComUrl.
                inWebView.loadUrl(ComUrl.ComUrl + data.getUrl());
                if (isTime && "Y".equals(data.getSfjf())) {
                    // The 1000L makes the product a long, so a large seconds value cannot overflow
                    // int. For example, jfsj 30 gives a delay of 30000 ms.
                    handler.postDelayed(scoreRunnable, data.getJfsj() * 1000L);
                }
            }
        });
    }

    /**
     * 文章积分
     */
    private void okhttpScore() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN));
        map.put("id", id);
        commonOkhttp.execute(ComUrl.WZJF, map, new MyStringCallback(this, false) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ComEntity entity = gson.fromJson(response, ComEntity.class);
                // The award result reaches the user only as the server's msg text; nothing else on
                // screen changes.
                showMessage(entity.getMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(scoreRunnable);
        // Releases the WebView through InWebView after the base class has been torn down.
        inWebView.myDestroy();
    }
}
