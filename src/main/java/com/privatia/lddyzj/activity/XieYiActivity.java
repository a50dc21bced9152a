/*
 * Shows an agreement page from a bundled HTML asset in a WebView and lets the user accept it with
 * a checkbox-style toggle before moving on. onCreate binds the views, configures the WebView, then
 * loads the page, and the boolean extra "isSee" hides the agreement row for view-only visits. Taps
 * on the toggle flip isChecked and swap the button and box images. A tap on the agree text acts
 * only while isChecked is true: it picks the next screen by whether a stored token exists and
 * records agreement in preferences.
 */
package com.privatia.lddyzj.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.activity.login.LoginAccountActivity;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.utils.SPUtils;
import com.privatia.lddyzj.utils.StaticDateUtils;

public class XieYiActivity extends MyBaseActivity {

    @BindView(R.id.xie_yi_web)
    WebView xieYiWeb;
    @BindView(R.id.xie_yi_tv_agree)
    TextView xieYiTvAgree;
    @BindView(R.id.xie_yi_iv_agree_check)
    ImageView xieYiIvAgreeCheck;
    /**
     * Starts false, so the agree text does nothing until the toggle has been tapped once.
     */
    boolean isChecked;
    @BindView(R.id.xie_yi_ll_agree)
    LinearLayout xieYiLlAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        ButterKnife.bind(this);
        // Settings are applied before loadUrl so the asset page loads with JavaScript, DOM storage
        // and the zoom options already in effect.
        initWebview();
        xieYiWeb.loadUrl("file:///android_asset/index.html");
        // Defaults to false when the extra is absent, so the agreement row stays visible unless a
        // caller asks for view-only mode.
        if (getIntent().getBooleanExtra("isSee",false)){
            xieYiLlAgree.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        WebSettings webSettings = xieYiWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);// 允许使用js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 通过js打开新窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 流式布局
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置内置的缩放控件
        webSettings.setBlockNetworkImage(false); // 不阻止加载网络图片
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        // The comparison is strict, so only API levels above 21 get the mixed-content setting, and
        // API 21 keeps the WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setTextSize(WebSettings.TextSize.NORMAL); //正常文字大小
        webSettings.setDefaultTextEncodingName("UTF-8");// 设置默认文字编码
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不启用缓存
        webSettings.setLoadWithOverviewMode(true); //自适应屏幕
        webSettings.setDomStorageEnabled(true);   //开启本地DOM存储
    }


    /**
     * Both ids route to this one method, and the switch tells them apart by view id.
     */
    @OnClick({R.id.xie_yi_ll_agree_check, R.id.xie_yi_tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xie_yi_ll_agree_check:
                // Each tap inverts the state: a grey button and an empty box when off, the normal
                // button and a checked box when on.
                if (isChecked) {
                    isChecked = false;
                    xieYiTvAgree.setBackgroundResource(R.drawable.bg_btn_grey);
                    xieYiIvAgreeCheck.setImageResource(R.drawable.checkbox_default);
                } else {
                    isChecked = true;
                    xieYiTvAgree.setBackgroundResource(R.drawable.bg_btn);
                    xieYiIvAgreeCheck.setImageResource(R.drawable.checkbox_check);
                }
                break;
            case R.id.xie_yi_tv_agree:
                // With the toggle off the tap is ignored silently, with no message shown.
                if (isChecked) {
                    // An empty or missing token sends the user to the login screen, and any other
                    // value goes straight to MainActivity.
                    String token = SPUtils.getPreference(this, StaticDateUtils.SP_TOKEN);
                    if (TextUtils.isEmpty(token)) {   //token为空直接跳到登录界面
                        startActivity(new Intent(this, LoginAccountActivity.class));
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                    finishActivity();
                    // Stores "1" under the agree key; the next activity has already been started
                    // by this point, so the write happens after the switch is requested but within
                    // the same click.
                    SPUtils.savePreference(this, StaticDateUtils.SP_IS_AGREE, "1");
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
                break;
        }
    }
}
