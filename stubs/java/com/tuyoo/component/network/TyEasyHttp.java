/**
 * Small working replacement for the maker's network component (com.tuyoo.component.network),
 * over OkHttp: the shared entry point that builds GET and POST requests against one base URL.
 */
package com.tuyoo.component.network;

import com.tuyoo.component.network.request.GetRequest;
import com.tuyoo.component.network.request.PostRequest;

import okhttp3.OkHttpClient;

public class TyEasyHttp {

    private static final TyEasyHttp DEFAULT = new TyEasyHttp();

    /** One client for all requests, so they share its connection pool and dispatcher. */
    private final OkHttpClient client = new OkHttpClient();
    private volatile String baseUrl = "";

    public static TyEasyHttp getDefault() {
        return DEFAULT;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public GetRequest get(String path) {
        return new GetRequest(client, baseUrl + path);
    }

    public PostRequest post(String path) {
        return new PostRequest(client, baseUrl + path);
    }
}
