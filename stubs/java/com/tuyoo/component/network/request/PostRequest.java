/**
 * Small working replacement for the maker's network component (com.tuyoo.component.network),
 * over OkHttp: a POST request with a JSON body.
 */
package com.tuyoo.component.network.request;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private String json = "";

    public PostRequest(OkHttpClient client, String url) {
        super(client, url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder request() {
        return new Request.Builder().url(url).post(RequestBody.create(JSON, json));
    }
}
