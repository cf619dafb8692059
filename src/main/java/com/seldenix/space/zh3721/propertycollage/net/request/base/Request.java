/*
 * Collects url, tag, headers, params and an optional body through chained setters. execute then
 * asks the subclass's generateRequest for an OkHttp request, enqueues it on OkGo's shared client
 * and hands the outcome to a StringCallback through OkGo's main-thread Handler. The builder state
 * is plain mutable maps with no locking, and each execute builds and sends a fresh call from the
 * current state.
 */
package com.seldenix.space.zh3721.propertycollage.net.request.base;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.utils.OkLogger;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;

/**
 * A request being built: fluent setters return the concrete request type R. Nothing is sent until
 * execute.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    /**
     * Both maps keep insertion order, so headers and params go out in the order they were added; a
     * repeated key overwrites the value but keeps its first position.
     */
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected RequestBody requestBody;
    protected boolean isMultipart;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        // newBuilder copies the tag onto the OkHttp request, and OkGo.cancelTag matches calls
        // against it with equals.
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Adds every entry; a value that is not text or a number is sent as its JSON. Nulls are left out. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, ?> map) {
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value == null) continue;
                // Booleans also become text, as "true" or "false"; e.g. page=2 and ids=[1, 2] give
                // "2" and "[1,2]".
                params.put(entry.getKey(), value instanceof CharSequence || value instanceof Number
                        || value instanceof Boolean ? String.valueOf(value) : JSON.toJSONString(value));
            }
        }
        return (R) this;
    }

    /** Same as params, for maps whose values are objects. */
    public R paramsObject(Map<String, ?> map) {
        return params(map);
    }

    /** A body given here is sent as is, and the params then do not go into the body. */
    @SuppressWarnings("unchecked")
    public R upRequestBody(RequestBody body) {
        this.requestBody = body;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    /** Builds the OkHttp request from url, tag, headers, params and body. */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder newBuilder() {
        // Subclasses start from this builder, so each request carries the tag and headers.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /** Sends the request asynchronously. */
    @SuppressWarnings("unchecked")
    public void execute(final StringCallback callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        // Cast through the raw type because onStart takes a String request; get and post in OkGo
        // only create String requests.
        final Request<String, ? extends Request> self = (Request<String, ? extends Request>) (Request) this;
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        };
        // On the main thread onStart runs at once; otherwise it is posted, and every later
        // delivery is posted to the same Handler after it, so onStart still comes first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            delivery.post(start);
        }

        okhttp3.Request request;
        try {
            // A bad url or an empty multipart body throws here; it becomes onError with code -1
            // and nothing is sent.
            request = generateRequest();
        } catch (RuntimeException e) {
            deliver(callback, Response.<String>error(null, -1, e));
            return;
        }
        OkLogger.d(request.method() + " " + request.url());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response arrived (a network error, a timeout or a cancel before the answer),
                // so the error carries code -1 and a null body.
                OkLogger.e(call.request().url() + " failed: " + e);
                deliver(callback, Response.<String>error(null, -1, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                String body;
                try {
                    // The body is read fully on OkHttp's thread before posting, since it cannot be
                    // read after the close in finally, which also releases the response on the
                    // read-failure path.
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    deliver(callback, Response.<String>error(null, code, e));
                    return;
                } finally {
                    response.close();
                }
                // A call canceled after its body was read still reports onError, with the body
                // kept.
                if (call.isCanceled()) {
                    deliver(callback, Response.error(body, code, new IOException("Canceled")));
                } else if (response.isSuccessful()) {
                    deliver(callback, Response.success(body, code));
                } else {
                    OkLogger.e(call.request().url() + " answered " + code);
                    // A non-2xx answer keeps its body and code, so onError can show the server's
                    // text; e.g. a 404 yields an IOException reading "HTTP 404" plus the status
                    // message.
                    deliver(callback, Response.error(body, code,
                            new IOException("HTTP " + code + " " + response.message())));
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // Success is told apart only by a null exception, which Response.success always
                // gives; onFinish runs after either branch in the same Runnable.
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
