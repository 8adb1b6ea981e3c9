/*
 * Lists every time zone ID known to the JVM and, when one is tapped, sends that zone's current UTC
 * offset in hours and its ID to the feeder update API for the feeder named by the
 * "EXTRA_FEEDER_ID" extra. While building the list, it also prints each zone's details to standard
 * output. On a successful reply it copies the values into the local FeederRecord, saves it,
 * broadcasts a timezone-update intent and closes the screen.
 */
package com.tordavia.android.activities.feeder.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.activities.base.BaseListActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class FeederSettingTimezoneActivity extends BaseListActivity {

    @Override
    public void setupViews() {
        super.setupViews();

        setViewState(1);
    }

    /**
     * The zone list is built once in initAdapter, so paging and pull-to-refresh have nothing to
     * load.
     */
    @Override
    public void onLoadMoreBegin() {

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void initAdapter() {
        // Get an array of timezone IDs
        String[] ids = TimeZone.getAvailableIDs();
        for (int i = 0; i < ids.length; i++) {
            System.out.println(
                    "Availalbe ids.................." + ids[i]);
            TimeZone tz = TimeZone.getTimeZone(ids[i]);
            System.out.println("time zone." + tz.getDisplayName());

            System.out.println("savings." + tz.getDSTSavings());
            System.out.println("offset." + tz.getRawOffset());

            // Only IDs with a slash get a city label; the greedy pattern strips through the last
            // slash, so "America/Argentina/Buenos_Aires" becomes "Buenos Aires".
            if (ids[i].matches(".*/.*")) {
                String cityName = ids[i].replaceAll(".*/", "").replaceAll("_", " ");
                // get Offset in hours:minutes from the raw UTC offset
                int offsetInMillis = tz.getRawOffset();
                // Example: a raw offset of -12600000 ms gives hours 3 and minutes abs(-210) % 60 =
                // 30, printed as "(UTC - 03:30)".
                int hours = Math.abs(offsetInMillis) / 3600000;
                int minutes = Math.abs(offsetInMillis / 60000) % 60;
                System.out.println(String.format("(UTC %s %02d:%02d) %s", offsetInMillis >= 0 ? "+" : "-",
                        hours, minutes, cityName));
            }

        }
        // The list shows the raw IDs, including those without a slash, and click positions map
        // straight back to these strings.
        ArrayAdapter arrayAdapter = new ArrayAdapter(
                this, android.R.layout.simple_list_item_1, ids);
        mListView.setAdapter(arrayAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A missing extra falls back to 0, and if no record is found the tap is ignored.
        FeederRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(getIntent().getLongExtra("EXTRA_FEEDER_ID", 0));
        if (feederRecord == null) {
            return;
        }
        TimeZone timeZone = TimeZone.getTimeZone((String) parent.getItemAtPosition(position));
        // Sent as kv in hours from UTC with the zone id, e.g. {"timezone":8.0,"locale":"Asia/Shanghai"}.
        float timezone = timeZone.getOffset(System.currentTimeMillis()) / (60 * 60 * 1000f);
        Map<String, Object> map = new HashMap<>();
        map.put("timezone", timezone);
        map.put("locale", timeZone.getID());

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(feederRecord.getDeviceId()));
        params.put("kv", new Gson().toJson(map));
        post(ApiTools.SAMPLET_API_FEEDER_UPDATE, params, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                // The local record changes only when the server reports no error, and the error
                // message is shown otherwise.
                if (rsp.getError() != null) {
                    FeederSettingTimezoneActivity.this.showShortToast(rsp.getError().getMsg());
                } else {
                    feederRecord.setTimezone(timezone);
                    feederRecord.setLocale(timeZone.getID());
                    // The record is saved before the broadcast, so it already holds the new values
                    // when listeners are notified.
                    feederRecord.save();
                    LocalBroadcastManager.getInstance(FeederSettingTimezoneActivity.this).sendBroadcast(new Intent(FeederUtils.BROADCAST_FEEDER_TIMEZONE_UPDATE));
                    FeederSettingTimezoneActivity.this.finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // On network failure the screen stays open so another zone can be picked.
                FeederSettingTimezoneActivity.this.showShortToast(R.string.Hint_network_failed);
            }
        }, false);
    }
}
