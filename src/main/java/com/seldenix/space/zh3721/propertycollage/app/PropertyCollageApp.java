/*
 * Sets up app-wide state when the process starts and offers an update check. onCreate stores the
 * application as a static context and builds AppData. It then sets dialog defaults and initialises
 * the HTTP client, analytics, preferences and chat helper, and registers a push error listener
 * only in the main process. getCheckUpdate fetches update JSON and reads the nested Android
 * object. It uses getVersionName and compareVersion to decide whether to open
 * ForcedToUpdateActivity.
 */
package com.seldenix.space.zh3721.propertycollage.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.kongzue.dialog.v2.DialogSettings;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.DemoHelper;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.Preferences;
import com.seldenix.space.zh3721.propertycollage.utils.AppData;
import com.seldenix.space.zh3721.propertycollage.utils.ForcedToUpdateActivity;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.umeng.commonsdk.UMConfigure;

import org.apache.commons.lang3.StringUtils;

public class PropertyCollageApp extends Application {


    /**
     * Static so getContext can be reached without an instance; it stays null until onCreate runs.
     */
    private static Context mContext;
    public AppData imdata = null;

    public static Context getContext() {
        return mContext;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that any code reached by the later init calls that uses getContext
        // already sees the application.
        mContext = this;

        imdata = new AppData(this);

        //提示框设置全局默认值
        DialogSettings.use_blur = false;
        DialogSettings.type = 2;
        DialogSettings.dialog_theme = 0;
        DialogSettings.tip_theme = 0;

        // The HTTP client is initialised here, before any request such as the one in
        // getCheckUpdate is built.
        OkGo.getInstance().init(this);

        /**
         * 注意: 即使您已经在AndroidManifest.xml中配置过appkey和channel值，也需要在App代码中调用初始化接口（如需要使用AndroidManifest.xml中配置好的appkey和channel值，
         * UMConfigure.init调用中appkey和channel参数请置为null）。
         */
        UMConfigure.init(this, "YOUR_UMENG_APPKEY",
                "yingyongbao", UMConfigure.DEVICE_TYPE_PHONE,
                "1");
        //自定义 Preference 相关配置
        Preferences.init(this);
        DemoHelper.getInstance().init(this);

        // onCreate runs once in every process of the app; this check limits the push listener to
        // the process named after the package.
        if (isMainProcess(this)) {
            //设置推送监听。
            EMPushHelper.getInstance().setPushListener(new PushListener() {
                @Override
                public void onError(EMPushType pushType, long errorCode) {
                    //推送错误回调，可以根据错误码确认推送失败的原因
                    EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                }
            });
        }

    }

    /**
     * 通过进程名判断是否是主进程
     * @param context 上下文
     * @return true 主进程
     */
    public boolean isMainProcess(Context context) {
        // 通过进程id判断
        int pid = android.os.Process.myPid();
        // Application的信息存在ActivityManager中
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds the entry for the current pid and compares its process name with the package name;
        // the main process is the one named exactly after the package.
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            // 根据pid查询出当前进程的
            if (processInfo.pid == pid) {
                // 比较进程的名称 和 包名，如果相同，则为主进程
                return context.getApplicationInfo().packageName.equals(processInfo.processName);
            }
        }
        // Reached when no running process matches the current pid.
        return false;
    }
    //升级提示,比对版本号
    public void getCheckUpdate() {
        OkGo.<String>get(UrlUtils.appUpdateInfo)
                .tag(UrlUtils.appUpdateInfo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = null;
                        try {
                            // A body that is not valid JSON is only logged and leaves jsonObject
                            // null, so the method then does nothing.
                            jsonObject = JSONObject.parseObject(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null) {
                            if (jsonObject.containsKey("Android")) {
                                // The Android value is read as a string and parsed again, so the
                                // response carries a second JSON object under that key.
                                String androidData = jsonObject.getString("Android");
                                if (!StringUtils.isEmpty(androidData)) {
                                    JSONObject androidJson = null;
                                    try {
                                        androidJson = JSONObject.parseObject(androidData);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (androidJson == null) {
                                        return;
                                    }
                                    String androidUrl = androidJson.getString("url");
                                    String androidForce = androidJson.getString("force");
                                    if (androidJson.containsKey("newVersion")) {
                                        String newVersion = androidJson.getString("newVersion");
                                        String localVersion = "";
                                        // Concatenation turns a null newVersion into the text
                                        // null, which the check below rejects along with the empty
                                        // string.
                                        newVersion = "" + newVersion;
                                        try {
                                            // If the package lookup throws, localVersion stays
                                            // empty and is still passed to compareVersion.
                                            localVersion = getVersionName();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (!StringUtils.isEmpty(newVersion) && !newVersion.equals("null")) {
                                            int ret = compareVersion(localVersion, newVersion);
                                            // Only ret == -1, meaning the installed version is
                                            // lower, can lead to an update screen; equal or higher
                                            // versions do nothing.
                                            if (ret == 0) {//相等
                                            } else if (ret == 1) {//本次版本高于线上版本
                                            } else if (ret == -1) {//本次版本低于线上版本
                                                // Even when the installed version is lower, the
                                                // screen opens only if updateUser is 1; getIntValue
                                                // reads a missing key as 0.
                                                if (androidJson.getIntValue("updateUser") == 1) { //强制更新页面
                                                    Intent intent = new Intent(PropertyCollageApp.this, ForcedToUpdateActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("url", androidUrl);
                                                    bundle.putString("force", androidForce);
                                                    // Needed because startActivity is called on the
                                                    // Application, which has no activity task for the
                                                    // new screen to join.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    /**
     * Compares dotted versions part by part as integers and returns 1, 0 or -1. Example: 1.10
     * against 1.9 gives diff 10 - 9 = 1, so 1. Comparing the text instead would put 1.10 below
     * 1.9.
     */
    public int compareVersion(String localVersion, String version) {
        if (localVersion.equals(version)) return 0;

        String[] localParts = localVersion.split("\\.");
        String[] remoteParts = version.split("\\.");

        int i = 0;
        int diff = 0;
        int count = Math.min(localParts.length, remoteParts.length);  //获取最小长度值
        while (i < count) {
            // Each part must be a decimal integer, because Integer.parseInt is applied to it.
            diff = Integer.parseInt(localParts[i]) - Integer.parseInt(remoteParts[i]); //比较两个版本号对应部分的差值
            if (diff != 0) {
                break;
            }
            i++;
        }

        // When the shared prefix is equal, any extra non-zero part decides. Example: 1.2.0 against
        // 1.2 stops with i = 2; the local tail holds only 0 and the remote has none, so the result
        // is 0. For 1.2 against 1.2.1 the remote part 1 is > 0, so the result is -1.
        if (diff != 0) {
            return diff > 0 ? 1 : -1;
        } else {
            for (int m = i; m < localParts.length; m++) {
                if (Integer.parseInt(localParts[m]) > 0) {
                    return 1;
                }
            }
            for (int n = i; n < remoteParts.length; n++) {
                if (Integer.parseInt(remoteParts[n]) > 0) {
                    return -1;
                }
            }
            return 0;
        }

    }

//    若返回值为-1则提示升级，为0或者为1则不提示。

    //获取版本号
    public String getVersionName() throws Exception {
        // Reads the versionName of this app's own package, the value that getCheckUpdate compares
        // with newVersion.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }
}
