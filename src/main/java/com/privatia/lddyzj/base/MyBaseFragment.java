/*
 * Gives each fragment its own Gson and CommonOkhttp, created in onCreate and null before it runs,
 * plus a showMessage helper that sends text through ToastUtils with the host activity from
 * getActivity(), which is null while the fragment is not attached.
 */
package com.privatia.lddyzj.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.privatia.lddyzj.http.CommonOkhttp;
import com.privatia.lddyzj.utils.ToastUtils;

public class MyBaseFragment extends Fragment {

    public Gson gson;
    public CommonOkhttp commonOkhttp;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        commonOkhttp = new CommonOkhttp();
    }

    public void showMessage(String msg) {
        ToastUtils.getInstance(getActivity()).showMessage(msg);
    }

}
