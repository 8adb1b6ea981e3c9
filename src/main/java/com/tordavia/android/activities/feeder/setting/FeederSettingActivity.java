/*
 * Shows one feeder's settings and hands each row to another screen, keyed by the feeder id.
 * onCreate loads the record by id and closes the screen before any layout is set if the record is
 * missing. Each onResume reloads the record and refills the text rows, and for a shared device
 * hides sharing and disables the desiccant row. onClick passes the id to the sub-screen for the
 * tapped row. The delete row asks for confirmation, then unlink posts to the server and, on
 * success, removes the local record, sends two local broadcasts and returns to the home screen.
 */
package com.tordavia.android.activities.feeder.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.feeder.FeederNewSettingShareActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a Wi-Fi feeder (D1): its name, serial and firmware, the desiccant's days left (its
 * row opens the consumables page: buy link, records, reset), and the ways to the sharing, light
 * time, reminder, time zone and upgrade screens; the owner can remove the device, a user it is
 * shared with leaves the share. Opened with EXTRA_FEEDER_ID and the related products
 * (EXTRA_RELATED_PRODUCTS_INFOR).
 */
public class FeederSettingActivity extends BaseActivity {

    /**
     * The key for every lookup and request here; it is saved in onSaveInstanceState so a recreated
     * screen reloads the same feeder.
     */
    private long mFeederId;
    private FeederRecord mFeederRecord;
    private RelatedProductsInfor mRelatedProductsInfor;

    /**
     * Only the id is put in the intent, so mRelatedProductsInfor stays null unless the caller also
     * adds the related-products extra.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, FeederSettingActivity.class);
        intent.putExtra("EXTRA_FEEDER_ID", deviceId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes precedence over the launching intent; without either, the id is 0.
        mFeederId = savedInstanceState != null ? savedInstanceState.getLong("EXTRA_FEEDER_ID")
                : getIntent().getLongExtra("EXTRA_FEEDER_ID", 0);
        mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederId);
        // The empty-Bundle fallback avoids a null pointer when the intent has no extras;
        // getSerializable then returns null.
        mRelatedProductsInfor = (RelatedProductsInfor) (savedInstanceState != null ? savedInstanceState
                : getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle()).getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        // Finishing and returning here means the layout is never inflated for an unknown feeder.
        if (mFeederRecord == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_feeder_setting);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("EXTRA_FEEDER_ID", mFeederId);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", mRelatedProductsInfor);
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Settings);
        // Every row in this list is routed to this activity's onClick.
        int[] rows = {R.id.feeder_share_view, R.id.feeder_light_time_view, R.id.feeder_remind_view,
                R.id.feeder_timezone_view, R.id.feeder_ota_view, R.id.feeder_desiccant_view, R.id.tv_delete_device};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets the rows show changes made while another screen was on
        // top.
        refreshViews();
    }

    private void refreshViews() {
        // If the record has disappeared, the views keep their last values.
        mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederId);
        if (mFeederRecord == null) {
            return;
        }
        ((TextView) findViewById(R.id.feeder_name)).setText(mFeederRecord.getName());
        ((TextView) findViewById(R.id.feeder_sn)).setText(mFeederRecord.getSn());
        ((TextView) findViewById(R.id.feeder_firmware)).setText(getString(R.string.Firmware_version) + " " + mFeederRecord.getFirmwareStr());
        // Only more than one day takes the plural unit: 3 gives Unit_days, while 1, 0 and negative
        // counts give Unit_day.
        int days = mFeederRecord.getDesiccantLeftDays();
        ((TextView) findViewById(R.id.feeder_desiccant_left)).setText(getString(R.string.Feeder_desiccant_left_time_format,
                days + "", getString(days > 1 ? R.string.Unit_days : R.string.Unit_day)));
        // Only the owner shares or changes the device; a shared device shows its settings read-only.
        boolean owner = mFeederRecord.getShared() == null;
        findViewById(R.id.feeder_share_view).setVisibility(owner ? View.VISIBLE : View.GONE);
        // A disabled view gets no clicks, so a user it is shared with cannot open the consumables
        // page.
        findViewById(R.id.feeder_desiccant_view).setEnabled(owner);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // This bundle is read only by the startActivityWithData branches; sharing and consumables
        // build their own intents.
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_FEEDER_ID", mFeederId);
        if (id == R.id.feeder_share_view) {
            startActivity(FeederNewSettingShareActivity.newIntent(this, mFeederId));
        } else if (id == R.id.feeder_light_time_view) {
            startActivityWithData(FeederSettingLightTimeActivity.class, bundle, false);
        } else if (id == R.id.feeder_remind_view) {
            startActivityWithData(FeederSettingRemindActivity.class, bundle, false);
        } else if (id == R.id.feeder_timezone_view) {
            startActivityWithData(FeederSettingTimezoneActivity.class, bundle, false);
        } else if (id == R.id.feeder_ota_view) {
            startActivityWithData(FeederOtaActivity.class, bundle, false);
        } else if (id == R.id.feeder_desiccant_view) {
            // 4: the Wi-Fi feeder's desiccant
            startActivity(FeederConsumablesActivity.newIntent(this, mFeederId, mRelatedProductsInfor, 4));
        } else if (id == R.id.tv_delete_device) {
            // A user the feeder is shared with leaves the share; the owner unlinks it.
            boolean shared = mFeederRecord.getShared() != null;
            // Without setCancelable(false) the dialog could be dismissed without a choice. The
            // shared flag is read when the row is tapped and passed to unlink by the OK button.
            new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt)
                    .setMessage(shared ? R.string.Hint_cancel_feeder_share : R.string.Hint_delete_feeder)
                    .setPositiveButton(R.string.OK, (dialog, which) -> unlink(shared))
                    .setNegativeButton(R.string.Cancel, null).show();
        }
    }

    /**
     * Builds a request body holding the feeder id under the key "id".
     */
    private Map<String, String> idParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mFeederId));
        return params;
    }

    /**
     * The owner posts the unlink endpoint with "id"; a user it is shared with posts the
     * remove-from-share endpoint with "deviceId". For feeder 42 that is id=42 or deviceId=42.
     */
    private void unlink(boolean shared) {
        Map<String, String> params = idParams();
        if (shared) {
            params = new HashMap<>();
            params.put("deviceId", String.valueOf(mFeederId));
        }
        post(shared ? ApiTools.SAMPLET_API_FEEDER_REMOVE_ME_FROM_SHARE : ApiTools.SAMPLET_API_FEEDER_UNLINK, params, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                // An unparsable or empty response leaves everything unchanged and the screen open.
                if (rsp == null) {
                    return;
                }
                // On a server error only the message is shown, and the local record is kept.
                if (rsp.getError() != null) {
                    showShortToast(rsp.getError().getMsg());
                    return;
                }
                // The local record is removed only after the server accepted the request; the two
                // broadcasts that follow tell listening screens the feeder is gone.
                FeederUtils.removeFeederDevice(mFeederId);
                LocalBroadcastManager.getInstance(FeederSettingActivity.this).sendBroadcast(new Intent(FeederUtils.BROADCAST_FEEDER_DELETE));
                LocalBroadcastManager.getInstance(FeederSettingActivity.this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                Intent intent = new Intent(FeederSettingActivity.this, HomeActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing home screen in the task is brought
                // forward and the activities above it are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
