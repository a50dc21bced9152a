/*
 * Renders the HTML passed in the html_text extra as styled text in a TextView; nothing else is
 * loaded.
 */
package com.privatia.lddyzj.are;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;

/**
 * Preview of a creation: shows the HTML of the "html_text" extra as formatted text.
 */
public class TextViewActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_text_view);
        setIvBack();
        setTvTitle("预览");

        String html = getIntent().getStringExtra("html_text");
        if (TextUtils.isEmpty(html)) {
            // A missing or empty extra leaves the preview blank.
            return;
        }
        TextView tv = findViewById(R.id.text_view_tv);
        // From API 24 the fromHtml overload that takes a mode is used, with legacy mode; older
        // releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(html));
        }
    }
}
