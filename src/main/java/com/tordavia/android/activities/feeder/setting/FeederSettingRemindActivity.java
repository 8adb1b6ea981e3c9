/*
 * Shows three on/off switches for a feeder's feeding, food and desiccant notifications and pushes
 * each change to the server at once. A switch listener writes the new flag into the in-memory
 * record and calls updateSetting, which posts the record's update string. Success saves the record
 * and broadcasts a feeder update; an error or a failed request reloads the stored record and
 * resets the switches through updateView. onResume checks whether system notifications are allowed
 * for the app. When they are not, it disables the switches and shows a prompt whose tappable tail
 * opens the app's system settings, and a separate text link opens the general notification
 * settings screen.
 */
package com.tordavia.android.activities.feeder.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class FeederSettingRemindActivity extends BaseActivity{


    private FeederRecord mFeederRecord;
    private TextView tvOpenNotificationPrompt;
    private TextView tvViewOtherNotificationSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent, so a recreated screen reloads the same feeder; a
        // missing intent extra yields id 0.
        long feederId = savedInstanceState != null ? savedInstanceState.getLong("EXTRA_FEEDER_ID")
                : getIntent().getLongExtra("EXTRA_FEEDER_ID", 0);
        mFeederRecord = FeederUtils.getFeederRecordByDeviceId(feederId);

        setContentView(R.layout.activity_feeder_setting_remind);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("EXTRA_FEEDER_ID", mFeederRecord.getDeviceId());
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Set_notification);
        CheckBox feedCb = (CheckBox) findViewById(R.id.feeder_remind_feeding_onoff);
        // A flag value of 1 means on; any other value shows the box unchecked.
        feedCb.setChecked(mFeederRecord.getFeedNotify() == 1);
        feedCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Returns when the box already matches the record. updateView calls setChecked after a
            // failed request, which fires this listener again. Because the reloaded record then
            // matches the box, this guard keeps the reset from sending another request.
            if ((isChecked && mFeederRecord.getFeedNotify() == 1) || (!isChecked && mFeederRecord.getFeedNotify() != 1)) {
                return;
            }
            // The flag must be set before updateSetting, because the posted kv string is read from
            // the record, not from the box.
            mFeederRecord.setFeedNotify(isChecked ? 1 : 0);
            updateSetting();
            Map<String, Object> map = new HashMap<>();
            map.put("type", isChecked ? "on" : "off");
        });

        CheckBox foodCb = (CheckBox) findViewById(R.id.feeder_remind_food_onoff);
        foodCb.setChecked(mFeederRecord.getFoodNotify() == 1);
        foodCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if ((isChecked && mFeederRecord.getFoodNotify() == 1) || (!isChecked && mFeederRecord.getFoodNotify() != 1)) {
                return;
            }
            mFeederRecord.setFoodNotify(isChecked ? 1 : 0);
            updateSetting();
            Map<String, Object> map = new HashMap<>();
            map.put("type", isChecked ? "on" : "off");
        });

        CheckBox desiccantCb = (CheckBox) findViewById(R.id.feeder_remind_desiccant_onoff);
        desiccantCb.setChecked(mFeederRecord.getDesiccantNotify() == 1);
        desiccantCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if ((isChecked && mFeederRecord.getDesiccantNotify() == 1) || (!isChecked && mFeederRecord.getDesiccantNotify() != 1)) {
                return;
            }
            mFeederRecord.setDesiccantNotify(isChecked ? 1 : 0);
            updateSetting();
            Map<String, Object> map = new HashMap<>();
            map.put("type", isChecked ? "on" : "off");
        });

        String text = getResources().getString(R.string.Click_to);
        // The clickable part is appended after the prompt, and its start is found with indexOf so
        // that both spans cover it.
        String str = getResources().getString(R.string.Open_system_notification_prompt) + text;
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cozy_tempbar_dew)), str.indexOf(text), str.indexOf(text) + text.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Set after super so the shared text color replaces the default link color that
                // ClickableSpan applies.
                textPaint.setColor(getResources().getColor(R.color.cozy_tempbar_dew));
            }

            @Override
            public void onClick(View view) {
                // Opens this app's details page in the system settings
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package-scheme URI naming this app's package selects this app's details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        };

        ss.setSpan(clickableSpan, str.indexOf(text), str.indexOf(text) + text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvOpenNotificationPrompt = findViewById(R.id.tv_open_notification_prompt);
        // A transparent highlight stops the span's text from being tinted when tapped.
        tvOpenNotificationPrompt.setHighlightColor(Color.TRANSPARENT);
        tvOpenNotificationPrompt.setText(ss);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tvOpenNotificationPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        tvViewOtherNotificationSettings = findViewById(R.id.tv_view_other_notification_settings);
        tvViewOtherNotificationSettings.setText(getResources().getString(R.string.View_other_notification_settings) + " >");
        tvViewOtherNotificationSettings.setOnClickListener(view -> {
                    Intent intent = new Intent(this, NotifySettingActivity.class);
                    startActivity(intent);
                }
        );
    }

    private void updateView() {
        // Sets each box from the record; the listeners' guard turns the resulting change callbacks
        // into no-ops.
        CheckBox feedCb = (CheckBox) findViewById(R.id.feeder_remind_feeding_onoff);
        feedCb.setChecked(mFeederRecord.getFeedNotify() == 1);
        CheckBox foodCb = (CheckBox) findViewById(R.id.feeder_remind_food_onoff);
        foodCb.setChecked(mFeederRecord.getFoodNotify() == 1);
        CheckBox desiccantCb = (CheckBox) findViewById(R.id.feeder_remind_desiccant_onoff);
        desiccantCb.setChecked(mFeederRecord.getDesiccantNotify() == 1);
    }

    private void updateSetting() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mFeederRecord.getDeviceId()));
        // The kv value is built from the record as a whole, so it includes the flag just set in
        // the listener.
        map.put("kv", mFeederRecord.getUpdateParamString());
        post(ApiTools.SAMPLET_API_FEEDER_UPDATE, map, new AsyncHttpRespHandler(this, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
                BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
                if (rsp.getError() != null) {
                    FeederSettingRemindActivity.this.showShortToast(rsp.getError().getMsg());
                    // On a server error the toggled flag has not been saved, so reloading by
                    // device id brings back the stored value, and updateView unticks or reticks
                    // the box to match.
                    mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId());
                    updateView();
                } else {

                    // Only a reply with no error makes the in-memory change persistent; the
                    // broadcast then lets listeners reload the feeder.
                    mFeederRecord.save();
                    LocalBroadcastManager.getInstance(FeederSettingRemindActivity.this).sendBroadcast(new Intent("BROADCAST_FEEDER_UPDATE"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, headers, bytes, throwable);
                // Reloads the last saved record, dropping the unsent in-memory toggle, then
                // resets the boxes to it.
                mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mFeederRecord.getDeviceId());
                updateView();
            }
        }, false);
    }

    /**
     * 在onResume方法中去检测通知权限情况
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the system settings page updates the prompt and
        // switches. Blocked notifications leave the switches unclickable and faded to half
        // opacity, while allowed ones restore full opacity and clicks.
        if (NotificationsUtils.isNotificationEnabled(this)){
            tvOpenNotificationPrompt.setVisibility(View.GONE);
            findViewById(R.id.feeder_remind_feeding_onoff).setClickable(true);
            findViewById(R.id.feeder_remind_food_onoff).setClickable(true);
            findViewById(R.id.feeder_remind_desiccant_onoff).setClickable(true);

            findViewById(R.id.feeder_remind_feeding_onoff).setAlpha(1);
            findViewById(R.id.feeder_remind_food_onoff).setAlpha(1);
            findViewById(R.id.feeder_remind_desiccant_onoff).setAlpha(1);
        }else {
            tvOpenNotificationPrompt.setVisibility(View.VISIBLE);
            findViewById(R.id.feeder_remind_feeding_onoff).setClickable(false);
            findViewById(R.id.feeder_remind_food_onoff).setClickable(false);
            findViewById(R.id.feeder_remind_desiccant_onoff).setClickable(false);

            findViewById(R.id.feeder_remind_feeding_onoff).setAlpha(0.5f);
            findViewById(R.id.feeder_remind_food_onoff).setAlpha(0.5f);
            findViewById(R.id.feeder_remind_desiccant_onoff).setAlpha(0.5f);
        }
    }
}
