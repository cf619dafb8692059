/*
 * Picks one body for a POST in a fixed order and adds it to the builder from newBuilder, which
 * supplies tag and headers.
 */
package com.seldenix.space.zh3721.propertycollage.net.request;

import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST: sends the body given to upRequestBody as is; otherwise the params, as multipart form
 * data when isMultipart(true), else url-encoded.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        RequestBody body;
        // An explicit body wins, and the params are then dropped even if some were set.
        if (requestBody != null) {
            body = requestBody;
        } else if (isMultipart) {
            // With no params, MultipartBody.Builder.build throws, and execute reports that as
            // onError with code -1.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            body = multipart.build();
        } else {
            // Empty params give an empty form body; keys and values are url-encoded.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        }
        return newBuilder().url(url).post(body).build();
    }
}
