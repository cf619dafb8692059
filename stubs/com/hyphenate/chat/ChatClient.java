// Stands in for the Easemob customer-service SDK's ChatClient (not in the served hyphenate-chat 3.9.2):
// a plain stand-in whose login and logout answer success at once; no chat service is reached.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, Callback callback) {
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, Callback callback) {
        callback.onSuccess();
    }
}
