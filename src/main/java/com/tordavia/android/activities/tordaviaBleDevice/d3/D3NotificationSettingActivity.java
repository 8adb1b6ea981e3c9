/*
 * Shows one switch per device reminder (feeding, food, desiccant, low battery, eating) and sends
 * each toggle to the presenter. initData passes the device id to the presenter, and setupView
 * takes a device record to set the switches. It also builds a prompt whose tail links to this
 * app's system settings page. onResume checks whether notifications are enabled for the app; if
 * they are not, it shows that prompt and greys out and locks every switch. onClick maps each
 * switch to the setting key the presenter updates.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.component.DaggerD3NotificationSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3NotificationSettingPresenter;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.oversea.R;

public class D3NotificationSettingActivity extends BaseActivity<D3NotificationSettingPresenter> implements D3NotificationSettingContract.View, View.OnClickListener {
    private TextView tvOpenNotificationPrompt;
    private CheckBox d3RemindFeedingOnoff;
    private CheckBox d3RemindDesiccantOnoff;
    private CheckBox d3RemindFoodOnoff;
    private CheckBox d3RemindBatteryOnoff;
    private TextView tvViewOtherNotificationSettings;
    private CheckBox d3RemindEatOnoff;

    /**
     * Restored in initData and written back in onSaveInstanceState under the same key as the
     * launch extra.
     */
    private long deviceId;
    /**
     * Holds the last record passed to setupView.
     */
    private D3Record d3Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD3NotificationSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d3_notification_setting; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    private void initViews() {
        tvOpenNotificationPrompt = (TextView) findViewById(R.id.tv_open_notification_prompt);
        d3RemindFeedingOnoff = (CheckBox) findViewById(R.id.d3_remind_feeding_onoff);
        d3RemindDesiccantOnoff = (CheckBox) findViewById(R.id.d3_remind_desiccant_onoff);
        d3RemindFoodOnoff = (CheckBox) findViewById(R.id.d3_remind_food_onoff);
        d3RemindBatteryOnoff = (CheckBox) findViewById(R.id.d3_remind_battery_onoff);
        tvViewOtherNotificationSettings = (TextView) findViewById(R.id.tv_view_other_notification_settings);
        d3RemindEatOnoff = (CheckBox) findViewById(R.id.d3_remind_eat_onoff);
        // setupView later replaces this listener with its own on the same view; both open the same
        // screen.
        tvViewOtherNotificationSettings.setOnClickListener(this);
        d3RemindFeedingOnoff.setOnClickListener(this);
        d3RemindDesiccantOnoff.setOnClickListener(this);
        d3RemindFoodOnoff.setOnClickListener(this);
        d3RemindBatteryOnoff.setOnClickListener(this);
        d3RemindEatOnoff.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            // getLong without a default returns 0 if the saved bundle lacks the key; this path
            // does not fall back to the intent.
            this.deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            this.deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(getString(R.string.Set_notification));
        mPresenter.initParam(deviceId);

    }


    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D3NotificationSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps deviceId across recreation; the restore path in initData reads only this bundle
        // value.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }


    @Override
    public void setupView(D3Record d3Record) {
        this.d3Record = d3Record;
        // Each switch is on only when its setting equals 1; any other value, including 0, shows it
        // off.
        d3RemindFeedingOnoff.setChecked(d3Record.getSettings().getFeedNotify() == 1);
        d3RemindFoodOnoff.setChecked(d3Record.getSettings().getFoodNotify() == 1);
        d3RemindDesiccantOnoff.setChecked(d3Record.getSettings().getDesiccantNotify() == 1);
        d3RemindBatteryOnoff.setChecked(d3Record.getSettings().getLowBatteryNotify() == 1);
        d3RemindEatOnoff.setChecked(d3Record.getSettings().getEatNotify() == 1);
        String clickText = getResources().getString(R.string.Click_to);
        // The link word is appended to the end of the prompt, and both spans below cover just that
        // word.
        String oPenNotificationPrompt = getResources().getString(R.string.Open_system_notification_prompt) + clickText;
        SpannableString textSpan = new SpannableString(oPenNotificationPrompt);
        // The span bounds come from indexOf, which finds the first place clickText appears in the
        // combined string. For example, a 20-character prompt followed by a 5-character clickText
        // that appears nowhere earlier gives spans over indices 20 to 25.
        textSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cozy_tempbar_dew)),
                oPenNotificationPrompt.indexOf(clickText),
                oPenNotificationPrompt.indexOf(clickText) + clickText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.cozy_tempbar_dew));
            }

            @Override
            public void onClick(View widget) {
                // Opens this app's details page in system settings, where notifications can be
                // turned on; the package URI selects which app's page is shown.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        },oPenNotificationPrompt.indexOf(clickText),
                oPenNotificationPrompt.indexOf(clickText) + clickText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // A transparent highlight keeps a tap on the link from flashing a background colour.
        tvOpenNotificationPrompt.setHighlightColor(Color.TRANSPARENT);
        tvOpenNotificationPrompt.setText(textSpan);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan.
        tvOpenNotificationPrompt.setMovementMethod(LinkMovementMethod.getInstance());

        tvViewOtherNotificationSettings.setText(getResources().getString(R.string.View_other_notification_settings) + " >");
        // A view holds a single click listener, so this lambda replaces the one set in initViews;
        // after setupView the lambda handles this view instead of onClick, with the same result.
        tvViewOtherNotificationSettings.setOnClickListener(view -> {
            launchActivity(new Intent(this, NotifySettingActivity.class));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so when the user comes back from the system settings page the
        // prompt and switches match the current permission.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            tvOpenNotificationPrompt.setVisibility(View.GONE);
            d3RemindFeedingOnoff.setClickable(true);
            d3RemindFoodOnoff.setClickable(true);
            d3RemindDesiccantOnoff.setClickable(true);
            d3RemindBatteryOnoff.setClickable(true);
            d3RemindEatOnoff.setClickable(true);

            d3RemindFeedingOnoff.setAlpha(1f);
            d3RemindFoodOnoff.setAlpha(1f);
            d3RemindDesiccantOnoff.setAlpha(1f);
            d3RemindBatteryOnoff.setAlpha(1f);
            d3RemindEatOnoff.setAlpha(1f);
        } else {
            // With notifications off, the switches stay visible at half opacity but ignore taps,
            // so no reminder setting can be changed.
            tvOpenNotificationPrompt.setVisibility(View.VISIBLE);

            d3RemindFeedingOnoff.setClickable(false);
            d3RemindFoodOnoff.setClickable(false);
            d3RemindDesiccantOnoff.setClickable(false);
            d3RemindBatteryOnoff.setClickable(false);
            d3RemindEatOnoff.setClickable(false);
            d3RemindFeedingOnoff.setAlpha(0.5f);
            d3RemindFoodOnoff.setAlpha(0.5f);
            d3RemindDesiccantOnoff.setAlpha(0.5f);
            d3RemindBatteryOnoff.setAlpha(0.5f);
            d3RemindEatOnoff.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_view_other_notification_settings:
                launchActivity(new Intent(this, NotifySettingActivity.class));
                break;
            case R.id.d3_remind_feeding_onoff:
                mPresenter.updateDeviceSettings("feedNotify", d3RemindFeedingOnoff.isChecked());
                break;
            case R.id.d3_remind_desiccant_onoff:
                mPresenter.updateDeviceSettings("desiccantNotify", d3RemindDesiccantOnoff.isChecked());
                break;
            case R.id.d3_remind_food_onoff:
                mPresenter.updateDeviceSettings("foodNotify", d3RemindFoodOnoff.isChecked());
                break;
            case R.id.d3_remind_battery_onoff:
                mPresenter.updateDeviceSettings("lowBatteryNotify", d3RemindBatteryOnoff.isChecked());
                break;
            case R.id.d3_remind_eat_onoff:
                mPresenter.updateDeviceSettings("eatNotify", d3RemindEatOnoff.isChecked());
                break;
        }
    }

}
