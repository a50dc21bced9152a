/*
 * Reads the response body as a string and shows a progress dialog while the request runs. It then
 * routes the outcome, by the JSON status field, to hooks that subclasses override. Status 200 goes
 * to onSuccess and any other status to onOther. Transport failures and unparsable replies go to
 * onError(String). Each path first dismisses the dialog. The default hooks show toasts, and status
 * 500 also opens the login screen.
 */
package com.privatia.lddyzj.http;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.privatia.lddyzj.activity.login.LoginAccountActivity;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.ToastUtils;
import com.privatia.lddyzj.view.MyProgressDialog;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MyStringCallback extends Callback<String> {
    private Activity activity;
    private MyProgressDialog myProgressDialog;
    private boolean isShowLoading = true;

    public MyStringCallback(Activity mActivity, boolean mIsShowLoading) {
        activity = mActivity;
        isShowLoading = mIsShowLoading;
        //显示加载框
        if (mIsShowLoading && mActivity != null && mActivity.getWindow() != null) {
            myProgressDialog = new MyProgressDialog(activity);
            myProgressDialog.show();
        }
    }

    public MyStringCallback(Activity mActivity) {
        this(mActivity, true);
    }

    /**
     * 解析请求返回信息
     */
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    /**
     * 失败回调
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        dismissDialog();
        LoggerUtil.e("===onError--", e);
        onError(e.getMessage());
    }

    /**
     * 请求返回
     */
    @Override
    public void onResponse(String response, int id) {
        dismissDialog();
        LoggerUtil.d(activity.getLocalClassName() + response);
        // An empty body calls none of the hooks; only a toast is shown.
        if (TextUtils.isEmpty(response)) {
            ToastUtils.getInstance(activity).showMessage("返回信息为空");
            return;
        }
        // onSuccess and onOther run inside this try, so an exception thrown by a subclass override
        // is reported as a parse failure too. A body without a numeric status also ends up in the
        // catch.
        try {
            JSONObject obj = new JSONObject(response);
            int status = obj.getInt("status");
            String msg = "";
            // A missing or JSON-null msg becomes "", so onOther never receives null from this
            // method.
            if (!obj.isNull("msg")) {
                msg = obj.getString("msg");
            }
            if (status == 200) {
                onSuccess(response);
            } else {   //其他异常情况
                onOther(response, status, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.getMessage());
            LoggerUtil.d( e.getMessage());
            ToastUtils.getInstance(activity).showMessage("解析异常！");
        }
    }

    /**
     * 200 成功返回
     */
    public void onSuccess(String response) {

    }

    /**
     * 其它异常情况
     */
    public void onOther(String response, int status, String msg) {
        // Status 500 opens the login screen, and the message toast is still shown afterwards.
        if (status == 500) {
            activity.startActivity(new Intent(activity, LoginAccountActivity.class));
        }
        ToastUtils.getInstance(activity).showMessage(msg);
    }

    /**
     * 显示错误信息
     */
    public void onError(String e) {
        ToastUtils.getInstance(activity).showMessage(e);
    }

    /**
     * 取消显示
     */
    public void dismissDialog() {
        if (myProgressDialog != null && isShowLoading) {
            myProgressDialog.dismiss();
        }
    }
}
