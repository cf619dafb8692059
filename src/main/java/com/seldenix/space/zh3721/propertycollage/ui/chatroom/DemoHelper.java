package com.seldenix.space.zh3721.propertycollage.ui.chatroom;

import android.content.Context;

/**
 * Customer-service set-up made once at app start.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** The chat SDK stand-in (ChatClient) needs no set-up; the visitor signs in on the chat screen. */
    public void init(Context context) {
    }
}
