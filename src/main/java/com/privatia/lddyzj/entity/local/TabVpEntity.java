/*
 * Pairs a string label with a Fragment; the label is fixed by the constructor, while setFragment
 * can later swap the fragment.
 */
package com.privatia.lddyzj.entity.local;

import androidx.fragment.app.Fragment;

public class TabVpEntity {

    public TabVpEntity(String str, Fragment fragment) {
        this.str = str;
        this.fragment = fragment;
    }

    private String str;
    private Fragment fragment;

    public String getStr() {
        return str;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
