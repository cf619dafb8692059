package com.seldenix.space.zh3721.propertycollage.net.callback;

import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.net.utils.OkLogger;

/**
 * Callback for a request whose body is read as text. All methods run on the main thread, in the
 * order onStart, then onSuccess or onError, then onFinish.
 */
public abstract class StringCallback {

    public void onStart(Request<String, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
        OkLogger.printStackTrace(response.getException());
    }

    public void onFinish() {
    }
}
