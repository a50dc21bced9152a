// Stand-in for okhttputils 2.6's RequestCall: a built request, ready to be run.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** Runs the request asynchronously and reports to callback (with id 0) on the main looper. */
    public void execute(Callback<?> callback) {
        OkHttpUtils.getInstance().execute(request, 0, callback);
    }
}
