package com.seldenix.space.zh3721.propertycollage.ui.chatroom;

import android.os.Bundle;

import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;

/**
 * The visitor and agent descriptions passed to the chat screen through IntentBuilder.
 */
public class DemoMessageHelper {

    public static final String KEY_NICK_NAME = "nickName";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_USER_CODE = "userCode";
    public static final String KEY_AGENT_NAME = "agentName";

    /** Nick name, phone and user code of the signed-in user; empty when userInfoBean is null. */
    public static Bundle createVisitorInfo(UserInfoBean userInfoBean) {
        Bundle visitorInfo = new Bundle();
        if (userInfoBean != null) {
            visitorInfo.putString(KEY_NICK_NAME, userInfoBean.getNickName());
            visitorInfo.putString(KEY_PHONE, userInfoBean.getCellPhone());
            visitorInfo.putString(KEY_USER_CODE, userInfoBean.getUserCode());
        }
        return visitorInfo;
    }

    /** The agent who should take the conversation. */
    public static Bundle createAgentIdentity(String agentName) {
        Bundle agent = new Bundle();
        agent.putString(KEY_AGENT_NAME, agentName);
        return agent;
    }
}
