/*
 * Builds a GET from the url plus each param, in insertion order, added as an encoded query
 * parameter after any query the url already has; tag and headers come from newBuilder, and any
 * body set on the request is not used.
 */
package com.seldenix.space.zh3721.propertycollage.net.request;

import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

/** GET: the params go into the query string. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return newBuilder().url(urlBuilder.build()).get().build();
    }
}
