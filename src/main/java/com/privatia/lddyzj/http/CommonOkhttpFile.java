/*
 * Sends one multipart form POST through an OkHttpUtils post builder. Params and files are added to
 * the builder as they are put, while the url and callback are only held until execute sets the url
 * and sends. Each instance owns a single builder, so everything put on it stays part of that one
 * request.
 */
package com.privatia.lddyzj.http;

import android.text.TextUtils;

import com.privatia.lddyzj.utils.LoggerUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

/**
 * A multipart post: put the params, files, url and callback, then execute.
 */
public class CommonOkhttpFile {

    private final PostFormBuilder builder = OkHttpUtils.post();
    private String url;
    private MyStringCallback callback;

    /**
     * An empty key is only logged and dropped. An empty or null value is still sent as "", so the
     * field stays in the form.
     */
    public void putParams(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            LoggerUtil.i("存在入参名为空");
        } else if (TextUtils.isEmpty(value)) {
            LoggerUtil.i("存在入参值为空");
            builder.addParams(key, "");
        } else {
            builder.addParams(key, value);
        }
    }

    public void putFile(String key, String fileName, File file) {
        LoggerUtil.i("==文件", key + " " + fileName);
        builder.addFile(key, fileName, file);
    }

    public void putUrl(String url) {
        this.url = url;
    }

    public void putCallback(MyStringCallback callback) {
        this.callback = callback;
    }

    /**
     * Call this after putUrl and putCallback, because the url reaches the builder only here.
     */
    public void execute() {
        LoggerUtil.i("==网址", url);
        builder.url(url);
        builder.build().execute(callback);
    }
}
