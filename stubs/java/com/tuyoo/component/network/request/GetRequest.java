/**
 * Small working replacement for the maker's network component (com.tuyoo.component.network),
 * over OkHttp: a GET request whose params become the URL query.
 */
package com.tuyoo.component.network.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    private final HttpUrl.Builder query;

    public GetRequest(OkHttpClient client, String url) {
        super(client, url);
        query = HttpUrl.get(url).newBuilder();
    }

    public GetRequest params(Map<?, ?> params) {
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            query.addQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return this;
    }

    @Override
    protected Request.Builder request() {
        return new Request.Builder().url(query.build()).get();
    }
}
