/*
 * Feeds a ViewPager with the fragments and tab titles held in a list of TabVpEntity. It also keeps
 * a reference to the page the pager currently treats as primary, as long as that page is a
 * HomeArticleFragment.
 */
package com.privatia.lddyzj.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.privatia.lddyzj.entity.local.TabVpEntity;
import com.privatia.lddyzj.fragment.HomeArticleFragment;

import java.util.ArrayList;

public class FragPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<TabVpEntity> mTabVps;
    /**
     * This is null until the pager first sets a primary item. It keeps the last
     * HomeArticleFragment if a later primary page is of another type.
     */
    private HomeArticleFragment currentFragment;

    public HomeArticleFragment getCurrentFragment() {
        return currentFragment;
    }

    //记录当前显示的fragment
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof HomeArticleFragment) {
            currentFragment = (HomeArticleFragment) object;
        }
        // The superclass call is still needed so the base adapter can update the menu and
        // visibility hints of the outgoing and incoming fragments.
        super.setPrimaryItem(container, position, object);
    }

    public FragPagerAdapter(@NonNull FragmentManager fm, ArrayList<TabVpEntity> mData) {
        super(fm);
        // The list is kept by reference, so later changes to it are seen by getCount, getItem and
        // getPageTitle.
        mTabVps = mData;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter only calls this when the manager holds no fragment for the
        // position, so the stored instance is reused after that.
        return mTabVps.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mTabVps.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabVps.get(position).getStr();
    }
}
