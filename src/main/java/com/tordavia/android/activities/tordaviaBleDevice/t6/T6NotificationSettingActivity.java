/*
 * Shows and edits the notification switches for one device record (T6Record). The presenter gets
 * the device id and type, and the record comes back through setupView, which sets each checkbox
 * from its settings flag and shows or hides rows by device type. Each checkbox click sends one
 * named setting and its new checked state to the presenter's updateDeviceSettings. Before the pet
 * and toilet switches are turned on, the matching detection flag is checked, and if detection is
 * off a dialog offers T6IntelligentDetectionActivity instead. A T6UpdateSettingEvent reloads the
 * record through T6Utils and redraws, while onResume disables every switch whenever system
 * notifications for the app are off.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6NotificationSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6NotificationSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.setting.NotifySettingActivity;
import com.tordavia.android.activities.universalWindow.BottomListWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class T6NotificationSettingActivity extends BaseActivity<T6NotificationSettingPresenter> implements T6NotificationSettingContract.View , View.OnClickListener{

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvConfirm;
    private AutoToolbar toolbar;
    private TextView tvOpenNotificationPrompt;
    private TextView tvBoxClean;
    private CheckBox t6BoxCleanCheckbox;
    private TextView tvCleanLog;
    private CheckBox t6CleanLogCheckbox;
    private TextView tvEvent;
    private CheckBox t6PetEventCheckbox;
    private TextView tvToilet;
    private CheckBox t6ToiletCheckbox;
    private TextView tvPackage;
    private CheckBox t6PackageCheckbox;
    private TextView tvViewOtherNotificationSettings;
    /**
     * Device id taken from saved state or intent extras (0 when absent); it is passed to the
     * presenter, the detection screen and the T6Utils reload.
     */
    private long deviceId;
    private NormalCenterTipWindow warnWindow;
    private LinearLayout llToilet;
    private TextView tvFrequency;
    private LinearLayout llFrequency;
    private BottomListWindow notifyFrequency;
    /**
     * Labels for the pet notification frequency list at indexes 0 to 2; indexToIntervalFormat and
     * intervalToIndexFormat map these indexes to the interval values 0, 30 and 60.
     */
    private String[] data;
    /**
     * Last record given to setupView, which may be null; the pet, toilet and frequency click paths
     * check for null before reading its settings.
     */
    private T6Record t6Record;
    /**
     * Device type from saved state or extras; 21 selects the N50/N60 row layout, and 27 changes
     * the lookup argument in refreshData.
     */
    private int deviceType;

    private View viewLineFrequency;
    private View viewLineN60;
    private View viewLineN50;
    private TextView tvN60;
    private LinearLayout llN60;

    private CheckBox t6N50Checkbox;

    private CheckBox t6N60Checkbox;
    private LinearLayout llPackage;

    private TextView tvN50;
    private LinearLayout llN50;

    /**
     * Builds the component from the app component and this view, then injects, which fills
     * mPresenter before initData uses it.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6NotificationSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_notification_setting;
    }

    /**
     * Views are bound first because the rest of this method sets listeners on them and setupView
     * writes to them.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state takes priority over the intent, so a recreated activity keeps the same
        // device, and missing extras default to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else{
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",0);

        }

        // Filled before the presenter is initialised, because setupView indexes this array when
        // pet notifications are on.
        data = new String[]{getString(R.string.Notify_every_time), getString(R.string.Per_minute, "30"), getString(R.string.Hourly, "1")};
        setTitle(getString(R.string.Set_notification));

        mPresenter.initParams(deviceId, deviceType);

        // All switches share onClick, which tells them apart by view id; a CheckBox has already
        // flipped its checked state when the listener runs, so isChecked there is the new value.
        t6BoxCleanCheckbox.setOnClickListener(this);
        t6CleanLogCheckbox.setOnClickListener(this);
        t6PetEventCheckbox.setOnClickListener(this);
        t6ToiletCheckbox.setOnClickListener(this);
        t6PackageCheckbox.setOnClickListener(this);
        tvViewOtherNotificationSettings.setOnClickListener(this);

        t6N60Checkbox.setOnClickListener(this);
        t6N50Checkbox.setOnClickListener(this);
        llFrequency.setOnClickListener(this);


    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvOpenNotificationPrompt = (TextView) findViewById(R.id.tv_open_notification_prompt);
        tvBoxClean = (TextView) findViewById(R.id.tv_box_clean);
        t6BoxCleanCheckbox = (CheckBox) findViewById(R.id.t6_box_clean_checkbox);
        tvCleanLog = (TextView) findViewById(R.id.tv_clean_log);
        t6CleanLogCheckbox = (CheckBox) findViewById(R.id.t6_clean_log_checkbox);
        tvEvent = (TextView) findViewById(R.id.tv_event);
        t6PetEventCheckbox = (CheckBox) findViewById(R.id.t6_pet_event_checkbox);
        tvToilet = (TextView) findViewById(R.id.tv_toilet);
        t6ToiletCheckbox = (CheckBox) findViewById(R.id.t6_toilet_checkbox);
        tvPackage = (TextView) findViewById(R.id.tv_package);
        t6PackageCheckbox = (CheckBox) findViewById(R.id.t6_package_checkbox);
        tvViewOtherNotificationSettings = (TextView) findViewById(R.id.tv_view_other_notification_settings);
        llToilet = (LinearLayout) findViewById(R.id.ll_toilet);
        viewLineFrequency = (View) findViewById(R.id.view_line_frequency);
        viewLineN60 = (View) findViewById(R.id.view_line_n60);
        viewLineN50 = (View) findViewById(R.id.view_line_n50);
        tvN60 = (TextView) findViewById(R.id.tv_n60);
        llN60 = (LinearLayout) findViewById(R.id.ll_n60);
        t6N60Checkbox = (CheckBox) findViewById(R.id.t6_n60_checkbox);

        tvN50 = (TextView) findViewById(R.id.tv_n50);
        llN50 = (LinearLayout) findViewById(R.id.ll_n50);
        t6N50Checkbox = (CheckBox) findViewById(R.id.t6_n50_checkbox);
        llPackage = (LinearLayout) findViewById(R.id.ll_package);
        llFrequency = (LinearLayout) findViewById(R.id.ll_frequency);
        tvFrequency = (TextView) findViewById(R.id.tv_frequency);
    }

    /**
     * The record is stored even when it is null, so later clicks see that no record is loaded and
     * undo their toggle.
     */
    @Override
    public void setupView(T6Record t6Record) {
        this.t6Record = t6Record;
        if (t6Record == null) {
            return;
        }

        // Type 21 shows the N50 and N60 rows and hides the package row; every other type does the
        // reverse. The toilet row is visible in both cases.
        if (deviceType == 21) {
            viewLineN60.setVisibility(View.GONE);
            viewLineN50.setVisibility(View.VISIBLE);
            llN50.setVisibility(View.VISIBLE);
            llN60.setVisibility(View.VISIBLE);
            llToilet.setVisibility(View.VISIBLE);
            llPackage.setVisibility(View.GONE);
        }else{
            viewLineN60.setVisibility(View.GONE);
            viewLineN50.setVisibility(View.GONE);
            llN50.setVisibility(View.GONE);
            llN60.setVisibility(View.GONE);
            llToilet.setVisibility(View.VISIBLE);
            llPackage.setVisibility(View.VISIBLE);
        }

        // A flag equal to 1 checks its box, and any other value leaves it unchecked.
        t6N50Checkbox.setChecked(t6Record.getSettings().getDeodorantNotify() == 1);
        t6N60Checkbox.setChecked(t6Record.getSettings().getSprayNotify() == 1);
        t6BoxCleanCheckbox.setChecked(t6Record.getSettings().getLitterFullNotify() == 1);
        t6CleanLogCheckbox.setChecked(t6Record.getSettings().getWorkNotify() == 1);
        t6PetEventCheckbox.setChecked(t6Record.getSettings().getPetNotify() == 1);
        t6ToiletCheckbox.setChecked(t6Record.getSettings().getToiletNotify() == 1);
        t6PackageCheckbox.setChecked(t6Record.getSettings().getGarbageNotify() == 1);
        tvViewOtherNotificationSettings.setText(getResources().getString(R.string.View_other_notification_settings) + " >");
        String clickText = getResources().getString(R.string.Click_to);
        // The clickable part is the appended Click_to text; both spans cover the range from where
        // clickText is found to the end of it.
        String string = getResources().getString(R.string.Open_system_notification_prompt) + clickText;
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cozy_tempbar_dew)), string.indexOf(clickText), string.indexOf(clickText) + clickText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // updateDrawState sets the text colour again because ClickableSpan otherwise draws in the
        // default link colour.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.cozy_tempbar_dew));
            }

            @Override
            public void onClick(View widget) {
                // Open the system settings page of this app so notifications can be enabled
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This action string opens the system app-details screen, and the package URI
                // selects this app.
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
            }
        }, string.indexOf(clickText), string.indexOf(clickText) + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps the tap from leaving a coloured background behind the
        // link.
        tvOpenNotificationPrompt.setHighlightColor(Color.TRANSPARENT);
        tvOpenNotificationPrompt.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tvOpenNotificationPrompt.setMovementMethod(LinkMovementMethod.getInstance());

        // The frequency row appears only while pet notifications are on. For example, an interval
        // of 60 maps to index 2 and shows data[2], the hourly label.
        if (t6Record.getSettings().getPetNotify() == 1) {
            llFrequency.setVisibility(View.VISIBLE);
            viewLineFrequency.setVisibility(View.VISIBLE);
            tvFrequency.setText(data[intervalToIndexFormat(t6Record.getSettings().getPetNotifyInterval())]);
        }else{
            llFrequency.setVisibility(View.GONE);
            viewLineFrequency.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the frequency list with index preselected. The chosen index is converted back to an
     * interval and sent as petNotifyInterval, so choosing index 1 sends 30; cancel changes
     * nothing.
     */
    private void showPetNotifyFrequencyDialog(int index) {
        notifyFrequency = new BottomListWindow(this, new BottomListWindow.OnClickListener() {
            @Override
            public void onMenuClick(int index) {
                mPresenter.updateDeviceSettings("petNotifyInterval", indexToIntervalFormat(index));
            }

            @Override
            public void onCancelClick() {
            }
        }, true, index, R.color.new_bind_blue, R.color.light_black, data);
        if (!notifyFrequency.isShowing()) {
            notifyFrequency.show(getWindow().getDecorView());
        }
    }

    /**
     * Runs on every return to the screen, including from the app-details page opened by the prompt
     * link, so a change to the notification permission shows up at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NotificationsUtils.isNotificationEnabled(this)) {
            tvOpenNotificationPrompt.setVisibility(View.GONE);
            t6BoxCleanCheckbox.setClickable(true);
            t6CleanLogCheckbox.setClickable(true);
            t6PetEventCheckbox.setClickable(true);
            t6ToiletCheckbox.setClickable(true);
            t6PackageCheckbox.setClickable(true);

            t6N50Checkbox.setClickable(true);
            t6N60Checkbox.setClickable(true);

            llFrequency.setClickable(true);

            t6BoxCleanCheckbox.setAlpha(1f);
            t6CleanLogCheckbox.setAlpha(1f);
            t6PetEventCheckbox.setAlpha(1f);
            t6ToiletCheckbox.setAlpha(1f);
            t6PackageCheckbox.setAlpha(1f);

            t6N50Checkbox.setAlpha(1f);
            t6N60Checkbox.setAlpha(1f);

            llFrequency.setAlpha(1f);
        } else {
            tvOpenNotificationPrompt.setVisibility(View.VISIBLE);
            // Making the switches unclickable stops them from toggling while notifications are
            // blocked, and an alpha of 0.5 marks them as disabled.
            t6BoxCleanCheckbox.setClickable(false);
            t6CleanLogCheckbox.setClickable(false);
            t6PetEventCheckbox.setClickable(false);
            t6ToiletCheckbox.setClickable(false);
            t6PackageCheckbox.setClickable(false);

            t6N50Checkbox.setClickable(false);
            t6N60Checkbox.setClickable(false);

            llFrequency.setClickable(false);

            t6BoxCleanCheckbox.setAlpha(0.5f);
            t6CleanLogCheckbox.setAlpha(0.5f);
            t6PetEventCheckbox.setAlpha(0.5f);
            t6ToiletCheckbox.setAlpha(0.5f);
            t6PackageCheckbox.setAlpha(0.5f);

            t6N50Checkbox.setAlpha(0.5f);
            t6N60Checkbox.setAlpha(0.5f);

            llFrequency.setAlpha(0.5f);
        }
    }

    /**
     * Stores the same two keys that initData reads when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    /**
     * Its extras use the keys that initData reads, so callers should start this screen through
     * this method.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T6NotificationSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void onClick(View v) {
        TordaviaLog.d("T6NotificationSettingActivity:" + v.getId());
        // Each setting is sent as its key name and the new checked state.
        if (v.getId() == R.id.t6_n50_checkbox) {
            mPresenter.updateDeviceSettings("deodorantNotify", t6N50Checkbox.isChecked());
        }else if (v.getId() == R.id.t6_n60_checkbox) {
            mPresenter.updateDeviceSettings("sprayNotify", t6N60Checkbox.isChecked());
        }
        else if (v.getId() == R.id.tv_view_other_notification_settings) {
            Intent intent = new Intent(this, NotifySettingActivity.class);
            launchActivity(intent);
        } else if (v.getId() == R.id.t6_box_clean_checkbox) {
            mPresenter.updateDeviceSettings("litterFullNotify", t6BoxCleanCheckbox.isChecked());
        } else if (v.getId() == R.id.t6_clean_log_checkbox) {
            mPresenter.updateDeviceSettings("workNotify", t6CleanLogCheckbox.isChecked());
        } else if (v.getId() == R.id.t6_pet_event_checkbox) {
            // When no record is loaded the detection flag cannot be checked, so the toggle is
            // undone and nothing is sent.
            if (t6Record == null) {
                t6PetEventCheckbox.setChecked(!t6PetEventCheckbox.isChecked());
                return;
            }
            // This applies only when turning the switch on while pet detection is 0; turning it
            // off always goes to the presenter.
            if (t6Record.getSettings().getPetDetection() == 0 && t6PetEventCheckbox.isChecked()) {
                openCloseCameraWindow(getResources().getString(R.string.Pet_detection_turned_off_prompt));
                t6PetEventCheckbox.setChecked(false);
                return;
            }
            mPresenter.updateDeviceSettings("petNotify", t6PetEventCheckbox.isChecked());
        } else if (v.getId() == R.id.t6_toilet_checkbox) {
            if (t6Record == null) {
                t6ToiletCheckbox.setChecked(!t6ToiletCheckbox.isChecked());
                return;
            }
            if (t6Record.getSettings().getToiletDetection() == 0 && t6ToiletCheckbox.isChecked()) {
                // Builds the same prompt as for pets, with the toilet statistics label inserted
                // into the Detection_turned_off_prompt format.
                openCloseCameraWindow(getResources().getString(R.string.Detection_turned_off_prompt,getResources().getString(R.string.Statistics_toilet_data,"")));
                t6ToiletCheckbox.setChecked(false);
                return;
            }
            mPresenter.updateDeviceSettings("toiletNotify", t6ToiletCheckbox.isChecked());
        } else if (v.getId() == R.id.t6_package_checkbox) {
            mPresenter.updateDeviceSettings("garbageNotify", t6PackageCheckbox.isChecked());
        } else if (v.getId() == R.id.ll_frequency) {
            // With no record loaded there is no current interval to preselect, so the dialog is
            // not opened.
            if (t6Record != null) {
                showPetNotifyFrequencyDialog(intervalToIndexFormat(t6Record.getSettings().getPetNotifyInterval()));
            }
        }

    }

    /**
     * Runs on the main thread because it redraws views; the reloaded record replaces both the
     * presenter's copy and this screen's state.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(T6UpdateSettingEvent event) {
        // The second argument is 0 for device type 27 and 1 for any other type.
        T6Record t6RecordByDeviceId = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        mPresenter.setT6Record(t6RecordByDeviceId);
        setupView(t6RecordByDeviceId);
    }

    /**
     * OK opens the detection settings for this device, and cancel runs setupView again with the
     * stored record so the checkboxes match it.
     */
    public void openCloseCameraWindow(String content) {
        SpannableString spannableString = new SpannableString(content);
        warnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {

            @Override
            public void onOkClick() {
                Intent intent = T6IntelligentDetectionActivity.newIntent(T6NotificationSettingActivity.this, deviceId, deviceType);
                launchActivity(intent);
            }

            @Override
            public void onCancelClick() {
                setupView(t6Record);
            }
        }, null, spannableString);

        // The button labels are replaced after the window is built, so the Cancel and Go_open text
        // wins over whatever the window set.
        TextView tvCancel = warnWindow.getContentView().findViewById(R.id.tv_cancel);
        tvCancel.setText(getString(R.string.Cancel));

        TextView tvOK = warnWindow.getContentView().findViewById(R.id.tv_ok);
        tvOK.setText(getString(R.string.Go_open));

        warnWindow.show(getWindow().getDecorView());
    }

    /**
     * Inverse of intervalToIndexFormat: 1 gives 30, 2 gives 60, and 0 or any other index gives 0.
     */
    private int indexToIntervalFormat(int index) {
        if (index == 1) {
            return 30;
        } else if (index == 2) {
            return 60;
        } else {
            return 0;
        }
    }

    /**
     * 格式转换
     * @param interval 提醒频率
     * @return 格式转换后的值
     */
    private int intervalToIndexFormat(int interval) {
        // Unknown intervals fall back to index 0, which keeps the data lookup in setupView within
        // 0 to 2.
        if (interval == 30) {
            return 1;
        } else if (interval == 60) {
            return 2;
        } else {
            return 0;
        }
    }
}
