/*
 * Shows a device's two notification switches, one for the work log and one for a low-deodorant
 * alert, and sends each tap to the presenter as a named setting with the new checked value.
 * initData reads the device id, from saved state when restoring or else from the launching intent,
 * and passes it to the presenter. setupView takes a K2Record to set both switches and to build a
 * prompt whose tappable part opens this app's system settings page. onResume checks whether
 * notifications are enabled and, if not, shows that prompt and locks and dims both switches.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2NotificationSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2NotificationSettingPresenter;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Map;

/**
 * K2 通知设置
 */
public class K2NotificationSettingActivity extends BaseActivity<K2NotificationSettingPresenter>
        implements K2NotificationSettingContract.View, View.OnClickListener {


    /**
     * Device id this screen works on; it is 0 when the launching intent carried no id, and
     * onSaveInstanceState writes it out so a recreated screen keeps the same device.
     */
    private long deviceId;
    private CheckBox k2WorkLogCheckbox;
    private CheckBox k2DeodorantNotEnoughCheckbox;
    private TextView tvOpenNotificationPrompt;
    private TextView tvViewOtherNotificationSettings;
    private K2Record k2Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Passes the app component and this screen as the contract view, then injects; initData
        // calls mPresenter, so this injection has to have run first.
        DaggerK2NotificationSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_k2_notification_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first so that setupView and onResume find non-null fields.
        initViews();
        // A saved bundle means the activity is being recreated, so the id saved in
        // onSaveInstanceState wins over the intent extra.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Set_notification));
        // This is the only place the id reaches the presenter; the updateSettings calls in onClick
        // carry just a key and a flag.
        mPresenter.initParams(deviceId);
    }

    private void initViews() {
        k2WorkLogCheckbox = findViewById(R.id.k2_work_log_checkbox);
        k2DeodorantNotEnoughCheckbox = findViewById(R.id.k2_deodorant_not_enough_checkbox);

        tvOpenNotificationPrompt = findViewById(R.id.tv_open_notification_prompt);
        tvViewOtherNotificationSettings = findViewById(R.id.tv_view_other_notification_settings);
        // Both switches and the text link share this activity's onClick, which tells them apart by
        // view id; the prompt is not registered because its link is handled by a ClickableSpan.
        k2WorkLogCheckbox.setOnClickListener(this);
        k2DeodorantNotEnoughCheckbox.setOnClickListener(this);
        tvViewOtherNotificationSettings.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that initData reads on restore; changing one without the other loses
        // the device id after recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * The extra key here must match the one initData reads, or the screen starts with device id 0.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, K2NotificationSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(K2Record k2Record) {
        this.k2Record = k2Record;
        // A switch is checked only when its flag equals exactly 1, so 0 or any other value shows
        // it unchecked.
        this.k2DeodorantNotEnoughCheckbox.setChecked(k2Record.getSettings().getLackNotify() == 1);
        this.k2WorkLogCheckbox.setChecked(k2Record.getSettings().getLogNotify() == 1);

        tvViewOtherNotificationSettings.setText(getResources().getString(R.string.View_other_notification_settings) + " >");

        // The click text is appended to the prompt, and both spans cover the range where indexOf
        // first finds it; a 20-character prompt and a 5-character click text give the range 20 to
        // 25. If the prompt already held the same words, indexOf would find that earlier copy.
        String click_to = getResources().getString(R.string.Click_to);
        String starText = getResources().getString(R.string.Open_system_notification_prompt) + click_to;
        SpannableString spannableString23 = new SpannableString(starText);
        spannableString23.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cozy_tempbar_dew)), starText.indexOf(click_to), (starText.indexOf(click_to) + click_to.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString23.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                // The base call applies the default link styling, then the color is replaced so
                // the link matches the foreground span.
                super.updateDrawState(textPaint);
                textPaint.setColor(getResources().getColor(R.color.cozy_tempbar_dew));
            }

            @Override
            public void onClick(View view) {
                // 打开本应用的系统设置页
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI carrying this app's package name tells the app details settings
                // screen which app to show.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }, starText.indexOf(click_to), (starText.indexOf(click_to) + click_to.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Stops the TextView from drawing a highlight over the link while it is pressed.
        tvOpenNotificationPrompt.setHighlightColor(Color.TRANSPARENT);
        tvOpenNotificationPrompt.setText(spannableString23);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan, so
        // the link could not be tapped.
        tvOpenNotificationPrompt.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the screen updates when the user comes back from the
        // settings page opened by the prompt link.
        if (com.tordavia.android.utils.NotificationsUtils.isNotificationEnabled(this)) {
            tvOpenNotificationPrompt.setVisibility(View.GONE);
            k2WorkLogCheckbox.setClickable(true);
            k2DeodorantNotEnoughCheckbox.setClickable(true);
            k2WorkLogCheckbox.setAlpha(1.0f);
            k2DeodorantNotEnoughCheckbox.setAlpha(1.0f);
        } else {
            tvOpenNotificationPrompt.setVisibility(View.VISIBLE);
            // Unclickable switches fire no onClick, so no setting update reaches the presenter
            // while notifications are off; half alpha marks them as disabled.
            k2WorkLogCheckbox.setClickable(false);
            k2DeodorantNotEnoughCheckbox.setClickable(false);
            k2WorkLogCheckbox.setAlpha(0.5f);
            k2DeodorantNotEnoughCheckbox.setAlpha(0.5f);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_view_other_notification_settings) {
            Intent notificationSettingActivity = new Intent(this, NotifySettingActivity.class);
            launchActivity(notificationSettingActivity);
        } else if (id == R.id.k2_work_log_checkbox) {
            mPresenter.updateSettings("logNotify", k2WorkLogCheckbox.isChecked());
        } else if (id == R.id.k2_deodorant_not_enough_checkbox) {

            // Same pattern for the low-deodorant switch, under the key named like the
            // getLackNotify field that setupView reads.
            mPresenter.updateSettings("lackNotify", k2DeodorantNotEnoughCheckbox.isChecked());
            {
                Map<String, String> customDimensions = new HashMap<>();
                customDimensions.put("type", k2DeodorantNotEnoughCheckbox.isChecked() ? "on" : "off");
            }

        }

    }
}
