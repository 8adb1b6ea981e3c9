/*
 * Runs two chained POST requests: the scanned device's MAC goes to signup, and the returned Go's
 * id plus that MAC go to link. Both answers pass through GoHandler, which calls onGo on success
 * and bindFailed on an error answer or a transport failure. The DeviceInfo survives recreation
 * through the saved state. The activity finishes either after a successful link or after handing
 * off to the failure screen.
 */
package com.tordavia.android.activities.go.bind;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.go.ApiResponse.GoResultRsp;
import com.tordavia.android.activities.go.model.Go;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * Last binding step of a Go: the connected Go (EXTRA_DEVICE_INFO) is signed up by its MAC
 * (go/signup) and linked to the current user (go/link). The linked Go is stored, the binding
 * screens are closed with BROADCAST_GO_BIND_COMPLETE; any failure opens GoBindFailedActivity with
 * the reason.
 */
public class GoBindingActivity extends BaseActivity {

    /**
     * The scanned device handed over by GoScanActivity; its MAC goes into both requests.
     */
    private DeviceInfo mDeviceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state comes first, then the intent; without either the screen closes.
        mDeviceInfo = (DeviceInfo) (savedInstanceState != null
                ? savedInstanceState.getSerializable("com.tordavia.android.extra.EXTRA_DEVICE_INFO")
                : getIntent().getSerializableExtra("com.tordavia.android.extra.EXTRA_DEVICE_INFO"));
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_go_binding);
        // Runs on every creation, including after recreation, so the signup request is sent again
        // then.
        signup();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.extra.EXTRA_DEVICE_INFO", mDeviceInfo);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Go_binding, R.color.white);
        // Shown as the fourth of the four binding steps.
        setTitleStatus("(4/4)", 0, CommonUtils.getColorById(R.color.white), 0);
        setTitleLeftButton(R.drawable.icon_back_white_normal);
        setTitleBackgroundColor(Color.parseColor("#ff2e2e2e"));
        setDividerLineVisibility(View.GONE);
    }

    private void signup() {
        Map<String, String> params = new HashMap<>();
        params.put("mac", mDeviceInfo.getMac());
        post(ApiTools.SAMPLE_API_GO_SIGNUP, params, new GoHandler() {
            @Override
            void onGo(Go go) {
                // A successful answer that carries no Go counts as a failed connection.
                if (go == null) {
                    bindFailed(getString(R.string.BLEUI_connect_failed));
                } else {
                    link(go);
                }
            }
        }, false);
    }

    private void link(Go go) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(go.getId()));
        params.put("mac", mDeviceInfo.getMac());
        post(ApiTools.SAMPLE_API_GO_LINK, params, new GoHandler() {
            @Override
            void onGo(Go linked) {
                // The linked Go from the answer is preferred; when the answer carries none, the Go
                // from signup is stored instead.
                GoDataUtils.getOrCreateGoRecord(linked != null ? linked : go).save();
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(GoBindingActivity.this);
                // Three broadcasts follow: one for device lists, one for Go data, and the
                // bind-complete one, on which GoScanActivity finishes.
                manager.sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                manager.sendBroadcast(new Intent(GoDataUtils.BROADCAST_GO_UPDATE));
                manager.sendBroadcast(new Intent(GoDataUtils.BROADCAST_GO_BIND_COMPLETE));
                finish();
            }
        }, false);
    }

    private void bindFailed(String reason) {
        Intent intent = new Intent(this, GoBindFailedActivity.class);
        // The reason text travels under EXTRA_STRING_ID. This screen then finishes, so going back
        // does not return to it.
        intent.putExtra("com.tordavia.android.EXTRA_STRING_ID", reason);
        startActivity(intent);
        finish();
    }

    /** Hands the Go of a successful answer to onGo; an error answer or a failure ends the binding. */
    private abstract class GoHandler extends AsyncHttpRespHandler {
        GoHandler() {
            super(GoBindingActivity.this, false);
        }

        abstract void onGo(Go go);

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            super.onSuccess(statusCode, headers, responseBody);
            GoResultRsp rsp = gson.fromJson(responseResult, GoResultRsp.class);
            // A null answer gets the generic connect-failed text. An error answer shows the
            // server's own message.
            if (rsp == null || rsp.getError() != null) {
                bindFailed(rsp == null ? getString(R.string.BLEUI_connect_failed) : rsp.getError().getMsg());
            } else {
                onGo(rsp.getResult());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            super.onFailure(statusCode, headers, responseBody, error);
            // A transport failure always ends the binding with the network-failure text.
            bindFailed(getString(R.string.Hint_network_failed));
        }
    }
}
