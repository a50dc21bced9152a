/*
 * Sends POST requests through OkHttpUtils and hands each result to a MyStringCallback, either as
 * form parameters or as a url-encoded string built by hand. It also ends the refresh or load-more
 * animation of a SmartRefreshLayout once a paged request is finished. Both senders log the URL and
 * the parameters, skip entries whose key is empty, and send empty or null values as empty strings.
 */
package com.privatia.lddyzj.http;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.privatia.lddyzj.utils.LoggerUtil;
import com.privatia.lddyzj.utils.StaticDateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Map;

import okhttp3.MediaType;

public class CommonOkhttp {

    public void execute(String url, Map<String, String> param, MyStringCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post();
        LoggerUtil.i("==网址", url);
        builder.url(url);
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                LoggerUtil.i("存在入参名为空");
            } else if (TextUtils.isEmpty(entry.getValue())) {
                LoggerUtil.i("存在入参值为空");
                builder.addParams(entry.getKey(), "");
            } else {
                builder.addParams(entry.getKey(), entry.getValue());
            }
        }
        LoggerUtil.i("==入参", new Gson().toJson(param));
        builder.build().execute(callback);
    }

    public void execute8(String url, Map<String, String> param, MyStringCallback callback) {
        String msg = "";
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                LoggerUtil.i("存在入参名为空");
            } else if (TextUtils.isEmpty(entry.getValue())) {
                LoggerUtil.i("存在入参值为空");
                msg += entry.getKey() + "=" + "&";
            } else {
                // Only values are percent-encoded with Uri.encode; keys are sent as written. For
                // example, name "a b" plus id null gives "name=a%20b&id=" once the trailing
                // ampersand is cut, with the pairs in the map's iteration order.
                msg += entry.getKey() + "=" + Uri.encode(entry.getValue()) + "&";
            }
        }
        // This guard keeps substring off an empty string, which is what you get when the map is
        // empty or every key is empty.
        if (!TextUtils.isEmpty(msg)) {
            msg = msg.substring(0, msg.length() - 1);
        }
        LoggerUtil.i("==网址", url);
        LoggerUtil.i("==入参", msg.replace("&", "\n"));
        OkHttpUtils.postString().url(url)
                .mediaType(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"))
                .content(msg)
                .build()
                .execute(callback);
    }

    public void refreshComplete(int loadType, SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        // A loadType equal to StaticDateUtils.PAGE ends a pull-to-refresh; any other value is
        // treated as load-more.
        if (loadType == StaticDateUtils.PAGE) {
            // A delay of zero ends the animation at once and marks it as a success.
            refreshLayout.finishRefresh(0);
        } else {
            refreshLayout.finishLoadMore(0);
        }

    }

    public void refreshCompleteF(int loadType, SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        if (loadType == StaticDateUtils.PAGE) {
            // Passing false ends the animation and marks the load as failed instead.
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

}
