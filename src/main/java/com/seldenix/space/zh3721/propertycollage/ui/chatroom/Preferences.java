/*
 * Lazily built singleton over a private SharedPreferences file. It reads the service account and
 * falls back to a built-in default when none is stored.
 */
package com.seldenix.space.zh3721.propertycollage.ui.chatroom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Customer-service settings kept in their own preferences file: the service account (IM number)
 * visitors are connected to.
 */
public class Preferences {

    private static final String PREFERENCE_NAME = "kefu_preferences";
    private static final String KEY_CUSTOMER_ACCOUNT = "customer_account";
    private static final String DEFAULT_CUSTOMER_ACCOUNT = "KEFU_IM_NUMBER_PLACEHOLDER";
    private static Preferences instance;
    private final SharedPreferences sharedPreferences;

    private Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * This must run before getInstance; until then getInstance returns null. The application
     * context is kept so the singleton holds no activity.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new Preferences(context.getApplicationContext());
        }
    }

    public static Preferences getInstance() {
        return instance;
    }

    /**
     * Returns DEFAULT_CUSTOMER_ACCOUNT whenever the key has never been written.
     */
    public String getCustomerAccount() {
        return sharedPreferences.getString(KEY_CUSTOMER_ACCOUNT, DEFAULT_CUSTOMER_ACCOUNT);
    }
}
