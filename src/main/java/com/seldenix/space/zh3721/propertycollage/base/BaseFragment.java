/*
 * Base fragment giving its subclasses helpers to start activities with optional extras, format the
 * current time in several patterns, read the status bar height and request runtime permissions.
 * requestPermission calls the handler at once when everything is already granted. Otherwise it
 * stores the handler in mHandler and asks the system. onRequestPermissionsResult later routes the
 * outcome to onGranted, onDenied or onNeverAsk.
 */
package com.seldenix.space.zh3721.propertycollage.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seldenix.space.zh3721.propertycollage.utils.PermissionUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment implements ISupportFragment {

    /**
     * Request code passed to requestPermissions; the result callback never checks it, so any
     * result reaching this fragment goes to mHandler.
     */
    final int code = 1;

    public void goToActivity(Context context, Class<?> cls, Bundle bundle) {

        Intent intent = new Intent(context, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);

    }

    public void goToActivity(Context context, Class<?> cls) {

        Intent intent = new Intent(context, cls);

        context.startActivity(intent);
    }

    public String getSysTimeyymmddhhmmss() {
        String dateString = "";
        Date date = new Date();//获取当前的日期
        // Gives a fixed-width 14-digit stamp: four digits for the year, then two each for month,
        // day, 24-hour hour, minute and second.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        dateString = df.format(date);
        return dateString;
    }

    public String getSysTimeyymmddhhmmssSpikeTime() {
        String dateString = "";
        Date date = new Date();//获取当前的日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        dateString = df.format(date);
        return dateString;
    }

    public String getSysTimeyymmddhhmmssSpikeTimeDetail() {
        String dateString = "";
        Date date = new Date();//获取当前的日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//设置日期格式
        dateString = df.format(date);
        return dateString;
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the platform's internal status_bar_height dimension id by reflection; if any
            // step throws, the method returns 0.
            Class c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    // 申请动态权限
    public PermissionHandlerFragment mHandler;

    /**
     * 申请权限
     */
    protected void requestPermission(String[] permissions, PermissionHandlerFragment handler) {
        // 验证是否已授权
        if (PermissionUtils.hasSelfPermissions(getActivity(), permissions)) {
            handler.onGranted();
        } else {
            // 申请授权
            this.mHandler = handler;
            // The handler is stored only on this path, so it is in place before the asynchronous
            // result arrives in onRequestPermissionsResult.
            requestPermissions(permissions, code);
        }
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // No stored handler means requestPermission never reached the request path, so the result
        // is ignored.
        if (mHandler == null) {
            return;
        }
        // 权限是否已经 授权 GRANTED授权  DINIED 拒绝
        if (PermissionUtils.verifyPermissions(grantResults)) {
            mHandler.onGranted();
        } else {
            // 如果接点了不在提示的权限时
            if (!PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), permissions)) {
                mHandler.onNeverAsk();
            } else {
                mHandler.onDenied();
            }
        }
    }

    /**
     * 权限处理句柄
     */
    public abstract class PermissionHandlerFragment {

        /**
         * 授权回调
         */
        public abstract void onGranted();

        /**
         * 拒绝
         */
        public void onDenied() {

        }

        /**
         * 不再询问
         */
        public void onNeverAsk() {

        }
    }

    public String getSysTimeyymmdd() {
        String dateString = "";
        Date date = new Date();//获取当前的日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        dateString = df.format(date);
        return dateString;
    }

    public String getSysTimeyymm() {
        String dateString = "";
        Date date = new Date();//获取当前的日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");//设置日期格式
        dateString = df.format(date);
        return dateString;
    }

    public String get1Month() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        //在当前时间的基础上加两个月
        calendar.add(Calendar.MONTH, 2);
        String nextMonth = simpleDateFormat.format(calendar.getTime());
        return nextMonth;
    }

    public String get7Day() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        //这个参数可以是正数，也可以是负数，正数表示向后推的日期，负数表示向前推的日期.
        c.add(Calendar.DAY_OF_MONTH, -6);
        String dateString = simpledateformat.format(c.getTime());
        return dateString;
    }
}
