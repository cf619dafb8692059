/*
 * Activity base with current-date formatting helpers and a phone-call flow. callPhone shows a
 * confirm dialog. On confirm it opens the dialer through useCallPhones, first checking CALL_PHONE
 * on API 23 and above. When the permission is missing it goes through requestPhones, which uses
 * the parent's requestPermission and dials only in onGranted.
 */
package com.seldenix.space.zh3721.propertycollage.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.kongzue.dialog.v2.SelectDialog;
import com.seldenix.space.zh3721.propertycollage.utils.PermissionUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class NormalActivity extends XPermissionActivity {

    public String getSysTimeyymmddhhmmss() {
        String dateString = "";
        Date date = new Date();//获取当前的日期
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        dateString = df.format(date);
        return dateString;
    }

    public String getSysTimeyymmdd() {
        String dateString = "";
        Date date = new Date();//获取当前的日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        dateString = df.format(date);
        return dateString;
    }

    public String getSysTimeyymmdd2() {
        String dateString = "";
        Date date = new Date();//获取当前的日期
        // Gives month and day joined by a dot, followed by two spaces that are kept as part of the
        // pattern.
        SimpleDateFormat df = new SimpleDateFormat("MM.dd  ");//设置日期格式
        dateString = df.format(date);
        return dateString;
    }

    public void useCallPhones(String phones) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones)));
    }

    public void callPhone(String phones) {
        // The title is empty; the number sits on its own line, with a call button and a cancel
        // button whose listener does nothing.
        SelectDialog.show(this, "", "\n" + phones, "呼叫",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runtime permissions exist only from API 23, so older versions dial
                        // straight away.
                        if (Build.VERSION.SDK_INT >= 23) {
                            boolean isHasPermission = PermissionUtils.hasSelfPermissions(NormalActivity.this, Manifest.permission.CALL_PHONE);
                            if (isHasPermission) {
                                useCallPhones(phones);
                            } else {
                                requestPhones(phones);
                            }
                        } else {
                            useCallPhones(phones);
                        }
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    public void requestPhones(String phones) {
        requestPermission(new String[]{Manifest.permission.CALL_PHONE}, new XPermissionActivity.PermissionHandler() {

            @Override
            public void onGranted() {
                useCallPhones(phones);
            }

            /**
             * 请求权限时，拒绝触发
             */
            @Override
            public void onDenied() {
                // Denial and never-ask only log, so in both cases the user gets no dialer.
                Log.e("==", "onDenied:  ==========权限被拒绝========= ");
            }

            /**
             * 不再询问
             */
            @Override
            public void onNeverAsk() {
                Log.e("==", "onDenied:  =========权限询问========== ");
            }
        });
    }

}
