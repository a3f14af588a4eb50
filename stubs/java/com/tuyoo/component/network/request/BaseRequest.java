/**
 * Small working replacement for the maker's network component (com.tuyoo.component.network),
 * over OkHttp: the common part of a request (headers, interceptors, asynchronous send with the
 * callbacks delivered on the Android main thread).
 */
package com.tuyoo.component.network.request;

import android.os.Handler;
import android.os.Looper;

import com.tuyoo.component.network.exception.ApiException;
import com.tuyoo.component.network.response.SimpleResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    private final OkHttpClient.Builder client;
    private final Headers.Builder headers = new Headers.Builder();
    protected final String url;

    protected BaseRequest(OkHttpClient client, String url) {
        this.client = client.newBuilder();
        this.url = url;
    }

    /** Adds a request header (the maker's spelling). */
    @SuppressWarnings("unchecked")
    public R hearder(String name, String value) {
        headers.add(name, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addInterceptor(Interceptor interceptor) {
        client.addInterceptor(interceptor);
        return (R) this;
    }

    /** The request's URL, method and body. */
    protected abstract Request.Builder request();

    /**
     * Sends the request asynchronously. onSuccess gets the body of a 2xx answer; any other answer,
     * and a network failure (code -1), goes to onError. Both run on the main thread.
     */
    public void excute(final SimpleResponse<String> callback) {
        Request request = request().headers(headers.build()).build();
        client.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, new ApiException(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(callback, body, null);
                    } else {
                        deliver(callback, null, new ApiException(response.code(), "HTTP " + response.code() + " " + body));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final SimpleResponse<String> callback, final String body, final ApiException error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
