/*
 * Shows five notification switches for one device, identified by deviceId from saved state or the
 * launching intent. initData passes the id to the presenter through initParam. The presenter's
 * setupView call sets each switch from the record's settings and builds a prompt whose tail links
 * to this app's system settings page. Every onResume checks whether notifications are enabled,
 * then either hides the prompt and enables the switches, or shows it and dims and locks them.
 * Tapping a switch sends its setting key and new checked state to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sNotificationComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sNotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sNotificationModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sNotificationPresenter;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.oversea.R;

public class D4sNotificationActivity extends BaseActivity<D4sNotificationPresenter> implements D4sNotificationContract.View, View.OnClickListener {
    ImageButton toolbarBack;
    TextView toolbarTitle;
    TextView toolbarRightText;
    View titleDividerLine;
    AutoToolbar toolbar;

    TextView tvOpenNotificationPrompt;
    /**
     * Each switch pairs with one settings getter in setupView and one settings key in onClick.
     */
    CheckBox d4RemindFeedingOnoff;
    CheckBox d4RemindFoodOnoff;
    CheckBox d4RemindBatteryOnoff;
    CheckBox d3RemindEatOnoff;
    CheckBox d4RemindDesiccantOnoff;
    TextView tvViewOtherNotificationSettings;

    private long deviceId;
    private D4sRecord d4sRecord;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this view in the module and injects this activity, so
        // mPresenter can be used in initData.
        DaggerD4sNotificationComponent
                .builder()
                .appComponent(appComponent)
                .d4sNotificationModule(new D4sNotificationModule(this))
                .build()
                .inject(this);

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d4s_notification;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();

        // Saved state takes priority; otherwise the intent extra is read, and it defaults to 0
        // when absent.
        if(savedInstanceState!=null){
            deviceId=savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else{
            deviceId=getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
        }
         setTitle(getString(R.string.Set_notification));

        mPresenter.initParam(deviceId);
    }

    private void initViews() {
        toolbarBack = findViewById( R.id.toolbar_back );
        toolbarTitle = findViewById( R.id.toolbar_title );
        toolbarRightText = findViewById( R.id.toolbar_right_text );
        titleDividerLine = findViewById( R.id.title_divider_line );
        toolbar = findViewById( R.id.toolbar );
        tvOpenNotificationPrompt = findViewById( R.id.tv_open_notification_prompt );
        d4RemindFeedingOnoff = findViewById( R.id.d4_remind_feeding_onoff );
        d4RemindFoodOnoff = findViewById( R.id.d4_remind_food_onoff );
        d4RemindBatteryOnoff = findViewById( R.id.d4_remind_battery_onoff );
        d3RemindEatOnoff = findViewById( R.id.d3_remind_eat_onoff );
        d4RemindDesiccantOnoff = findViewById( R.id.d4_remind_desiccant_onoff );
        tvViewOtherNotificationSettings = findViewById( R.id.tv_view_other_notification_settings );
        tvViewOtherNotificationSettings.setOnClickListener(this);
        d4RemindFeedingOnoff.setOnClickListener(this);
        d4RemindDesiccantOnoff.setOnClickListener(this);
        d4RemindFoodOnoff.setOnClickListener(this);
        d4RemindBatteryOnoff.setOnClickListener(this);
        d3RemindEatOnoff.setOnClickListener(this);
    }

    /**
     * Writes the id under the key that initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, long deviceId){
        Intent intent = new Intent(context, D4sNotificationActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        return intent;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }


    @Override
    public void setupView(D4sRecord d4sRecord) {
        this.d4sRecord=d4sRecord;

        // A switch is checked only when its setting equals exactly 1; any other value leaves it
        // unchecked.
        d4RemindFeedingOnoff.setChecked(d4sRecord.getSettings().getFeedNotify() == 1);
        d4RemindFoodOnoff.setChecked(d4sRecord.getSettings().getFoodNotify() == 1);
        d4RemindDesiccantOnoff.setChecked(d4sRecord.getSettings().getDesiccantNotify() == 1);
        d4RemindBatteryOnoff.setChecked(d4sRecord.getSettings().getLowBatteryNotify() == 1);
        d3RemindEatOnoff.setChecked(d4sRecord.getSettings().getEatNotify() == 1);

        String clickTo = getResources().getString(R.string.Click_to);
        // The click text is appended at the end, and both spans find it with indexOf, which
        // returns its first occurrence. Example: a 30-character prompt plus an 8-character click
        // text gives a span from 30 to 38.
        String openNotificationPrompt = getResources().getString(R.string.Open_system_notification_prompt) + clickTo;
        SpannableString openString = new SpannableString(openNotificationPrompt);
        openString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cozy_tempbar_dew)), openNotificationPrompt.indexOf(clickTo),
                openNotificationPrompt.indexOf(clickTo) + clickTo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The super call keeps the default link styling, but its color is then replaced so the
        // link matches the color span.
        openString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(D4sNotificationActivity.this.getResources().getColor(R.color.cozy_tempbar_dew));
            }

            @Override
            public void onClick(View v) {
                // Opens this app's page in system settings; the package URI selects the app.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", D4sNotificationActivity.this.getPackageName(), null);
                intent.setData(uri);
                D4sNotificationActivity.this.startActivity(intent);
            }
        }, openNotificationPrompt.indexOf(clickTo), openNotificationPrompt.indexOf(clickTo) + clickTo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight removes the tap background, and LinkMovementMethod is what
        // routes taps to the ClickableSpan.
        tvOpenNotificationPrompt.setHighlightColor(Color.TRANSPARENT);
        tvOpenNotificationPrompt.setText(openString);
        tvOpenNotificationPrompt.setMovementMethod(LinkMovementMethod.getInstance());

        tvViewOtherNotificationSettings.setText(getResources().getString(R.string.View_other_notification_settings) + " >");
        // Replaces the listener set in initViews, so after setupView, taps on this text run the
        // lambda, which opens the same screen as the onClick branch.
        tvViewOtherNotificationSettings.setOnClickListener(view -> launchActivity(new Intent(D4sNotificationActivity.this, NotifySettingActivity.class)));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the system settings page updates the prompt
        // and switches.
        if (NotificationsUtils.isNotificationEnabled(D4sNotificationActivity.this)) {
            tvOpenNotificationPrompt.setVisibility(View.GONE);
            d4RemindFeedingOnoff.setClickable(true);
            d4RemindFoodOnoff.setClickable(true);
            d4RemindDesiccantOnoff.setClickable(true);
            d4RemindBatteryOnoff.setClickable(true);
            d3RemindEatOnoff.setClickable(true);
            d4RemindFeedingOnoff.setAlpha(1.0f);
            d4RemindFoodOnoff.setAlpha(1.0f);
            d4RemindDesiccantOnoff.setAlpha(1.0f);
            d4RemindBatteryOnoff.setAlpha(1.0f);
            d3RemindEatOnoff.setAlpha(1.0f);
        } else {
            tvOpenNotificationPrompt.setVisibility(View.VISIBLE);
            // Non-clickable switches ignore taps, so no setting update is sent while notifications
            // are off; half alpha shows them as disabled.
            d4RemindFeedingOnoff.setClickable(false);
            d4RemindFoodOnoff.setClickable(false);
            d4RemindDesiccantOnoff.setClickable(false);
            d4RemindBatteryOnoff.setClickable(false);
            d3RemindEatOnoff.setClickable(false);
            d4RemindFeedingOnoff.setAlpha(0.5f);
            d4RemindFoodOnoff.setAlpha(0.5f);
            d4RemindDesiccantOnoff.setAlpha(0.5f);
            d4RemindBatteryOnoff.setAlpha(0.5f);
            d3RemindEatOnoff.setAlpha(0.5f);
        }
    }


    /**
     * A CheckBox toggles itself before calling its click listener, so isChecked() here gives the
     * new state, which is sent with that switch's key.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_view_other_notification_settings) {
            launchActivity(new Intent(this, NotifySettingActivity.class));
        } else if (id == R.id.d4_remind_feeding_onoff) {
            mPresenter.updateDeviceSettings("feedNotify", d4RemindFeedingOnoff.isChecked());
        } else if (id == R.id.d4_remind_desiccant_onoff) {
            mPresenter.updateDeviceSettings("desiccantNotify", d4RemindDesiccantOnoff.isChecked());
        } else if (id == R.id.d4_remind_food_onoff) {
            mPresenter.updateDeviceSettings("foodNotify", d4RemindFoodOnoff.isChecked());
        } else if (id == R.id.d4_remind_battery_onoff) {
            mPresenter.updateDeviceSettings("lowBatteryNotify", d4RemindBatteryOnoff.isChecked());
        } else if (id == R.id.d3_remind_eat_onoff) {
            mPresenter.updateDeviceSettings("eatNotify", d3RemindEatOnoff.isChecked());
        }
    }


}
