package com.tordavia.android.activities.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.model.AppUpdateResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Offers a new app version ("AppUpdateResult" from AppUpdateCheckService). Upgrading starts
 * AppUpgradeService on the package's URL. A forced upgrade can't be declined: declining closes the
 * app; otherwise declining ignores this version until a newer one comes.
 */
public class UpgradeDialogActivity extends Activity {

    private AppUpdateResult mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResult = (AppUpdateResult) getIntent().getSerializableExtra("AppUpdateResult");
        if (mResult == null || mResult.getFile() == null || TextUtils.isEmpty(mResult.getFile().getUrl())) {
            finish();
            return;
        }
        final boolean force = mResult.getForce() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Title_version_upgrade) + " " + mResult.getVersion())
                .setMessage(mResult.getReleaseNotes())
                .setCancelable(false)
                .setPositiveButton(R.string.Update_right_now, (dialog, which) -> upgrade())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                    if (force) {
                        AppManager.getAppManager().killAll();
                    } else {
                        CommonUtils.addSysMap(this, "com.tordavia.android.SHARED_UPGRADE_IGNORE_VERSION", mResult.getVersion());
                        DataHelper.setBooleanSF(BaseApplication.context, "update" + mResult.getVersion(), true);
                    }
                    finish();
                });
        builder.show();
    }

    private void upgrade() {
        String url = mResult.getFile().getUrl();
        if (url.startsWith("http://")) {
            url = CommonUtils.getHttpsString(url);
        }
        Intent intent = new Intent(this, AppUpgradeService.class);
        intent.putExtra("downloadUrl", url);
        startService(intent);
        DataHelper.setBooleanSF(BaseApplication.context, "needUpdate", false);
        finish();
    }
}
