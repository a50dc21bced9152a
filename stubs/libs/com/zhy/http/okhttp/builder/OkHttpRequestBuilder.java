// Stand-in for okhttputils 2.6's OkHttpRequestBuilder: the url and tag every request builder takes.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** A tag that OkHttpUtils.cancelTag can cancel the call by. */
    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public abstract RequestCall build();

    protected Request.Builder requestBuilder() {
        return new Request.Builder().url(url).tag(tag);
    }
}
