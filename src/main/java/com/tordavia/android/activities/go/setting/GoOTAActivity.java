/*
 * Drives the firmware upgrade of one Go from its screen. onCreate loads the record and asks the
 * server whether newer firmware exists, filling mUpdate. The button downloads that file to the
 * cache and hands its path to the Bluetooth update flow by local broadcasts. mUpgrading gates the
 * whole flow: it blocks back and repeated clicks, and the receiver ignores progress and errors
 * while it is false. onProgress maps each progress code to the bar, to a failure that brings the
 * button back as Retry, or to onUpgradeSucceed, which reports and stores the new version and shows
 * the latest state.
 */
package com.tordavia.android.activities.go.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * Firmware upgrade of a Go (opened with EXTRA_GO_ID): go/upgrade_check tells whether a newer
 * firmware exists; on start the firmware file is downloaded, the Go is named to the Bluetooth
 * service (BROADCAST_GO_OTA_ID) and the transfer is started with the shared BLE action broadcast
 * (action 1 with the file path). Progress comes back as BROADCAST_PROGRESS (0-100, then 4096 or -6
 * when the device confirmed); success is reported with go/upgrade_report and stored in the record.
 */
public class GoOTAActivity extends BaseActivity {

    private long mGoId;
    private GoRecord mGoRecord;
    /**
     * The update the server offered; null means none is offered, and the button does nothing.
     */
    private FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult mUpdate;
    private TextView mVersionText, mStateText;
    private ProgressBar mProgressBar;
    private Button mActionBtn;
    /**
     * True from the click until success or failure; it blocks back navigation and lets the
     * receiver act.
     */
    private boolean mUpgrading;
    /**
     * Stays null when onCreate finishes early, which onDestroy checks before unregistering.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent, so a recreated screen keeps its Go; a
        // missing extra reads 0.
        mGoId = savedInstanceState != null ? savedInstanceState.getLong(GoDataUtils.EXTRA_GO_ID)
                : getIntent().getLongExtra(GoDataUtils.EXTRA_GO_ID, 0);
        mGoRecord = GoDataUtils.getGoRecordById(mGoId);
        // For an unknown Go the screen closes before any layout or receiver exists.
        if (mGoRecord == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_go_update);
        // Registered before any transfer can start; it ignores everything until mUpgrading is set.
        registerBroadcastReceiver();
        checkUpdate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(GoDataUtils.EXTRA_GO_ID, mGoId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void setupViews() {
        setTitle(R.string.OTA);
        mVersionText = (TextView) findViewById(R.id.ota_version);
        mStateText = (TextView) findViewById(R.id.ota_upgrade_state);
        mProgressBar = (ProgressBar) findViewById(R.id.ota_update_progress);
        mActionBtn = (Button) findViewById(R.id.ota_btn);
        mActionBtn.setOnClickListener(this);
        // The button and the bar stay hidden until the check finds an update or a transfer begins.
        mActionBtn.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Leaving while the firmware is written would break the transfer.
        if (mUpgrading) {
            showShortToast(R.string.Upgrading);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Acts only for the upgrade button, only when an update is offered, and only once per
        // transfer.
        if (v.getId() != R.id.ota_btn || mUpdate == null || mUpgrading) {
            return;
        }
        // A Go that is on a walk refuses the upgrade before anything is downloaded.
        if (GoDataUtils.checkGoIsWalking(mGoId)) {
            showShortToast(R.string.Go_ota_failed_as_walking);
            return;
        }
        // mUpgrading is set before the download, so back and the button are blocked from the first
        // byte.
        setUpgrading(true, getString(R.string.BLEUI_OTA_dowloading_from_server));
        download(mUpdate.getFile().getUrl());
    }

    private void checkUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mGoId));
        // The server decides from the Go id and the hardware and firmware numbers stored in its
        // record.
        params.put("hardware", String.valueOf(mGoRecord.getHardware()));
        params.put("firmware", String.valueOf(mGoRecord.getFirmware()));
        post(ApiTools.SAMPLE_API_GO_UPGRADE_CHECK, params, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                FirmwareCheckUpdateRsp rsp = gson.fromJson(responseResult, FirmwareCheckUpdateRsp.class);
                // A body that can't be parsed stops silently; a server error shows as a toast, and
                // the screen keeps its state.
                if (rsp == null) {
                    return;
                }
                if (rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg());
                    return;
                }
                // An update counts only when it has a file to download; a result without one is
                // treated as up to date.
                if (rsp.getResult() != null && rsp.getResult().getFile() != null) {
                    mUpdate = rsp.getResult();
                    mVersionText.setText(getString(R.string.Mate_ota_version_format, " v" + mUpdate.getVersion()));
                    mStateText.setText(mUpdate.getNote());
                    mActionBtn.setText(R.string.Mate_ota_start);
                    mActionBtn.setVisibility(View.VISIBLE);
                } else {
                    showLatest();
                }
            }
        }, false);
    }

    /**
     * Also used after a successful upgrade. It clears mUpdate so the button can't start another
     * transfer, shows the stored firmware and broadcasts DEVICE_UPDATE only when
     * deleteGoOtaDevicesFlag returns true.
     */
    private void showLatest() {
        mUpdate = null;
        mVersionText.setText(getString(R.string.Mate_ota_version_format, " v" + mGoRecord.getFirmware()));
        mStateText.setText(R.string.Latest);
        mActionBtn.setVisibility(View.GONE);
        if (DeviceCenterUtils.deleteGoOtaDevicesFlag(mGoId)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
        }
    }

    private void setUpgrading(boolean upgrading, String state) {
        mUpgrading = upgrading;
        // Leaving the upgrading state always relabels the button Retry, because every call with
        // false comes from a failure.
        mActionBtn.setVisibility(upgrading ? View.GONE : View.VISIBLE);
        mProgressBar.setVisibility(upgrading ? View.VISIBLE : View.GONE);
        if (!upgrading) {
            mActionBtn.setText(R.string.Retry);
        }
        mStateText.setText(state);
    }

    private void download(String url) {
        AsyncHttpUtil.get(url, new AsyncHttpRespHandler(this) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // An unknown size (0 or less) leaves the bar as it is; otherwise the bar shows
                // whole percent, e.g. 512 of 2048 bytes gives 25. The long math avoids int
                // overflow.
                if (totalSize > 0) {
                    mProgressBar.setProgress((int) (bytesWritten * 100 / totalSize));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A screen that is closing starts no transfer.
                if (isFinishing()) {
                    return;
                }
                // A body under 10 bytes is taken as a failed download, not as firmware.
                if (responseBody == null || responseBody.length < 10) {
                    setUpgrading(false, getString(R.string.Hint_network_failed));
                    return;
                }
                // The name joins the id and the version, e.g. go_12_7.bin, so a retry of the same
                // version reuses the same path.
                String path = FileUtils.getAppCacheImageDirPath() + "go_" + mGoId + "_" + mUpdate.getVersion() + ".bin";
                // The cache directory is created before the write in case it does not exist yet.
                new java.io.File(FileUtils.getAppCacheImageDirPath()).mkdirs();
                FileUtils.writeStringToFile(path, responseBody);
                startTransfer(path);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                setUpgrading(false, getString(R.string.Hint_network_failed));
            }
        });
    }

    private void startTransfer(String path) {
        // The bar goes back from the download percentage to 0 for the transfer percentage.
        mProgressBar.setProgress(0);
        mStateText.setText(R.string.BLEUI_connecting);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        Intent otaId = new Intent(GoDataUtils.BROADCAST_GO_OTA_ID);
        otaId.putExtra(GoDataUtils.EXTRA_GO_ID, mGoId);
        // The OTA id broadcast is sent before the start action, so the Go is named to the
        // Bluetooth side before action 1 with the file path arrives.
        manager.sendBroadcast(otaId);
        Intent start = new Intent("com.tordavia.android.broadcast.BROADCAST_ACTION");
        start.putExtra("com.tordavia.android.extra.EXTRA_ACTION", 1);
        start.putExtra("com.tordavia.android.extra.EXTRA_FILE_PATH", path);
        manager.sendBroadcast(start);
    }

    private void onProgress(int op) {
        // 0-100 is the transfer percentage; 100 means the file is written and the device has yet
        // to confirm it.
        if (op >= 0 && op <= 100) {
            mProgressBar.setProgress(op);
            mStateText.setText(op == 100 ? getString(R.string.BLEUI_OTA_confirming) : getString(R.string.BLEUI_OTA_dowloading) + op + "%");
        } else if (op == 4096 || (op == -6 && mProgressBar.getProgress() == 100)) {
            onUpgradeSucceed();
        } else if (op == -5 || op == -14 || op == -15) {
            setUpgrading(false, getString(R.string.BLEUI_connect_failed));
        }
    }

    private void onUpgradeSucceed() {
        // The version is read here, before showLatest clears mUpdate.
        final int version = mUpdate.getVersion();
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mGoId));
        // Uses the hardware id from the offer when it names one, otherwise the one in the record.
        params.put("hardware", String.valueOf(mUpdate.getHardware() != null ? mUpdate.getHardware().getId() : mGoRecord.getHardware()));
        params.put("firmware", String.valueOf(version));
        // The report's reply is not awaited; the record is updated at once.
        post(ApiTools.SAMPLE_API_GO_UPGRADE_REPORT, params, new AsyncHttpRespHandler(this, false), false);
        mUpgrading = false;
        mProgressBar.setVisibility(View.GONE);
        mGoRecord.setFirmware(version);
        mGoRecord.save();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(GoDataUtils.BROADCAST_GO_UPDATE));
        showShortToast(R.string.BLEUI_OTA_completed);
        showLatest();
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Outside a transfer, every progress or error broadcast is ignored.
                if (!mUpgrading) {
                    return;
                }
                if ("com.tordavia.android.dfu.broadcast.BROADCAST_ERROR".equals(intent.getAction())) {
                    setUpgrading(false, getString(R.string.BLEUI_connect_failed));
                    return;
                }
                DeviceInfo info = (DeviceInfo) intent.getSerializableExtra("com.tordavia.android.extra.EXTRA_DEVICE_INFO");
                // Progress for another device is skipped; a broadcast without device info is taken
                // as this Go's.
                if (info != null && info.getDeviceId() != mGoId) {
                    return;
                }
                // A missing progress extra reads 0.
                onProgress(intent.getIntExtra("com.tordavia.android.extra.EXTRA_PROGRESS", 0));
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.broadcast.BROADCAST_PROGRESS");
        filter.addAction("com.tordavia.android.dfu.broadcast.BROADCAST_ERROR");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }
}
