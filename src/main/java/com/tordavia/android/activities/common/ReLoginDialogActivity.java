package com.tordavia.android.activities.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cs.CsUtils;
import com.tordavia.android.activities.mall.utils.ShopifyUtils;
import com.tordavia.android.activities.base.im.TordaviaIoTManager;
import com.tordavia.android.activities.registe.NormalLoginActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Opened when the server ends the session (error 5 or 6): shows the server's message
 * ("Error_message") and, once confirmed, signs the user out and opens the login screen in place
 * of every open screen. While it is pending, isDialogNeedShowing() is true, so no second one opens
 * and no network toasts appear.
 */
public class ReLoginDialogActivity extends Activity {

    private static volatile boolean sDialogNeedShowing = false;

    public static boolean isDialogNeedShowing() {
        return sDialogNeedShowing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sDialogNeedShowing = true;
        String message = getIntent().getStringExtra("Error_message");
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.Hint_network_failed);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.Prompt)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, (dialog, which) -> reLogin())
                .show();
    }

    /**
     * Clears the session as a logout does and restarts at the login screen.
     */
    private void reLogin() {
        String userId = CommonUtils.getCurrentUserId();
        CsUtils.getInstance().logout(this);
        CommonUtils.addSysMap(this, "SHARED_SESSION_ID", "");
        AsyncHttpUtil.addHttpHeader("X-Session", "");
        DeviceCenterUtils.resetInfoWhileLogout();
        ShopifyUtils.clearAll();
        CommonUtils.logoutClearSp(this);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_LOGOUT"));
        TordaviaIoTManager.getInstance().stop();
        DataHelper.setStringSF(this, "SP_DEVICE_LIST" + FamilyUtils.getInstance().getCurrentFamilyId(CommonUtils.getAppContext()) + userId, "");
        ColorUtils.clearAllPetColor();
        sDialogNeedShowing = false;
        AppManager.getAppManager().killAllBackground(this);
        Intent intent = new Intent(this, NormalLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The session is gone: the only way on is to sign in again.
    }
}
