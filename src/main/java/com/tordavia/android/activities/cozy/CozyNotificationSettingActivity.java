/*
 * Shows the notification settings for one device: a checkbox for the work-log notification, a link
 * to the general notification settings screen, and a prompt that opens the system notification
 * settings. initData reads the device id from saved state or the launching intent and passes it to
 * the presenter through initParams. setupView then fills the views from a CozyRecord. onResume
 * greys out the checkbox while system notifications are off. Taps on the checkbox send its new
 * state to the presenter through updateSettings.
 */
package com.tordavia.android.activities.cozy;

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
import com.tordavia.android.activities.cozy.component.DaggerCozyNotificationSettingComponent;
import com.tordavia.android.activities.cozy.contract.CozyNotificationSettingContract;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.presenter.CozyNotificationSettingPresenter;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.oversea.R;

public class CozyNotificationSettingActivity extends BaseActivity<CozyNotificationSettingPresenter> implements CozyNotificationSettingContract.View, View.OnClickListener {

    /**
     * The device this screen edits. It is written to saved state under the same key that initData
     * reads back, and it is 0 when the launching intent carries no id.
     */
    private long deviceId;

    private TextView tvOpenNotificationPrompt;
    private CheckBox cozyWorkLogCheckbox;
    private TextView tvViewOtherNotificationSettings;
    private CozyRecord cozyRecord;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCozyNotificationSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cozy_notification_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound before initParams, so a callback into setupView made during that call
        // finds them set.
        initViews();
        // Saved state takes precedence over the intent extra, so a recreated activity keeps the id
        // it was using.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Set_notification));
        mPresenter.initParams(deviceId);
    }

    private void initViews() {
        tvOpenNotificationPrompt = findViewById(R.id.tv_open_notification_prompt);
        cozyWorkLogCheckbox = findViewById(R.id.cozy_work_log_checkbox);
        tvViewOtherNotificationSettings = findViewById(R.id.tv_view_other_notification_settings);
        cozyWorkLogCheckbox.setOnClickListener(this);
        tvViewOtherNotificationSettings.setOnClickListener(this);

    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Puts the id under the exact key that initData reads; any other caller must use the same key.
     */
    public static Intent newIntent(Context context, long did) {
        Intent intent = new Intent(context, CozyNotificationSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", did);
        return intent;
    }


    @Override
    public void setupView(CozyRecord cozyRecord) {

        this.cozyRecord = cozyRecord;

        // The checkbox is checked only when logNotify is exactly 1. Any other value, including 0,
        // leaves it unchecked.
        cozyWorkLogCheckbox.setChecked(cozyRecord.getSettings().getLogNotify() == 1);

        tvViewOtherNotificationSettings.setText(getResources().getString(R.string.View_other_notification_settings) + " >");

        String clickTo = getResources().getString(R.string.Click_to);
        // The tappable part is the "click to" text appended at the end. indexOf finds its first
        // occurrence, so if the prompt text already contained it, the spans would land earlier.
        // For example, a 19-char prompt plus an 8-char clickTo gives the span 19..27.
        String openNotificationPromptText = getResources().getString(R.string.Open_system_notification_prompt) + clickTo;

        SpannableString spannableString = new SpannableString(openNotificationPromptText);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cozy_tempbar_dew)), openNotificationPromptText.indexOf(clickTo), openNotificationPromptText.indexOf(clickTo) + clickTo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling, such as the underline. The colour set
                // after it replaces the default link colour.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.cozy_tempbar_dew));
            }

            @Override
            public void onClick(View v) {
                // Opens this app's details page in system settings, where notifications can be
                // switched on. onResume picks up the change on return.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        }, openNotificationPromptText.indexOf(clickTo), openNotificationPromptText.indexOf(clickTo) + clickTo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the span from flashing a coloured box when it is pressed.
        tvOpenNotificationPrompt.setHighlightColor(Color.TRANSPARENT);
        tvOpenNotificationPrompt.setText(spannableString);
        // Without LinkMovementMethod, the TextView does not deliver taps to the ClickableSpan.
        tvOpenNotificationPrompt.setMovementMethod(LinkMovementMethod.getInstance());


    }

    @Override
    public void onResume() {
        super.onResume();


        // This runs on every resume, so the screen reflects any change made in system settings.
        // While notifications are disabled, the prompt is shown and the checkbox ignores taps and
        // is drawn at half opacity.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            tvOpenNotificationPrompt.setVisibility(View.GONE);
            cozyWorkLogCheckbox.setClickable(true);
            cozyWorkLogCheckbox.setAlpha(1f);
        } else {
            tvOpenNotificationPrompt.setVisibility(View.VISIBLE);
            cozyWorkLogCheckbox.setClickable(false);
            cozyWorkLogCheckbox.setAlpha(0.5f);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_view_other_notification_settings) {
            launchActivity(new Intent(this, NotifySettingActivity.class));
        } else if (v.getId() == R.id.cozy_work_log_checkbox) {
            // CompoundButton toggles its state before calling the click listener, so isChecked
            // already holds the new value.
            mPresenter.updateSettings(cozyWorkLogCheckbox.isChecked());
        }
    }


}
