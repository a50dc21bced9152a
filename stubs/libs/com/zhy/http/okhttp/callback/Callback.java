// Stand-in for okhttputils 2.6's Callback: what a call reports to. parseNetworkResponse runs on
// the worker thread; inProgress, onResponse and onError are called on the main looper.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns a 2xx reply into the result handed to onResponse (worker thread). */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress: progress is the part done (0 to 1) of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }
}
