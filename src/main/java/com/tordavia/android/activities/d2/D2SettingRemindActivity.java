/*
 * Lets the user switch four notification flags for one device and points to the system
 * notification setting when the app may not post notifications. initData looks up the device
 * record by id, closes the activity if there is none, and wires each checkbox to flip one flag in
 * the record's settings and send the whole record to the presenter. updateView later replaces the
 * record and re-syncs the boxes. onResume checks the notification permission and enables or dims
 * the boxes to match. The d2Record field is the state that every listener reads and writes.
 */
package com.tordavia.android.activities.d2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.d2.component.DaggerD2SettingRemindComponent;
import com.tordavia.android.activities.d2.contract.D2SettingRemindContract;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.module.D2SettingRemindModule;
import com.tordavia.android.activities.d2.presenter.D2SettingRemindPresenter;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

public class D2SettingRemindActivity extends BaseActivity<D2SettingRemindPresenter> implements D2SettingRemindContract.View {


    /**
     * Dagger 注入
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD2SettingRemindComponent
                .builder()
                .appComponent(appComponent)
                .d2SettingRemindModule(new D2SettingRemindModule(this))
                .build().inject(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_setting_remind;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A saved id wins, then the intent extra, then 0; a null record from the lookup is handled
        // below.
        d2Record = D2Utils.getD2RecordByDeviceId(savedInstanceState != null
                ? savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0))
                : getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        // Views are bound before the record check, so the fields are set even on the early return.
        initViews();
        setTitle(R.string.Set_notification);
        if (d2Record == null) {
            // 设备不存在
            killMyself();
            return;
        }
        // The checked state is set before the listener is attached, so this first sync sends no
        // update.
        d2RemindFeedingOnoff.setChecked(d2Record.getSettings().getFeedNotify() == 1);
        d2RemindFeedingOnoff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Returns when the box already matches the stored flag (1 means on); this filters out
            // setChecked calls from updateView. For example, updateView with feedNotify 1 checks
            // the box, isChecked is true and the flag is 1, so nothing is sent.
            if (isChecked && d2Record.getSettings().getFeedNotify() == 1 ||
                    !isChecked && d2Record.getSettings().getFeedNotify() != 1) {
                return;
            }
            // The record is changed in place before the request, so it holds the new value
            // whatever the presenter later reports.
            d2Record.getSettings().setFeedNotify(isChecked ? 1 : 0);
            mPresenter.updateSetting(d2Record);
            Map<String, String> param = new HashMap<String, String>();
            param.put("type", isChecked?"on":"off");

        });

        // The food, desiccant and battery boxes follow the same set-then-guard-then-update
        // pattern, each with its own settings flag.
        d2RemindFoodOnoff.setChecked(d2Record.getSettings().getFoodNotify() == 1);
        d2RemindFoodOnoff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && d2Record.getSettings().getFoodNotify() == 1 ||
                    !isChecked && d2Record.getSettings().getFoodNotify() != 1) {
                return;
            }
            d2Record.getSettings().setFoodNotify(isChecked ? 1 : 0);
            mPresenter.updateSetting(d2Record);
            Map<String, String> param = new HashMap<String, String>();
            param.put("type", isChecked?"on":"off");
        });
        d2RemindDesiccantOnoff.setChecked(d2Record.getSettings().getDesiccantNotify() == 1);
        d2RemindDesiccantOnoff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && d2Record.getSettings().getDesiccantNotify() == 1 ||
                    !isChecked && d2Record.getSettings().getDesiccantNotify() != 1) {
                return;
            }
            d2Record.getSettings().setDesiccantNotify(isChecked ? 1 : 0);
            mPresenter.updateSetting(d2Record);
            Map<String, String> param = new HashMap<String, String>();
            param.put("type", isChecked?"on":"off");
                    });
        d2RemindBatteryOnoff.setChecked(d2Record.getSettings().getReBatteryNotify() == 1);
        d2RemindBatteryOnoff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && d2Record.getSettings().getReBatteryNotify() == 1 ||
                    !isChecked && d2Record.getSettings().getReBatteryNotify() != 1) {
                return;
            }
            d2Record.getSettings().setReBatteryNotify(isChecked ? 1 : 0);
            mPresenter.updateSetting(d2Record);
            Map<String, String> param = new HashMap<String, String>();
            param.put("type", isChecked?"on":"off");
        });


        // The link text is appended to the prompt, and both spans are placed at the first place
        // indexOf finds it in the combined string.
        String click = getResources().getString(R.string.Click_to);
        String str = getResources().getString(R.string.Open_system_notification_prompt) + click;
        SpannableString spanableInfo = new SpannableString(str);
        // ClickableSpan's default drawing applies the link colour, so updateDrawState sets this
        // colour again after super, keeping the underline but not the default colour.
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cozy_tempbar_dew)), str.indexOf(click), str.indexOf(click) + click.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan(){
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.cozy_tempbar_dew));
            }
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens this app's page in system settings, where the user can allow
                    // notifications.
                    intent.setData(Uri.fromParts("package", D2SettingRemindActivity.this.getPackageName(), null));
                    startActivity(intent);
            }
        }, str.indexOf(click), str.indexOf(click) + click.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A fully transparent highlight hides the default highlight when the link is tapped.
        tvOpenNotificationPrompt.setHighlightColor(0x00000000);
        tvOpenNotificationPrompt.setText(spanableInfo);
        // Without LinkMovementMethod the ClickableSpan gets no taps.
        tvOpenNotificationPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        tvViewOtherNotificationSettings.setText(getResources().getString(R.string.View_other_notification_settings) + " >");
        tvViewOtherNotificationSettings.setOnClickListener(view -> {
            launchActivity(new Intent(D2SettingRemindActivity.this, NotifySettingActivity.class));
        });
    }

    private void initViews() {
        tvOpenNotificationPrompt = (TextView) findViewById(R.id.tv_open_notification_prompt);
        d2RemindFeedingOnoff = (CheckBox) findViewById(R.id.d2_remind_feeding_onoff);
        d2RemindDesiccantOnoff = (CheckBox) findViewById(R.id.d2_remind_desiccant_onoff);
        d2RemindFoodOnoff = (CheckBox) findViewById(R.id.d2_remind_food_onoff);
        d2RemindBatteryOnoff = (CheckBox) findViewById(R.id.d2_remind_battery_onoff);
        tvViewOtherNotificationSettings = (TextView) findViewById(R.id.tv_view_other_notification_settings);
    }


    @Override
    public void updateView(D2Record d2Record) {
        // The record is replaced before the boxes are re-synced, so the listener guards compare
        // against the new settings and send nothing back.
        this.d2Record = d2Record;
        d2RemindFeedingOnoff.setChecked(d2Record.getSettings().getFeedNotify() == 1);
        d2RemindFoodOnoff.setChecked(d2Record.getSettings().getFoodNotify() == 1);
        d2RemindDesiccantOnoff.setChecked(d2Record.getSettings().getDesiccantNotify() == 1);
        d2RemindBatteryOnoff.setChecked(d2Record.getSettings().getReBatteryNotify() == 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from system settings with notifications allowed
        // enables the boxes at once.
        if (NotificationsUtils.isNotificationEnabled(D2SettingRemindActivity.this)) {
            tvOpenNotificationPrompt.setVisibility(View.GONE);

            d2RemindBatteryOnoff.setClickable(true);
            d2RemindDesiccantOnoff.setClickable(true);
            d2RemindFeedingOnoff.setClickable(true);
            d2RemindFoodOnoff.setClickable(true);

            d2RemindBatteryOnoff.setAlpha(1.0f);
            d2RemindDesiccantOnoff.setAlpha(1.0f);
            d2RemindFeedingOnoff.setAlpha(1.0f);
            d2RemindFoodOnoff.setAlpha(1.0f);
        } else {
            tvOpenNotificationPrompt.setVisibility(View.VISIBLE);

            // While notifications are blocked the boxes take no taps and are dimmed to half alpha;
            // the other branch undoes both.
            d2RemindBatteryOnoff.setClickable(false);
            d2RemindDesiccantOnoff.setClickable(false);
            d2RemindFeedingOnoff.setClickable(false);
            d2RemindFoodOnoff.setClickable(false);

            d2RemindBatteryOnoff.setAlpha(0.5f);
            d2RemindDesiccantOnoff.setAlpha(0.5f);
            d2RemindFeedingOnoff.setAlpha(0.5f);
            d2RemindFoodOnoff.setAlpha(0.5f);
        }
    }

    private TextView tvOpenNotificationPrompt;
    private CheckBox d2RemindFeedingOnoff;
    private CheckBox d2RemindDesiccantOnoff;
    private CheckBox d2RemindFoodOnoff;
    private CheckBox d2RemindBatteryOnoff;
    private TextView tvViewOtherNotificationSettings;

    /**
     * Set in initData and replaced in updateView; every checkbox listener reads and changes this
     * same instance.
     */
    D2Record d2Record;
}
