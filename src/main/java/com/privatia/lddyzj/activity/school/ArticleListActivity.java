/*
 * Shows school articles on two tabs. Each tab is a SchoolArticleFragment built with a different
 * endpoint constant, and the pages sit in a ViewPager linked to the TabLayout.
 */
package com.privatia.lddyzj.activity.school;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.privatia.lddyzj.R;
import com.privatia.lddyzj.adapter.FragPagerAdapter;
import com.privatia.lddyzj.base.MyBaseActivity;
import com.privatia.lddyzj.entity.local.TabVpEntity;
import com.privatia.lddyzj.fragment.SchoolArticleFragment;
import com.privatia.lddyzj.http.ComUrl;

import java.util.ArrayList;

public class ArticleListActivity extends MyBaseActivity {

    @BindView(R.id.article_tab)
    TabLayout tab;
    @BindView(R.id.article_vp)
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);

        setIvBack();
        setTvTitle("学习资料");
        initTabVp();
    }

    private void initTabVp() {
        // The order of this list sets the order of tabs and pages: the first entry becomes page 0.
        ArrayList<TabVpEntity> list = new ArrayList<>();
        list.add(new TabVpEntity("网上党校", SchoolArticleFragment.newInstance(ComUrl.DXWZ)));
        list.add(new TabVpEntity("党员文章", SchoolArticleFragment.newInstance(ComUrl.DYWZ)));
        FragPagerAdapter adapter = new FragPagerAdapter(getSupportFragmentManager(), list);
        vp.setAdapter(adapter);
        // Called after the adapter is set, so the tabs are built from the pager's adapter.
        tab.setupWithViewPager(vp);
    }

}
