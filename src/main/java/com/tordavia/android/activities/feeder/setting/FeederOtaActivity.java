/*
 * Drives a feeder's firmware upgrade as a chain of server calls: startOtaCheck must succeed first,
 * and it stores mCheckResult, which the start request and the success branch both read. From the
 * check or the start button, checkOtaStatus runs once and keeps rescheduling itself through
 * mPollStatus while the upgrade is ready or running. A terminal status stops that loop, and
 * success or failure also resets the server's upgrade state.
 */
package com.tordavia.android.activities.feeder.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.api.OtaCheckRsp;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Firmware upgrade of a Wi-Fi feeder: checks for a new version, starts the upgrade, then polls its
 * status every second (showing its percent and minutes left) until it succeeds (the record takes
 * the new version), fails (the reason is shown with Retry and the server's upgrade state is reset)
 * or waits for the feeder (the button greyed with the offline prompt, until the next check).
 * Opened with EXTRA_FEEDER_ID.
 */
public class FeederOtaActivity extends BaseActivity {
    // 准备升级, 升级中, 升级成功, 升级失败, 升级等待
    public static final int OTA_READY = 1;
    /**
     * Status codes in the status answer; READY and UPGRADING keep the one-second poll going, every
     * other value stops it.
     */
    public static final int OTA_UPGRADING = 2;
    public static final int OTA_UPGRADE_SUCCEED = 3;
    public static final int OTA_UPGRADE_FAILED = 4;
    public static final int OTA_UPGRADE_WAITING = 5;

    private long mFeederId;
    private FeederRecord mFeederRecord;
    /**
     * Null until an upgrade check succeeds; onClick does nothing while it is null, and
     * params(true) and the success branch read it.
     */
    private OtaCheckResult mCheckResult;
    private Button mActionBtn;
    private TextView mUpgradeState;
    /**
     * Created with the activity on the main thread, so the delayed polls run there too.
     */
    private final Handler mHandler = new Handler();
    /**
     * One shared Runnable, so removeCallbacks in onDestroy finds and cancels the pending poll.
     */
    private final Runnable mPollStatus = this::checkOtaStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity takes the id it saved rather than the intent's; a missing id is 0.
        mFeederId = savedInstanceState != null ? savedInstanceState.getLong("EXTRA_FEEDER_ID")
                : getIntent().getLongExtra("EXTRA_FEEDER_ID", 0);
        mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederId);
        // Without a stored record there is nothing to upgrade, so the screen closes before any
        // layout or request.
        if (mFeederRecord == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_feeder_ota);
        startOtaCheck();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("EXTRA_FEEDER_ID", mFeederId);
    }

    @Override
    public void onDestroy() {
        // Stops the one-second poll so it does not run against a destroyed screen.
        mHandler.removeCallbacks(mPollStatus);
        super.onDestroy();
    }

    @Override
    public void setupViews() {
        setTitle(R.string.OTA);
        mActionBtn = (Button) findViewById(R.id.ota_btn);
        mUpgradeState = (TextView) findViewById(R.id.ota_upgrade_state);
        mActionBtn.setOnClickListener(this);
        // The upgrade panel stays hidden until a check offers a version.
        findViewById(R.id.ota_upgrade).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ota_btn && mCheckResult != null) {
            // Not quiet, so a refused start is shown as a toast.
            post(ApiTools.SAMPLET_API_FEEDER_OTA_START, params(true), new OtaHandler(false) {
                @Override
                void onResult(JSONObject result) {
                    setActionState(true, null);
                    // Polls at once rather than after a second, starting the loop in
                    // checkOtaStatus.
                    checkOtaStatus();
                }
            });
        }
    }

    private Map<String, String> params(boolean withFirmware) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mFeederId));
        if (withFirmware) {
            params.put("firmwareId", mCheckResult.getFirmwareId());
        }
        return params;
    }

    /**
     * Shared by every state: the button is hidden while upgrading and shown otherwise, always
     * re-enabled, and reads Retry for any non-null reason. An empty reason, as a failure without
     * one gives, still shows Retry with a blank state line.
     */
    private void setActionState(boolean upgrading, String failedReason) {
        mActionBtn.setVisibility(upgrading ? View.GONE : View.VISIBLE);
        mActionBtn.setEnabled(true);
        mActionBtn.setText(failedReason == null ? R.string.Mate_ota_start : R.string.Retry);
        mUpgradeState.setText(upgrading ? getString(R.string.Upgrading) : (failedReason == null ? "" : failedReason));
    }

    private void startOtaCheck() {
        post(ApiTools.SAMPLET_API_FEEDER_OTA_CHECK, params(false), new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
                // responseResult is read after super.onSuccess; a missing answer or an error
                // object ends the check with a toast.
                OtaCheckRsp rsp = gson.fromJson(responseResult, OtaCheckRsp.class);
                if (rsp == null || rsp.getError() != null) {
                    showShortToast(rsp == null ? getString(R.string.Failure) : rsp.getError().getMsg());
                    return;
                }
                mCheckResult = rsp.getResult();
                // A result with a null or empty version means no upgrade: the no-upgrade panel
                // shows and no status is checked, yet the result is still kept in mCheckResult.
                boolean offered = mCheckResult != null && !TextUtils.isEmpty(mCheckResult.getVersion());
                findViewById(R.id.ota_upgrade).setVisibility(offered ? View.VISIBLE : View.GONE);
                findViewById(R.id.ota_no_upgrade).setVisibility(offered ? View.GONE : View.VISIBLE);
                if (offered) {
                    ((TextView) findViewById(R.id.ota_version)).setText(getString(R.string.Mate_ota_version_format, " v" + mCheckResult.getVersion()));
                    ((TextView) findViewById(R.id.ota_release_time)).setText(getString(R.string.Mate_ota_publish_format,
                            DateUtil.getFormatDateFromString(mCheckResult.getCreatedAt())));
                    ((TextView) findViewById(R.id.ota_upgrade_note)).setText(mCheckResult.getReleaseNotes());
                    setActionState(false, null);
                    // An upgrade already running on the device is picked up.
                    checkOtaStatus();
                }
            }
        });
    }

    private void checkOtaStatus() {
        post(ApiTools.SAMPLET_API_FEEDER_OTA_STATUS, params(false), new OtaHandler(true) {
            @Override
            void onResult(JSONObject result) {
                OtaStatusResult status = gson.fromJson(result.toString(), OtaStatusResult.class);
                switch (status.getStatus()) {
                    case OTA_READY:
                    case OTA_UPGRADING:
                        setActionState(true, null);
                        mUpgradeState.setText(getString(R.string.Mate_otaing_format, status.getProgress() + "%") + "\n"
                                + getString(R.string.Mate_ota_left_time_mintus_format, status.getLeftTime() + ""));
                        // Each answer schedules the next request, so requests never overlap, and
                        // the loop ends at the first status that schedules none.
                        mHandler.postDelayed(mPollStatus, 1000);
                        break;
                    case OTA_UPGRADE_SUCCEED:
                        // The server's upgrade state is reset without waiting for its answer, and
                        // the device's upgrade flag is cleared.
                        post(ApiTools.SAMPLET_API_FEEDER_OTA_RESET, params(false), new OtaHandler(true));
                        DeviceCenterUtils.deleteFeederOtaDevicesFlag(mFeederId);
                        // mCheckResult is set here, since polling starts only after a check
                        // offered a version or the start button was used.
                        mFeederRecord.setFirmware(mCheckResult.getVersion());
                        mFeederRecord.save();
                        LocalBroadcastManager.getInstance(FeederOtaActivity.this).sendBroadcast(new Intent(FeederUtils.BROADCAST_FEEDER_UPDATE));
                        findViewById(R.id.ota_upgrade).setVisibility(View.GONE);
                        findViewById(R.id.ota_no_upgrade).setVisibility(View.VISIBLE);
                        break;
                    case OTA_UPGRADE_FAILED:
                        setActionState(false, status.getReason() == null ? "" : status.getReason());
                        post(ApiTools.SAMPLET_API_FEEDER_OTA_RESET, params(false), new OtaHandler(true));
                        break;
                    case OTA_UPGRADE_WAITING:
                        // The feeder is not ready: the upgrade can't start until the next check.
                        setActionState(false, null);
                        // Disabled after setActionState, which always enables; since no poll is
                        // scheduled, the button stays disabled.
                        mActionBtn.setEnabled(false);
                        mUpgradeState.setText(R.string.Feeder_ota_start_offline_prompt);
                        break;
                    default:
                        // An unknown status shows the start button and stops polling.
                        setActionState(false, null);
                        break;
                }
            }
        });
    }

    /**
     * Hands the "result" object of a successful answer to onResult; an error answer is shown
     * unless quiet.
     */
    private class OtaHandler extends AsyncHttpRespHandler {
        /**
         * Quiet handlers pass false as the base handler's second argument and drop error toasts;
         * the status poll and the resets use them.
         */
        private final boolean mQuiet;

        OtaHandler(boolean quiet) {
            super(FeederOtaActivity.this, !quiet);
            mQuiet = quiet;
        }

        /**
         * Does nothing by default, so the reset requests ignore their answer.
         */
        void onResult(JSONObject result) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            super.onSuccess(statusCode, headers, bytes);
            BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
            // A body that parses to nothing is dropped silently, even when not quiet.
            if (rsp == null) {
                return;
            }
            if (rsp.getError() != null) {
                if (!mQuiet) {
                    showShortToast(rsp.getError().getMsg());
                }
                return;
            }
            try {
                // A missing result object still reaches onResult, as an empty object; a body that
                // is not a JSON object is logged and onResult is skipped.
                JSONObject result = new JSONObject(responseResult).optJSONObject("result");
                onResult(result == null ? new JSONObject() : result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
