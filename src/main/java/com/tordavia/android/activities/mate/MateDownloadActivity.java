/*
 * Screen for one device that either opens the installed companion app or downloads its installer.
 * The device id comes from the launching intent and is kept across recreation through saved state.
 * When the package com.tordavia.mate is installed, a tap starts it with the serialized device and
 * session data, or hands the id to HsConsts if no owned device matches. When it is not installed,
 * the update API is asked for an installer URL, which goes to AppUpgradeService. Two receivers are
 * registered in onCreate and removed in onDestroy. One updates the button from local progress
 * broadcasts. The other reacts to the package-added system broadcast and deletes the stored
 * installer file.
 */
package com.tordavia.android.activities.mate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.common.AppUpgradeService;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.AppUpdateRsp;
import com.tordavia.android.model.File;
import com.tordavia.android.model.MateDevice;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MateDownloadActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvMateDownloadBtn;
    private ImageView ivMateDownloadIcon;

    private String deviceId;
    private boolean isSuccess;

    private String mateApk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSuccess = DataHelper.getBooleanSF(this, "MATE_APP_DOWNLOAD_SUCCESS");
        setContentView(R.layout.activity_mate_download);
        // After recreation the id is read from the bundle written by onSaveInstanceState, not from
        // the original intent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS");
        } else {
            deviceId = getIntent().getStringExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS");
        }
        setTitle(getString(R.string.Mate));
        // Paired with unregisterBroadcastReceiver in onDestroy. unregisterReceiver throws for a
        // receiver that was never registered, so the two calls must stay matched.
        registerBroadcastReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", deviceId);
    }

    @Override
    public void setupViews() {
        ivMateDownloadIcon = findViewById(R.id.iv_mate_download_icon);
        tvMateDownloadBtn = findViewById(R.id.tv_mate_download_btn);
        tvMateDownloadBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_mate_download_btn) {
            // Three outcomes: app installed and device found launches it directly; app installed
            // but the id unknown goes through HsConsts; app missing starts the update check.
            if(DeviceUtils.isPackageExist(this,"com.tordavia.mate")){
                MateDevice mateDevice = HsConsts.getOwnerDeviceByID(this, deviceId);
                if(mateDevice != null){
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tordavia.mate");
                LogcatStorageHelper.addLog("[MATE] enter mate ");
                // The device is sent as JSON, together with the user id, the login result as JSON
                // and the language. The current host and the session id are added only when they
                // are non-empty.
                intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", new Gson().toJson(mateDevice));
                if (!CommonUtils.isEmpty(CommonUtils.getSysMap("tordavia_current_host"))) {
                    intent.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("tordavia_current_host"));
                }
                String sesId = CommonUtils.getSysMap("SHARED_SESSION_ID");
                if (!CommonUtils.isEmpty(sesId)) {
                    intent.putExtra("X-Session", sesId);
                }
                intent.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                intent.putExtra("SHARED_LOGIN_RESULT", new Gson().toJson(UserInforUtils.getCurrentLoginResult()));
                intent.putExtra("SHARED_SETTING_LANGUAGE", UserInforUtils.getLanguageLocaleString(this));
                startActivity(intent);
                // Both launch paths finish this screen after starting the next one.
                finish();}else {
                    HsConsts.startMateAppInCallActivityForDeviceid(MateDownloadActivity.this, deviceId);
                    finish();
                }
            } else {
                checkAppUpdate();
            }
        }
    }

    private void checkAppUpdate(){
        // LinkedHashMap keeps version before appId in the posted parameters.
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("version", "1.0");
        params.put("appId", "tordavia-android-mate");
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_APP_UPDATE, params, new AsyncHttpRespHandler(){

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
                super.onSuccess(statusCode, headers, responseBytes);
                // responseResult and gson come from AsyncHttpRespHandler and are read only after
                // super.onSuccess has run.
                AppUpdateRsp response = gson.fromJson(responseResult, AppUpdateRsp.class);
                File update = response.getResult().getFile();
                if (update != null) {
                    String apkUrl = update.getUrl();
                    if (!TextUtils.isEmpty(apkUrl) && apkUrl.startsWith("http://")) {
                        apkUrl = CommonUtils.getHttpsString(apkUrl);
                    }
                    // With an empty URL no service starts and the button keeps its current state.
                    if (!TextUtils.isEmpty(apkUrl)) {
                        Intent intent = new Intent(MateDownloadActivity.this, AppUpgradeService.class);
                        intent.putExtra("downloadUrl", apkUrl);
                        startService(intent);
                    }
                }
            }
        }, false);
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    private BroadcastReceiver mBroadcastReceiver;
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.tordavia.android.BROADCAST_MSG_UPGRADE_PROGRESS")) {
                    // A broadcast without the extra counts as 0, so the button shows 0% and stays
                    // disabled.
                    int progress = intent.getIntExtra("com.tordavia.android.EXTRA_UPGRADE_PROGRESS", 0);
                    // Exactly 100 stores the success flag and re-enables the button as an install
                    // prompt. Any other non-negative value disables it and shows the number, so 42
                    // gives the Downloading text followed by ...42%. Negative values change
                    // nothing.
                    if (progress == 100) {
                        DataHelper.setBooleanSF(MateDownloadActivity.this, "MATE_APP_DOWNLOAD_SUCCESS", true);
                        tvMateDownloadBtn.setEnabled(true);
                        tvMateDownloadBtn.setText(getString(R.string.Click_install));
                    } else if (progress >= 0) {
                        tvMateDownloadBtn.setEnabled(false);
                        tvMateDownloadBtn.setText(getString(R.string.Downloading) + "..." + progress + "%");
                    }
                }
            }
        };
        IntentFilter upgradeIntent = new IntentFilter();
        upgradeIntent.addAction("com.tordavia.android.BROADCAST_MSG_UPGRADE_PROGRESS");
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process, which is
        // where the progress messages arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, upgradeIntent);

        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED carries a package: URI, so without this scheme the filter would
        // match no install events.
        installFilter.addDataScheme("package");
        apkInstallBroadcastReceiver = new ApkInstallBroadcastReceiver();
        // From API 34 the exported flag is passed explicitly at runtime registration. Older
        // versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(apkInstallBroadcastReceiver, installFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(apkInstallBroadcastReceiver, installFilter);
        }
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(apkInstallBroadcastReceiver);
    }

    /**
     * Kept in a field so that onDestroy can unregister the same instance.
     */
    private MateDownloadActivity.ApkInstallBroadcastReceiver apkInstallBroadcastReceiver;

    public class ApkInstallBroadcastReceiver extends BroadcastReceiver {
        private ApkInstallBroadcastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // For a package: URI the scheme-specific part is the package name, so installs of
            // other apps are ignored.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && intent.getData() != null
                    && "com.tordavia.mate".equals(intent.getData().getSchemeSpecificPart())) {
                // The button is re-enabled with the start text, so the next tap takes the
                // installed-app path in onClick.
                tvMateDownloadBtn.setEnabled(true);
                tvMateDownloadBtn.setText(getString(R.string.Mate_setting_start));
                // The installer path saved under MATE_APP_DOWNLOAD_PATH is deleted and the success
                // flag reset. The flag stays set when no path is stored or the file no longer
                // exists.
                mateApk = DataHelper.getStringSF(MateDownloadActivity.this, "MATE_APP_DOWNLOAD_PATH");
                if (!TextUtils.isEmpty(mateApk)) {
                    java.io.File file = new java.io.File(mateApk);
                    if (file.exists()) {
                        file.delete();
                        DataHelper.setBooleanSF(MateDownloadActivity.this, "MATE_APP_DOWNLOAD_SUCCESS", false);
                    }
                }
            }
        }
    }
}
