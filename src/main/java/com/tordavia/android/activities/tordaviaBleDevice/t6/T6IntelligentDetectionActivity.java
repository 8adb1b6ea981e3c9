/*
 * Shows a settings screen for the detection options of one device, named by an id and a type that
 * arrive as Intent extras built by newIntent or, after recreation, from the saved state.
 * setupActivityComponent injects the presenter, initView supplies the layout, and initData binds
 * the views, reads the id and type and passes them to the presenter. setupViews applies a T6Record
 * to three checkboxes, and a tap on one of them sends a setting name and its new state to the
 * presenter. A posted T6UpdateSettingEvent makes the screen reload the record for the stored
 * device and apply it again. setupViews and refreshT6Setting use views that exist only after
 * initViews has run.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6IntelligentDetectionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6IntelligentDetectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6IntelligentDetectionPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;

public class T6IntelligentDetectionActivity extends BaseActivity<T6IntelligentDetectionPresenter> implements T6IntelligentDetectionContract.View, View.OnClickListener {

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvEdit;
    private View titleDividerLine;
    private AutoToolbar toolbar;
    private CheckBox cbPetDetectionPrompt, cbToiletDetectionPrompt, cbActivityDetection, cbNotificationActivity;
    private CheckBox cbSmartFrame;
    private CheckBox cbNotificationPet, cbNotificationEat;
    private TextView tvDetectionSensitivityActivity, tvDetectionSensitivityPet, tvDetectionSensitivityEat;
    private LinearLayout llDetectionSensitivityActivity, llNotificationActivity, llDetectionSensitivityPet, llNotificationPet, llDetectionSensitivityEat, llNotificationEat;
    private View linePetDetectionPrompt, lineActivityDetection, lineDetectionSensitivityActivity, lineDetectionSensitivityPet, lineDetectionSensitivityEat, lineEatingDetectionPrompt;
    private TextView tvDetectionInterval, tvDetectionPeriod;
    private LinearLayout llDetectionInterval, llDetectionPeriod;
    private OptionsPickerView<String> eatDetectionSensitivityDialog, activityDetectionSensitivityDialog, petDetectionSensitivityDialog, detectionIntervalDialog;
    private View lineDetectionInterval;

    /**
     * Id and type of the shown device, read once in initData and written back in
     * onSaveInstanceState so they survive recreation; refreshT6Setting also uses them to reload
     * the record.
     */
    private long deviceId;
    private int deviceType;
    /**
     * The record last applied by setupViews.
     */
    private T6Record t6Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The component built here receives the app component and this view, and inject(this) sets
        // the mPresenter that initData and onClick call.
        DaggerT6IntelligentDetectionComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_intelligent_detection;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because every later step, including setupViews, writes to them.
        initViews();
        setTitle(R.string.Intelligent_detection);
        // A restored state is read before the Intent, using the values that onSaveInstanceState
        // wrote. Otherwise the Intent extras are read, and a missing extra gives 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        // The presenter only receives the id and type here. The settings it loads reach the screen
        // later through setupViews.
        mPresenter.initParams(deviceId, deviceType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys that newIntent and initData use, so both paths read the same
        // names.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        cbPetDetectionPrompt = (CheckBox) findViewById(R.id.cb_pet_detection_prompt);
        linePetDetectionPrompt = (View) findViewById(R.id.line_pet_detection_prompt);
        cbToiletDetectionPrompt = (CheckBox) findViewById(R.id.cb_toilet_detection_prompt);
        cbActivityDetection = (CheckBox) findViewById(R.id.cb_activity_detection);
        lineActivityDetection = (View) findViewById(R.id.line_activity_detection);
        tvDetectionSensitivityActivity = (TextView) findViewById(R.id.tv_detection_sensitivity_activity);
        llDetectionSensitivityActivity = (LinearLayout) findViewById(R.id.ll_detection_sensitivity_activity);
        lineDetectionSensitivityActivity = (View) findViewById(R.id.line_detection_sensitivity_activity);
        cbNotificationActivity = (CheckBox) findViewById(R.id.cb_notification_activity);
        llNotificationActivity = (LinearLayout) findViewById(R.id.ll_notification_activity);
        tvDetectionSensitivityPet = (TextView) findViewById(R.id.tv_detection_sensitivity_pet);
        llDetectionSensitivityPet = (LinearLayout) findViewById(R.id.ll_detection_sensitivity_pet);
        lineDetectionSensitivityPet = (View) findViewById(R.id.line_detection_sensitivity_pet);
        cbNotificationPet = (CheckBox) findViewById(R.id.cb_notification_pet);
        llNotificationPet = (LinearLayout) findViewById(R.id.ll_notification_pet);
        lineEatingDetectionPrompt = (View) findViewById(R.id.line_eating_detection_prompt);
        tvDetectionSensitivityEat = (TextView) findViewById(R.id.tv_detection_sensitivity_eat);
        llDetectionSensitivityEat = (LinearLayout) findViewById(R.id.ll_detection_sensitivity_eat);
        lineDetectionSensitivityEat = (View) findViewById(R.id.line_detection_sensitivity_eat);
        cbNotificationEat = (CheckBox) findViewById(R.id.cb_notification_eat);
        cbSmartFrame = findViewById(R.id.cb_smart_frame_prompt);
        llNotificationEat = (LinearLayout) findViewById(R.id.ll_notification_eat);
        tvDetectionInterval = (TextView) findViewById(R.id.tv_detection_interval);
        llDetectionInterval = (LinearLayout) findViewById(R.id.ll_detection_interval);
        lineDetectionInterval = findViewById(R.id.line_detection_interval);
        tvDetectionPeriod = (TextView) findViewById(R.id.tv_detection_period);
        llDetectionPeriod = (LinearLayout) findViewById(R.id.ll_detection_period);
        // Only these three checkboxes send taps to onClick, and their ids are the three cases
        // handled there.
        cbPetDetectionPrompt.setOnClickListener(this);
        cbToiletDetectionPrompt.setOnClickListener(this);
        cbSmartFrame.setOnClickListener(this);
    }

    @Override
    public void setupViews(T6Record t6Record) {
        this.t6Record = t6Record;
        // A flag value of 1 checks the box. Any other value, such as 0, leaves it unchecked.
        cbPetDetectionPrompt.setChecked(t6Record.getSettings().getPetDetection() == 1);
        cbToiletDetectionPrompt.setChecked(t6Record.getSettings().getToiletDetection() == 1);
        cbSmartFrame.setChecked(t6Record.getSettings().getSmartFrame() == 1);
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles before its click listener runs, so isChecked() is already the state
        // the user just chose. For example, tapping an unchecked box sends true.
        if (view.getId() == R.id.cb_smart_frame_prompt) {
            mPresenter.updateDeviceSettings("smartFrame", cbSmartFrame.isChecked());
        } else if (view.getId() == R.id.cb_pet_detection_prompt) {
            mPresenter.updateDeviceSettings("petDetection", cbPetDetectionPrompt.isChecked());
        } else if (view.getId() == R.id.cb_toilet_detection_prompt) {
            mPresenter.updateDeviceSettings("toiletDetection", cbToiletDetectionPrompt.isChecked());
        }
    }

    /**
     * Runs for each T6UpdateSettingEvent posted on the simple event bus. The fields of the event
     * are not read.
     */
    @Subscriber
    public void refreshT6Setting(T6UpdateSettingEvent event) {
        // The record is looked up again with the stored id. The second argument is 0 for type 27
        // and 1 for any other type, so type 21 passes 1.
        setupViews(T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1));
    }

    /**
     * Builds the Intent whose extras initData reads. For example, newIntent(ctx, 5, 27) opens the
     * screen for id 5 with type 27.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType) {
        Intent i = new Intent(packageContext, T6IntelligentDetectionActivity.class);
        i.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        i.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return i;
    }
}
