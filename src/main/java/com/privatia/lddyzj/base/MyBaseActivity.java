/*
 * Hosts a shared title bar and an empty content frame that each subclass screen fills with its own
 * layout. onCreate makes the status bar transparent on API 21 and above, inflates the base layout,
 * registers the activity with ScreenManagerUtils, caches the title-bar views and creates a Gson
 * and a CommonOkhttp for subclasses. A subclass must call super.onCreate before setBaseContentView
 * or any title accessor, because those read fields that initBaseView fills. The back key, the back
 * button from setIvBack and finishActivity all leave through ScreenManagerUtils.removeActivity
 * rather than calling finish.
 */
package com.privatia.lddyzj.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.http.CommonOkhttp;
import com.privatia.lddyzj.utils.ScreenManagerUtils;
import com.privatia.lddyzj.utils.ToastUtils;

public abstract class MyBaseActivity extends AppCompatActivity {

    private ImageView title_ibtn_right;
    private ImageButton title_ibtn_back;
    private TextView title_tv_title;
    private ImageView title_iv_title;
    private TextView title_tv_right,title_tv_right2;
    private FrameLayout base_fl_content;
    private RelativeLayout rlTitle;
    public Gson gson;
    public CommonOkhttp commonOkhttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar with the layout drawn behind it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor below to take
            // effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The base layout must be set before initBaseView, since findViewById finds nothing until
        // a content view exists; the subclass layout goes into base_fl_content later.
        setContentView(R.layout.activity_base);
        // Registers with the same ScreenManagerUtils instance whose removeActivity the back
        // handlers and finishActivity call.
        ScreenManagerUtils.getInstance().addActivity(this);
        initBaseView();
        gson = new Gson();
        commonOkhttp = new CommonOkhttp();
    }

    private void initBaseView() {
        title_ibtn_right = (ImageView) findViewById(R.id.title_ibtn_right);
        title_ibtn_back = (ImageButton) findViewById(R.id.title_ibtn_back);
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        title_iv_title = (ImageView) findViewById(R.id.title_iv_title);
        title_tv_right = (TextView) findViewById(R.id.title_tv_right);
        title_tv_right2 = (TextView) findViewById(R.id.title_tv_right2);
        base_fl_content = (FrameLayout) findViewById(R.id.base_fl_content);
        rlTitle = (RelativeLayout) findViewById(R.id.layout_title_rl);
    }

    /**
     * 设置基类中的FrameLayout
     *
     * @param layoutID 要添加布局文件的ID
     */
    public void setBaseContentView(int layoutID) {
        // Inflating with a null parent drops the layout params declared on the layout's root
        // element, so the next line sets match-parent on both axes itself.
        View view = LayoutInflater.from(this).inflate(layoutID, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        base_fl_content.addView(view);
    }

    /**
     * Each title accessor below forces its view visible before returning it, so merely calling one
     * shows that control.
     */
    public ImageView getTitleIvRight() {
        title_ibtn_right.setVisibility(View.VISIBLE);
        return title_ibtn_right;
    }

    public void setTitleIvTitle(){
        title_iv_title.setVisibility(View.VISIBLE);
    }

    public ImageButton getIvBack() {
        title_ibtn_back.setVisibility(View.VISIBLE);
        return title_ibtn_back;
    }

    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    /**
     * Shows the back button and wires its click to removeActivity, the same exit path as the
     * hardware back key.
     */
    public void setIvBack() {
        title_ibtn_back.setVisibility(View.VISIBLE);
        title_ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenManagerUtils.getInstance().removeActivity(MyBaseActivity.this);
            }
        });
    }

    public TextView getTvTitle() {
        title_tv_title.setVisibility(View.VISIBLE);
        return title_tv_title;
    }

    /**
     * A null title becomes an empty string, so the title view is shown but blank.
     */
    public void setTvTitle(String title) {
        title_tv_title.setVisibility(View.VISIBLE);
        title_tv_title.setText(title == null ? "" : title);
    }

    public TextView getTvRight() {
        title_tv_right.setVisibility(View.VISIBLE);
        return title_tv_right;
    }

    public TextView getTvRight2() {
        title_tv_right2.setVisibility(View.VISIBLE);
        return title_tv_right2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is handled here; returning true stops the framework's
        // default back handling, so leaving the screen depends on removeActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            ScreenManagerUtils.getInstance().removeActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showMessage(String msg) {
        ToastUtils.getInstance(this).showMessage(msg);
    }

    public void goToActivity(Class cs) {
        startActivity(new Intent(this, cs));
    }

    public void finishActivity() {
        ScreenManagerUtils.getInstance().removeActivity(this);
    }
}
