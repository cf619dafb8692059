/*
 * Acts as the launch gate. On every resume it makes sure storage, phone-state and fine-location
 * permissions are held through EasyPermissions (API 23 and up), then calls gotoNextActivity. On
 * first use that step shows a consent dialog; otherwise it opens MainActivity and finishes. The
 * dialog's two linked phrases open UserAgreementActivity with a page URL and title. Agreeing
 * clears the first-use flag and opens MainActivity. Declining just finishes, so the dialog returns
 * on the next launch.
 */
package com.seldenix.space.zh3721.propertycollage.ui.welcom;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;

import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.ui.agreement.UserAgreementActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.widget.HiddenProtocolDialog;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 欢迎页面
 */
public class WelcomActivity extends NormalActivity implements EasyPermissions.PermissionCallbacks {



    private static final int RC_PHONE_STATE_AND_EXTERNAL_STORAGE_AND_LOCATION = 10000; // 存储、电话和定位的权限请求码


    /**
     * Kept so showTipDialog builds the dialog only once. It is reset to null only by the decline
     * button.
     */
    HiddenProtocolDialog hiddenProtocolDialog = null;
    String TAG = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbar().setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including a return from the system settings screen, so the
        // permission check repeats. Below API 23 permissions come with installation, so the check
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            gotoNextActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted/onPermissionsDenied and
        // to the annotated requestPermissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void backFinish() {

    }

    // 请求存储、电话和定位权限
    @AfterPermissionGranted(RC_PHONE_STATE_AND_EXTERNAL_STORAGE_AND_LOCATION)
    private void requestPermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        // All three permissions must be held to proceed; holding only some of them leads to
        // another request.
        if (EasyPermissions.hasPermissions(this, perms)) {
            //已经打开权限
            gotoNextActivity();
        } else {
            // 没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, "物业拼拼App需要[存储权限]、[电话权限]和[定位信息]才能正常工作，请点击[确定[授权。", RC_PHONE_STATE_AND_EXTERNAL_STORAGE_AND_LOCATION, perms);
        }
    }

    /**
     * 第一次安装app时， 显示协议
     */
    private void gotoNextActivity() {
        // Precondition: the Application class must be PropertyCollageApp, or this cast throws.
        PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
        boolean isTip = propertyCollageApp.imdata.isFirstUse();
        // The dialog appears only while the first-use flag is set. Its agree button clears the
        // flag, so later launches take the else branch.
        if (isTip) {
            showTipDialog();
        } else {
            propertyCollageApp.imdata.setFirstUse(false);
            goToActivity(WelcomActivity.this, MainActivity.class);
            finish();
        }
    }



    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RC_PHONE_STATE_AND_EXTERNAL_STORAGE_AND_LOCATION:
                // Only logs results. Fine location has no branch and is never logged; moving on is
                // left to the annotated method.
                for (int i = 0; i < perms.size(); i++) {
                    if (perms.get(i).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Log.i(TAG, "onPermissionsGranted: 相机权限成功");
                    } else if (perms.get(i).equals(Manifest.permission.READ_PHONE_STATE)) {
                        Log.i(TAG, "onPermissionsGranted: 录制音频权限成功");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case RC_PHONE_STATE_AND_EXTERNAL_STORAGE_AND_LOCATION:
                for (int i = 0; i < perms.size(); i++) {
                    if (perms.get(i).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Log.i(TAG, "onPermissionsDenied: 相机权限拒绝");
                    } else if (perms.get(i).equals(Manifest.permission.READ_PHONE_STATE)) {
                        Log.i(TAG, "onPermissionsDenied: 录制音频权限拒绝");
                    }
                }
                // When a permission is denied with "don't ask again", a dialog offers to open the
                // app's settings under request code 10001. The next onResume then checks the
                // permissions again.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle("权限已经被您拒绝")
                            .setRationale("如果不打开权限则无法使用\"物业拼拼App\",点击确定去打开权限")
                            .setRequestCode(10001)
                            .build()
                            .show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 显示用户协议和隐私政策提示
     */
    private void showTipDialog() {
        // Repeated onResume calls while the dialog is up skip this block, so no second dialog is
        // stacked.
        if (hiddenProtocolDialog == null) {
            HiddenProtocolDialog.Builder builder = new HiddenProtocolDialog.Builder(this);
            hiddenProtocolDialog = builder.create();
            hiddenProtocolDialog.show();
            SpannableString spannableString = new SpannableString("欢迎您使用物业拼拼！物业拼拼是由示例公司(以下简称“我们”)研发和运营的在线购物平台，我们将通过《物业拼拼用户注册协议》和《物业拼拼隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。\n" +
                    "为了向您提供购买、分发、提现等服务，我们需要收集您的商品浏览记录、设备信息、操作日志、位置等个人信息;\n" +
                    ".您可以在手机系统中的应用管理更正、删除您的个人信息并管理您的授权;\n" +
                    ".我们会采用业界领先的安全技术保护好您的个人信息。\n\n" +
                    "您可以通过阅读完整版《物业拼拼用户注册协议》及《物业拼拼隐私政策》了解详细信息。\n" +
                    "如您同意，请点击“同意”开始接受我们的服务。");

            // 234–246 and 247–257 are fixed character offsets into the text above; any edit to
            // that text means recounting them for all five spans.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e23b48")), 234, 246, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping the first range opens UserAgreementActivity, which receives the URL and
            // title through the same "userUrl" and "title" extras.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userUrl", "https://www.portal.example/wyppServiceAgreement.html");
                    bundle.putString("title", "物业拼拼服务协议");
                    goToActivity(WelcomActivity.this, UserAgreementActivity.class, bundle);
                }
            }, 234, 246, Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            // Sets the range's text colour and turns off underlining while it is drawn.
            spannableString.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#e23b48"));
                    ds.setUnderlineText(false);
                }
            }, 234, 246, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The second range opens the privacy policy page in the same way.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userUrl", "https://www.portal.example/wyppPrivacyPolicy.html");
                    bundle.putString("title", "物业拼拼隐私政策");
                    goToActivity(WelcomActivity.this, UserAgreementActivity.class, bundle);
                }
            }, 247, 257, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#e23b48"));
                    ds.setUnderlineText(false);
                }
            }, 247, 257, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            builder.getTv_msg().setText(spannableString);
            // ClickableSpan taps are delivered only when the TextView uses LinkMovementMethod.
            builder.getTv_msg().setMovementMethod(LinkMovementMethod.getInstance());
            builder.getTv_order_cancle_left().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the field lets a later showTipDialog build a new dialog. The
                    // first-use flag stays set, so the dialog shows again next time.
                    hiddenProtocolDialog.dismiss();
                    hiddenProtocolDialog = null;
                    finish();
                }
            });
            builder.getTv_order_confirm_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hiddenProtocolDialog.dismiss();
                    PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
                    // Must be stored before leaving, so that later launches go straight to
                    // MainActivity.
                    propertyCollageApp.imdata.setFirstUse(false);
                    goToActivity(WelcomActivity.this, MainActivity.class);
                    finish();
                }
            });
        }

    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

}
