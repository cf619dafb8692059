/*
 * Gathers the chat screen's launch values through setters that each return the builder for
 * chaining, in any order. Only build() reads the fields, copying all of them into an explicit
 * Intent under the public EXTRA_ keys.
 */
package com.seldenix.space.chat.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the Intent that opens the customer-service chat screen (setTargetClass) with the
 * visitor, the service account to talk to, the window title and the agent asked for.
 */
public class IntentBuilder {

    public static final String EXTRA_VISITOR_INFO = "visitorInfo";
    public static final String EXTRA_SERVICE_IM_NUMBER = "serviceIMNumber";
    public static final String EXTRA_TITLE_NAME = "titleName";
    public static final String EXTRA_SCHEDULE_AGENT = "scheduleAgent";
    public static final String EXTRA_SHOW_USER_NICK = "showUserNick";

    private final Context context;
    private Class<?> targetClass;
    private Bundle visitorInfo;
    private String serviceIMNumber;
    private String titleName;
    private Bundle scheduleAgent;
    private boolean showUserNick;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setVisitorInfo(Bundle visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setScheduleAgent(Bundle scheduleAgent) {
        this.scheduleAgent = scheduleAgent;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public Intent build() {
        // targetClass must be set before this call, because the Intent names that class
        // explicitly.
        Intent intent = new Intent(context, targetClass);
        // Values left unset are still put, so each key exists and its getter returns null.
        intent.putExtra(EXTRA_VISITOR_INFO, visitorInfo);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        intent.putExtra(EXTRA_SCHEDULE_AGENT, scheduleAgent);
        // Always written, and false when setShowUserNick was never called.
        intent.putExtra(EXTRA_SHOW_USER_NICK, showUserNick);
        return intent;
    }
}
