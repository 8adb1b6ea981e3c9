/*
 * Shows a device's notification switches and sends each change to the presenter. initData reads
 * the device id and asks the presenter to load it. The record comes back through setupView, which
 * checks each box from its settings value and builds a prompt linking to the app's system settings
 * page. onResume checks whether the app may post notifications. If it may not, onResume shows the
 * prompt and dims the boxes and makes them unclickable. A tap on a box sends its setting name and
 * new checked state to updateDeviceSettings.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3NotificationSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3NotificationSettingPresenter;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.oversea.R;

public class T3NotificationSettingActivity extends BaseActivity<T3NotificationSettingPresenter> implements T3NotificationSettingContract.View,
        View.OnClickListener {

    CheckBox t3BoxCleanCheckbox;
    CheckBox t3CatLitterCheckbox;
    CheckBox t3CleanLogCheckbox;
    CheckBox t3CatIntoCheckbox;
    CheckBox t3LackLiquidCheckbox;
    TextView tvViewOtherNotificationSettings;

    TextView tvOpenNotificationPrompt;

    private long deviceId;

    private T3Record t3Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Passes this activity as the contract view and injects mPresenter, which initData then
        // uses.
        DaggerT3NotificationSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_notification_setting;
    }

    private void initViews() {
        t3BoxCleanCheckbox = findViewById(R.id.t3_box_clean_checkbox);
        t3CatLitterCheckbox = findViewById(R.id.t3_cat_litter_checkbox);
        t3CleanLogCheckbox = findViewById(R.id.t3_clean_log_checkbox);
        t3CatIntoCheckbox = findViewById(R.id.t3_cat_into_checkbox);
        t3LackLiquidCheckbox = findViewById(R.id.t3_lack_liquid_checkbox);
        tvOpenNotificationPrompt = findViewById(R.id.tv_open_notification_prompt);
        tvViewOtherNotificationSettings = findViewById(R.id.tv_view_other_notification_settings);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state takes precedence over the Intent extra, so the same device is shown after
        // recreation.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Set_notification));
        mPresenter.initParams(deviceId);

        // A check box toggles itself before its click listener runs, so onClick reads the state
        // after the tap.
        t3BoxCleanCheckbox.setOnClickListener(this);
        t3CatLitterCheckbox.setOnClickListener(this);
        t3CleanLogCheckbox.setOnClickListener(this);
        t3CatIntoCheckbox.setOnClickListener(this);
        t3LackLiquidCheckbox.setOnClickListener(this);
        tvViewOtherNotificationSettings.setOnClickListener(this);
    }

    @Override
    public void setupView(T3Record t3Record) {
        this.t3Record = t3Record;

        // t3Record must be non-null here. Each box is checked only when its setting is exactly 1.
        t3BoxCleanCheckbox.setChecked(t3Record.getSettings().getLitterFullNotify() == 1);
        t3CatLitterCheckbox.setChecked(t3Record.getSettings().getLackSandNotify() == 1);
        t3CleanLogCheckbox.setChecked(t3Record.getSettings().getWorkNotify() == 1);
        t3CatIntoCheckbox.setChecked(t3Record.getSettings().getPetInNotify() == 1);
        t3LackLiquidCheckbox.setChecked(t3Record.getSettings().getLackLiquidNotify() == 1);
        tvViewOtherNotificationSettings.setText(getResources().getString(R.string.View_other_notification_settings) + " >");

        String dianji = getResources().getString(R.string.Click_to);

        // The "click to" text is appended after the prompt so its position in the full string can
        // be found with indexOf. For example, a 30-character prompt and a 5-character link give a
        // span from 30 to 35.
        String string = getResources().getString(R.string.Open_system_notification_prompt) + dianji;
        SpannableString spanableInfo = new SpannableString(string);

        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cozy_tempbar_dew)),
                string.indexOf(dianji), string.indexOf(dianji) + dianji.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Tapping the link opens the app's system settings page
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.cozy_tempbar_dew));
            }
            @Override
            public void onClick(@NonNull View widget) {
                // Opens this app's details page in system settings, where notifications can be
                // allowed. The NEW_TASK flag starts it in its own task.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));

                startActivity(intent);
            }
        }, string.indexOf(dianji),
                string.indexOf(dianji) + dianji.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the selection color that would otherwise flash when the
        // link is tapped.
        tvOpenNotificationPrompt.setHighlightColor(Color.TRANSPARENT);
        tvOpenNotificationPrompt.setText(spanableInfo);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvOpenNotificationPrompt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coming back from system settings refreshes the
        // prompt and the box states.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            tvOpenNotificationPrompt.setVisibility(View.GONE);
            t3BoxCleanCheckbox.setClickable(true);
            t3CatLitterCheckbox.setClickable(true);
            t3CleanLogCheckbox.setClickable(true);
            t3CatIntoCheckbox.setClickable(true);
            t3LackLiquidCheckbox.setClickable(true);

            t3BoxCleanCheckbox.setAlpha(1);
            t3CatLitterCheckbox.setAlpha(1);
            t3CleanLogCheckbox.setAlpha(1);
            t3CatIntoCheckbox.setAlpha(1);
            t3LackLiquidCheckbox.setAlpha(1);
        }else{
            tvOpenNotificationPrompt.setVisibility(View.VISIBLE);

            // Unclickable boxes ignore taps, so no setting is sent while notifications are off;
            // the 0.5 alpha shows them as disabled.
            t3BoxCleanCheckbox.setClickable(false);
            t3CatLitterCheckbox.setClickable(false);
            t3CleanLogCheckbox.setClickable(false);
            t3CatIntoCheckbox.setClickable(false);
            t3LackLiquidCheckbox.setClickable(false);

            t3BoxCleanCheckbox.setAlpha(0.5f);
            t3CatLitterCheckbox.setAlpha(0.5f);
            t3CleanLogCheckbox.setAlpha(0.5f);
            t3CatIntoCheckbox.setAlpha(0.5f);
            t3LackLiquidCheckbox.setAlpha(0.5f);
        }


    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that initData reads back after recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T3NotificationSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_view_other_notification_settings:
                // Opens the app-wide notification settings screen, which is not tied to this
                // device.
                launchActivity(new Intent(this, NotifySettingActivity.class));
                break;
            case R.id.t3_box_clean_checkbox:
                mPresenter.updateDeviceSettings("litterFullNotify", t3BoxCleanCheckbox.isChecked());
                break;
            case R.id.t3_cat_litter_checkbox:
                mPresenter.updateDeviceSettings("lackSandNotify", t3CatLitterCheckbox.isChecked());
                break;
            case R.id.t3_clean_log_checkbox:
                mPresenter.updateDeviceSettings("workNotify", t3CleanLogCheckbox.isChecked());
                break;
            case R.id.t3_cat_into_checkbox:
                mPresenter.updateDeviceSettings("petInNotify", t3CatIntoCheckbox.isChecked());
                break;
            case R.id.t3_lack_liquid_checkbox:
                mPresenter.updateDeviceSettings("lackLiquidNotify", t3LackLiquidCheckbox.isChecked());
                break;
            default:
                break;
        }
    }
}
