/*
 * Shows the installed version and offers actions for rating the app, calling a service number,
 * checking for updates and opening the user agreement or privacy policy. onClick routes each
 * tapped view by id; the update path calls getCheckVersion, which fetches update info over the
 * network, waits briefly, parses a nested JSON reply and uses compareVersion to decide between a
 * tip and opening ForcedToUpdateActivity. getVersionName supplies the installed version both for
 * the label and for that comparison.
 */
package com.seldenix.space.zh3721.propertycollage.ui.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.agreement.UserAgreementActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ForcedToUpdateActivity;
import com.seldenix.space.zh3721.propertycollage.utils.NetworkUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringUtils;

public class AboutActivity extends NormalActivity implements View.OnClickListener {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_me_head)
    CircleImageView ivMeHead;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.tv_pingfen)
    TextView tvPingfen;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_user_agreement2)
    TextView tvUserAgreement2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_about);
        ButterKnife.bind(this);

        setTitle(true,false,"关于");
        tvServer.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        tvPingfen.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvUserAgreement2.setOnClickListener(this);

        // getVersionName declares a checked exception, so a lookup failure only leaves the version
        // label unset.
        try {
            tvVersion.setText("物业拼拼V"+getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // One Bundle is built per click and filled only by the agreement branches, which pass a
        // title extra to the shared UserAgreementActivity.
        Bundle bd=new Bundle();
        switch (v.getId()){
            case R.id.tv_pingfen:
                try {
                    // The market: scheme lets any installed app store handle the request; when
                    // none can, startActivity throws and the toast is shown instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this,"您的手机没有安装Android应用市场",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.tv_server:
                callPhone("010-5555-0100");
                break;
            case R.id.tv_update:
                getCheckVersion();
                break;
            case R.id.tv_user_agreement:
                bd.putString("title","用户协议");
                goToActivity(this, UserAgreementActivity.class, bd);
                break;
            case R.id.tv_user_agreement2:
                bd.putString("title","隐私政策");
                goToActivity(this, UserAgreementActivity.class, bd);
                break;
        }
    }

    @Override
    public void backFinish() {
        finish();
    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void btnSave() {

    }

    /**
     * Reads versionName from the app's own PackageInfo; getPackageInfo throws
     * PackageManager.NameNotFoundException, hence the throws clause.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * Sends a GET to the update URL, tagged with that same URL, and shows a wait dialog from
     * onStart until success or error. The reply body is expected to be JSON whose Android field is
     * itself a JSON string holding url and version; a missing or unparsable level ends the check
     * without a message.
     */
    private void getCheckVersion(){
        //下载安装包url
        final String[] url = {""};

        UrlUtils urlUtils=new UrlUtils();

        GetRequest request = OkGo.get(urlUtils.appUpdateInfo);
        request.tag(urlUtils.appUpdateInfo);

        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(AboutActivity.this, "正在检测新版本");
            }

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                // The reply is handled after a 500 ms delay posted through a new Handler, once the
                // wait dialog is already dismissed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject body = null;
                        try {
                            body = JSONObject.parseObject(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String retCode = body == null ? null : body.getString("Android");
                        if (StringUtils.isEmpty(retCode)) {
                            WaitDialog.dismiss();
                            if (!NetworkUtils.isAvailable(AboutActivity.this)) {
                            }
                        } else {
                            JSONObject json = null;
                            try {
                                json = JSONObject.parseObject(retCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (json == null) {
                                return;
                            }
                            url[0] = json.getString("url");
                            if(json.containsKey("version")) {
                                String tmpVersion = json.getString("version");
                                // Concatenating with an empty string turns a null version into the
                                // text "null", which the check below also rejects.
                                String latestVersion = "" + tmpVersion;
                                String currentVersion = "";
                                try {
                                    currentVersion = getVersionName();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (StringUtils.isEmpty(latestVersion) || latestVersion.equals("null")) {
                                    return;
                                }
                                // 0 (same) and 1 (installed newer) both show the up-to-date tip;
                                // only -1, an older installed version, opens
                                // ForcedToUpdateActivity with the download URL and force set to
                                // "false".
                                int result = compareVersion(currentVersion, latestVersion);
                                if (result == 0) {
                                    TipDialog.show(AboutActivity.this, "已是最新版本了", 2);
                                } else if (result == 1) {
                                    TipDialog.show(AboutActivity.this, "已是最新版本了", 2);
                                } else if (result == -1) {
                                    WaitDialog.dismiss();
                                    Intent intent = new Intent(AboutActivity.this, ForcedToUpdateActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url[0]);
                                    bundle.putString("force", "false");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    // Zero animations make the update screen appear without a
                                    // transition.
                                    overridePendingTransition(0, 0);
                                }
                            }
                        }
                    }
                }, 500);
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public int compareVersion(String srcVersion, String dstVersion){
        if(srcVersion.equals(dstVersion)){
            return 0;
        }
        String[] srcVersions = srcVersion.split("\\.");
        String[] dstVersions = dstVersion.split("\\.");
        int minLen = Math.min(srcVersions.length, dstVersions.length);
        int diff = 0;
        int i = 0;
        // Stops at the first differing part, so "1.10" vs "1.9" gives diff 1 at index 1 and
        // returns 1, unlike a plain string comparison.
        for (i = 0; i < minLen; ++i) {
            diff = Integer.parseInt(srcVersions[i]) - Integer.parseInt(dstVersions[i]);
            if (diff != 0) {
                break;
            }
        }
        // i equals minLen here, so both loops below look only at the leftover parts of the longer
        // version.
        if(diff == 0){
            for(int j = i;j<srcVersions.length;j++){
                if(Integer.parseInt(srcVersions[j]) > 0){
                    return 1;
                }
            }
            for(int k = i;k<dstVersions.length;k++){
                if(Integer.parseInt(dstVersions[k]) > 0){
                    return -1;
                }
            }
            return 0;
        }
        return diff > 0 ? 1 : -1;
    }
}
