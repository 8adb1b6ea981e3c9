/*
 * Shows one device's notification switches and lets the user change them. The device id arrives in
 * the launch intent, and the presenter loads the device record and hands it back through
 * setupView. setupView ticks six checkboxes from the record's settings and builds a tappable
 * prompt that opens the system settings. Each checkbox tap sends its own settings key and new
 * checked state to the presenter. onResume enables or greys out every switch depending on whether
 * the app may post notifications, so the views bound in initData must already exist.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4NotificationSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4NotificationSettingPresenter;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.oversea.R;

public class T4NotificationSettingActivity extends BaseActivity<T4NotificationSettingPresenter> implements T4NotificationSettingContract.View, View.OnClickListener {

    /**
     * Switches mirrored from the record's settings; onClick maps each one to one settings key.
     */
    CheckBox t4BoxCleanCheckbox, t4CatLitterCheckbox, t4CleanLogCheckbox, t4CatIntoCheckbox, t4LackLiquidCheckbox;
    CheckBox blockCheckbox;
    TextView tvOpenNotificationPrompt, tvViewOtherNotificationSettings, tvBlock;
    private long deviceId;
    /**
     * Last record passed to setupView; it can be null when the presenter delivers none.
     */
    private T4Record t4Record;

    /**
     * Binds the fields to the layout returned by initView; initData calls it first because every
     * later method dereferences these fields.
     */
    private void initViews() {
        t4BoxCleanCheckbox = this.findViewById(R.id.t3_box_clean_checkbox);
        t4CatLitterCheckbox = this.findViewById(R.id.t3_cat_litter_checkbox);
        t4CleanLogCheckbox = this.findViewById(R.id.t3_clean_log_checkbox);
        t4CatIntoCheckbox = this.findViewById(R.id.t3_cat_into_checkbox);
        t4LackLiquidCheckbox = this.findViewById(R.id.t3_lack_liquid_checkbox);
        tvOpenNotificationPrompt = this.findViewById(R.id.tv_open_notification_prompt);
        tvViewOtherNotificationSettings = this.findViewById(R.id.tv_view_other_notification_settings);
        tvBlock = this.findViewById(R.id.tv_block);
        blockCheckbox = this.findViewById(R.id.block_checkbox);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the injection graph with this activity as the contract's view and fills
        // mPresenter, which initData uses right away.
        DaggerT4NotificationSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t4_notification_setting;
    }

    /**
     * When the activity is recreated, the id comes from saved state, falling back to the launch
     * intent; otherwise it comes from the launch intent. The id is 0 when the key is absent.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID",
                    getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L));
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        setTitle(getString(R.string.Set_notification));
        // Asks the presenter to load this device; the record comes back through setupView.
        mPresenter.initParams(deviceId);

        // These are click listeners rather than checked-change listeners, so the setChecked calls
        // in setupView send nothing back to the presenter.
        t4BoxCleanCheckbox.setOnClickListener(this);
        t4CatLitterCheckbox.setOnClickListener(this);
        t4CleanLogCheckbox.setOnClickListener(this);
        t4CatIntoCheckbox.setOnClickListener(this);
        t4LackLiquidCheckbox.setOnClickListener(this);
        tvViewOtherNotificationSettings.setOnClickListener(this);
        blockCheckbox.setOnClickListener(this);
    }

    @Override
    public void setupView(T4Record t4Record) {
        this.t4Record = t4Record;
        // A null record leaves the switches and the prompt as the layout defines them.
        if (t4Record == null) {
            return;
        }
        // A flag counts as on only when it equals exactly 1; 0 or any other value unticks the box.
        t4BoxCleanCheckbox.setChecked(t4Record.getSettings().getLitterFullNotify() == 1);
        t4CatLitterCheckbox.setChecked(t4Record.getSettings().getLackSandNotify() == 1);
        t4CleanLogCheckbox.setChecked(t4Record.getSettings().getWorkNotify() == 1);
        t4CatIntoCheckbox.setChecked(t4Record.getSettings().getPetInNotify() == 1);
        t4LackLiquidCheckbox.setChecked(t4Record.getSettings().getLackLiquidNotify() == 1);
        blockCheckbox.setChecked(t4Record.getSettings().getDeodorantNotify() == 1);
        tvViewOtherNotificationSettings.setText(getResources().getString(R.string.View_other_notification_settings) + " >");
        String clickPrompt = getResources().getString(R.string.Click_to);
        String notificationSetting = getResources().getString(R.string.Open_system_notification_prompt);
        // The prompt is the notice followed by the tappable part, and both spans find that part
        // with indexOf. For example, a 20-character notice and a 5-character part give spans over
        // offsets 20 to 25.
        String notificationPrompt = notificationSetting + clickPrompt;
        SpannableString spannableString = new SpannableString(notificationPrompt);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cozy_tempbar_dew)),
                notificationPrompt.indexOf(clickPrompt),
                notificationPrompt.indexOf(clickPrompt) + clickPrompt.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Tapping the highlighted part opens the app's system settings page
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The parent applies the link colour and underline; the colour is then replaced so
                // the link matches the highlight span and keeps its underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.cozy_tempbar_dew));
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                // Starts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens this app's details page in system settings, located by a package URI built
                // from the running package name.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }, notificationPrompt.indexOf(clickPrompt),
                notificationPrompt.indexOf(clickPrompt) + clickPrompt.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Stops the TextView from painting a coloured background over the link when it is tapped.
        tvOpenNotificationPrompt.setHighlightColor(Color.TRANSPARENT);
        tvOpenNotificationPrompt.setText(spannableString);
        // Without a link movement method the ClickableSpan never receives the tap.
        tvOpenNotificationPrompt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so returning from system settings updates the screen at once.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            tvOpenNotificationPrompt.setVisibility(View.GONE);
            t4BoxCleanCheckbox.setClickable(true);
            t4CatLitterCheckbox.setClickable(true);
            t4CleanLogCheckbox.setClickable(true);
            t4CatIntoCheckbox.setClickable(true);
            t4LackLiquidCheckbox.setClickable(true);
            blockCheckbox.setClickable(true);

            t4BoxCleanCheckbox.setAlpha(1.0f);
            t4CatLitterCheckbox.setAlpha(1.0f);
            t4CleanLogCheckbox.setAlpha(1.0f);
            t4CatIntoCheckbox.setAlpha(1.0f);
            t4LackLiquidCheckbox.setAlpha(1.0f);
            blockCheckbox.setAlpha(1.0f);
        } else {
            tvOpenNotificationPrompt.setVisibility(View.VISIBLE);
            // A non-clickable box never reaches onClick, so no setting is sent while notifications
            // are off; half alpha shows the boxes as disabled.
            t4BoxCleanCheckbox.setClickable(false);
            t4CatLitterCheckbox.setClickable(false);
            t4CleanLogCheckbox.setClickable(false);
            t4CatIntoCheckbox.setClickable(false);
            t4LackLiquidCheckbox.setClickable(false);
            blockCheckbox.setClickable(false);

            t4BoxCleanCheckbox.setAlpha(0.5f);
            t4CatLitterCheckbox.setAlpha(0.5f);
            t4CleanLogCheckbox.setAlpha(0.5f);
            t4CatIntoCheckbox.setAlpha(0.5f);
            t4LackLiquidCheckbox.setAlpha(0.5f);
            blockCheckbox.setAlpha(0.5f);
        }
    }

    /**
     * Builds the launch intent; the extra key must match the one initData reads, and a missing id
     * reads back as 0.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4NotificationSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles before its click listener runs, so each isChecked below returns the
        // state the user just chose.
        if (v.getId() == R.id.tv_view_other_notification_settings) {
            launchActivity(new Intent(this, NotifySettingActivity.class));
        } else if (v.getId() == R.id.t3_box_clean_checkbox) {
            // Each key names the same field that setupView reads back; for example,
            // litterFullNotify drives this box.
            mPresenter.updateDeviceSettings("litterFullNotify", t4BoxCleanCheckbox.isChecked());
        } else if (v.getId() == R.id.t3_cat_litter_checkbox) {
            mPresenter.updateDeviceSettings("lackSandNotify", t4CatLitterCheckbox.isChecked());
        } else if (v.getId() == R.id.t3_clean_log_checkbox) {
            mPresenter.updateDeviceSettings("workNotify", t4CleanLogCheckbox.isChecked());
        } else if (v.getId() == R.id.t3_cat_into_checkbox) {
            mPresenter.updateDeviceSettings("petInNotify", t4CatIntoCheckbox.isChecked());
        } else if (v.getId() == R.id.t3_lack_liquid_checkbox) {
            mPresenter.updateDeviceSettings("lackLiquidNotify", t4LackLiquidCheckbox.isChecked());
        } else if (v.getId() == R.id.block_checkbox) {
            mPresenter.updateDeviceSettings("deodorantNotify", blockCheckbox.isChecked());
        }
    }
}
