// Stands in for the Easemob customer-service SDK's Callback (not in the served hyphenate-chat; chat is a plain stand-in).
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
