/*
 * Shows a sample screen titled "about us", with a back button. It sets a red dot, a red
 * RoundedCornerView with radius 20, a red rounded background on the test_2_tv view, and a grid of
 * three empty items. setRoundBackgroundColor builds a GradientDrawable, a rectangle by default,
 * with a 10-pixel corner radius and the given fill, and applies it through ViewCompat.
 */
package com.privatia.lddyzj.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privatia.lddyzj.R;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.view.DotView;
import com.privatia.lddyzj.view.RoundedCornerView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends MyBaseActivity {
    @BindView(R.id.rcv) RoundedCornerView rcv;
    @BindView(R.id.study_file2_gv) GridView gv;
    @BindView(R.id.txl_money_state_dot) DotView dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_test_2);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("关于我们");
        dot.setDotColor(Color.parseColor("#ff0000"));
        rcv.setBackgroundColor(Color.parseColor("#ff0000"));
        rcv.setCornerRadius(20);
        initGv();
        setRoundBackgroundColor(findViewById(R.id.test_2_tv),Color.parseColor("#ff0000"));
    }
    public void setRoundBackgroundColor(View view, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10);
        drawable.setColor(color);
        ViewCompat.setBackground(view, drawable);
    }
    private void initGv() {
        // Three empty strings give three grid cells of item_study_file2; convert binds nothing, so
        // each cell shows its layout as inflated.
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        gv.setAdapter(new CommonAdapter<String>(this, R.layout.item_study_file2, list) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {

            }
        });
    }
}
