/*
 * Shows four on/off switches for one device's alerts (feeding, desiccant, food and low battery)
 * and sends each change to the presenter under its own settings key. The id from saved state or
 * the intent goes to the presenter's initParam. setupView then fills the switches from the
 * record's settings, where 1 means on, and builds a prompt whose trailing link opens the app's
 * system settings page. Every onResume checks whether the system allows notifications for the app.
 * If it does not, the screen shows that prompt and dims and locks the switches, so the screen
 * updates on return from system settings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.component.DaggerD4NotificationComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4NotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4NotificationPresenter;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.oversea.R;

public class D4NotificationActivity extends BaseActivity<D4NotificationPresenter> implements D4NotificationContract.View, View.OnClickListener {

    TextView tvOpenNotificationPrompt;
    CheckBox d4RemindFeedingOnoff;
    CheckBox d4RemindDesiccantOnoff;
    CheckBox d4RemindFoodOnoff;
    CheckBox d4RemindBatteryOnoff;
    TextView tvViewOtherNotificationSettings;

    private long deviceId;

    /**
     * The record last passed to setupView; it is null until then.
     */
    private D4Record d4Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4NotificationComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d4_notification;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state comes first so recreation keeps the device; with no saved state, a missing
        // extra gives id 0.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else{
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
        }
        setTitle(getString(R.string.Set_notification));
        mPresenter.initParam(deviceId);
    }

    private void initViews() {
        tvOpenNotificationPrompt = findViewById(R.id.tv_open_notification_prompt);
        d4RemindFeedingOnoff = findViewById(R.id.d4_remind_feeding_onoff);
        d4RemindDesiccantOnoff = findViewById(R.id.d4_remind_desiccant_onoff);
        d4RemindFoodOnoff = findViewById(R.id.d4_remind_food_onoff);
        d4RemindBatteryOnoff = findViewById(R.id.d4_remind_battery_onoff);
        tvViewOtherNotificationSettings = findViewById(R.id.tv_view_other_notification_settings);
        // Once a record arrives, setupView replaces this listener with a lambda; both open
        // NotifySettingActivity.
        tvViewOtherNotificationSettings.setOnClickListener(this);

        d4RemindFeedingOnoff.setOnClickListener(this);
        d4RemindDesiccantOnoff.setOnClickListener(this);
        d4RemindFoodOnoff.setOnClickListener(this);
        d4RemindBatteryOnoff.setOnClickListener(this);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4NotificationActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(D4Record d4Record) {
        this.d4Record = d4Record;
        // Any value other than 1, including 0 or an unknown code, shows the switch off.
        d4RemindFeedingOnoff.setChecked(d4Record.getSettings().getFeedNotify() == 1 ? true :false);
        d4RemindFoodOnoff.setChecked(d4Record.getSettings().getFoodNotify() == 1 ? true :false);
        d4RemindDesiccantOnoff.setChecked(d4Record.getSettings().getDesiccantNotify() == 1 ? true :false);
        d4RemindBatteryOnoff.setChecked(d4Record.getSettings().getLowBatteryNotify() == 1 ? true :false);
        String str = getResources().getString(R.string.Click_to);
        // The link text is appended last, so the span range from indexOf(str) for str.length()
        // characters covers the clickable tail of the prompt.
        String openString = getResources().getString(R.string.Open_system_notification_prompt) + str;
        SpannableString spannableString = new SpannableString(openString);
        // The color span and updateDrawState both paint the link blue; updateDrawState overrides
        // the default link color that ClickableSpan would otherwise apply.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_new_blue)), openString.indexOf(str), openString.indexOf(str) + str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.login_new_blue));
            }

            @Override
            public void onClick(View widget) {
                Intent mIntent = new Intent();
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens the system detail page for this app's own package, where the user can turn
                // notifications on.
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(mIntent);
            }
        }, openString.indexOf(str), openString.indexOf(str) + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap flash; LinkMovementMethod below is what lets the
        // ClickableSpan receive taps at all.
        tvOpenNotificationPrompt.setHighlightColor(Color.TRANSPARENT);
        tvOpenNotificationPrompt.setText(spannableString);
        tvOpenNotificationPrompt.setMovementMethod(LinkMovementMethod.getInstance());

        tvViewOtherNotificationSettings.setText(getResources().getString(R.string.View_other_notification_settings) + " >");
        tvViewOtherNotificationSettings.setOnClickListener(v -> {
            Intent mIntent = new Intent(D4NotificationActivity.this, NotifySettingActivity.class);
            launchActivity(mIntent);
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that initData reads back.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, including from the settings page the prompt opens, so
        // turning notifications on there unlocks the switches without reloading.
        if (NotificationsUtils.isNotificationEnabled(this)){
            tvOpenNotificationPrompt.setVisibility(View.GONE);
            d4RemindFeedingOnoff.setClickable(true);
            d4RemindFoodOnoff.setClickable(true);
            d4RemindDesiccantOnoff.setClickable(true);
            d4RemindBatteryOnoff.setClickable(true);
            d4RemindFeedingOnoff.setAlpha(1f);
            d4RemindFoodOnoff.setAlpha(1f);
            d4RemindDesiccantOnoff.setAlpha(1f);
            d4RemindBatteryOnoff.setAlpha(1f);
        }else{
            tvOpenNotificationPrompt.setVisibility(View.VISIBLE);
            // Unclickable switches send no updates while notifications are off, and half alpha
            // shows that they are locked.
            d4RemindFeedingOnoff.setClickable(false);
            d4RemindFoodOnoff.setClickable(false);
            d4RemindDesiccantOnoff.setClickable(false);
            d4RemindBatteryOnoff.setClickable(false);
            d4RemindFeedingOnoff.setAlpha(0.5f);
            d4RemindFoodOnoff.setAlpha(0.5f);
            d4RemindDesiccantOnoff.setAlpha(0.5f);
            d4RemindBatteryOnoff.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_view_other_notification_settings) {
            launchActivity(new Intent(this, NotifySettingActivity.class));
        } else if (id == R.id.d4_remind_feeding_onoff) {
            // A CheckBox toggles before onClick fires, so isChecked() is the new state sent with
            // the matching key.
            mPresenter.updateDeviceSettings("feedNotify", d4RemindFeedingOnoff.isChecked());
        } else if (id == R.id.d4_remind_desiccant_onoff) {
            mPresenter.updateDeviceSettings("desiccantNotify", d4RemindDesiccantOnoff.isChecked());
        } else if (id == R.id.d4_remind_food_onoff) {
            mPresenter.updateDeviceSettings("foodNotify", d4RemindFoodOnoff.isChecked());
        } else if (id == R.id.d4_remind_battery_onoff) {
            mPresenter.updateDeviceSettings("lowBatteryNotify", d4RemindBatteryOnoff.isChecked());
        }
    }

}
