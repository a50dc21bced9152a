/*
 * Shows the installed version name and opens the agreement screen; all of the work happens once,
 * in onCreate.
 */
package com.privatia.lddyzj.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;

/**
 * 关于我们: the installed version and the user agreement, shown read-only.
 */
public class AboutActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_about);
        setIvBack();
        setTvTitle("关于我们");

        TextView tvVersion = findViewById(R.id.about_tv_version);
        try {
            // Reads versionName of this package from the PackageManager. If the lookup throws, the
            // label keeps the text from its layout.
            tvVersion.setText("当前版本：V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Each tap starts a new XieYiActivity with isSee set to true.
        findViewById(R.id.about_tv_xy).setOnClickListener(v ->
                startActivity(new Intent(AboutActivity.this, XieYiActivity.class).putExtra("isSee", true)));
    }
}
