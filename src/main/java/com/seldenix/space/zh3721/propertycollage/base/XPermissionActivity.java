/*
 * Activity base that runs runtime permission requests through one stored handler.
 * requestPermission answers at once when all permissions are held. Otherwise it saves the handler
 * and asks the system, and onRequestPermissionsResult later picks onGranted, onDenied or
 * onNeverAsk.
 */
package com.seldenix.space.zh3721.propertycollage.base;

import androidx.core.app.ActivityCompat;

import com.seldenix.space.zh3721.propertycollage.utils.PermissionUtils;

public abstract class XPermissionActivity extends SkiActivity {
    /**
     * Holds only the latest pending handler; a second request before the first result replaces it.
     */
    private PermissionHandler mHandler;
    private final int code = 1;
    /**
     * 申请权限
     */
    protected void requestPermission(String[] permissions, PermissionHandler handler) {
        // 验证是否已授权
        if (PermissionUtils.hasSelfPermissions(this, permissions)) {
            handler.onGranted();
        } else {
            // 申请授权
            this.mHandler = handler;
            ActivityCompat.requestPermissions(this, permissions, code);
        }
    }


    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results when requestPermission never stored a handler; the request code is not
        // checked either way.
        if (mHandler == null) {
            return;
        }
        // 权限是否已经 授权 GRANTED授权  DINIED 拒绝
        if (PermissionUtils.verifyPermissions(grantResults)) {
            mHandler.onGranted();
        } else {
            // 如果接点了不在提示的权限时
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                mHandler.onNeverAsk();
            } else {
                mHandler.onDenied();
            }
        }
    }

    /**
     * 权限处理句柄
     */
    public static abstract class PermissionHandler {

        /**
         * 授权回调
         */
        public abstract void onGranted();

        /**
         * 拒绝
         */
        public abstract void onDenied();

        /**
         * 不再询问
         */
        public abstract void onNeverAsk();
    }

}
