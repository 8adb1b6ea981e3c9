/*
 * Shows and edits a D4sh device's camera settings (camera, microphone, night vision, timestamp,
 * pet tracking) and links to the time zone and privacy screens. The device id and type code come
 * from intent extras or saved state. They are used to load a D4shRecord through D4shUtils and are
 * handed to the presenter. A checkbox tap sends its new state to mPresenter.updateDeviceSettings
 * under a fixed key, except that turning the camera or microphone off asks first and enabling pet
 * tracking while pet detection is off shows a tip instead. setupViews redraws the checkboxes from
 * a freshly loaded record on each D4shUpdateSettingEvent and from the confirmation dialog.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shCameraSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shCameraSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shCameraSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;

/**
 * 功能描述: d4sh 摄像头设置页面
 */
public class D4shCameraSettingActivity extends BaseActivity<D4shCameraSettingPresenter> implements D4shCameraSettingContract.View, View.OnClickListener {
    /**
     * Packs the two extras that initData reads back; the same string keys are used by
     * onSaveInstanceState and the time zone launch, so a key change must be made in all of them.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode) {
        Intent intent = new Intent(context, D4shCameraSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    AutoToolbar toolbar;
    CheckBox cbCameraSwitch;
    View lineCameraSwitch;
    CheckBox cbCameraMicrophone;
    View lineCameraMicrophone;
    CheckBox cbNightVisionMode;
    View lineNightVisionMode;
    CheckBox cbTimestampDisplay;
    View lineTimestampDisplay;
    TextView tvSetTheTimeZone;
    LinearLayout llSetTimeZone;
    CheckBox cbPetTracking;
    /**
     * Loaded once in initData and only read by the pet-tracking check in onClick; the event
     * handler and the confirmation dialog load their own copies instead of updating this one.
     */
    private D4shRecord d4shRecord;
    private long deviceId;
    private int typeCode;
    /**
     * Replaced by a new window on each openCloseCameraWindow call.
     */
    private NormalCenterTipWindow closeWarnWindow;
    private NewIKnowWindow petTrackingWindow;


    private TextView feederPrivacyControls;

    /**
     * Builds the Dagger component with this activity as the view and injects it, which is what
     * sets mPresenter; initData and onClick dereference mPresenter, so it stays null until this
     * has run.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shCameraSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_camera_setting;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        setTitle(R.string.Base_setting);
        // Saved state is preferred over the intent so a recreated activity keeps the same device;
        // missing extras fall back to 0 for both values.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        // May hold no record; onClick checks for null before reading pet detection from it.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        mPresenter.initParams(deviceId, typeCode);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        cbCameraSwitch = (CheckBox) findViewById(R.id.cb_camera_switch);
        lineCameraSwitch = (View) findViewById(R.id.line_camera_switch);
        cbCameraMicrophone = (CheckBox) findViewById(R.id.cb_camera_microphone);
        lineCameraMicrophone = (View) findViewById(R.id.line_camera_microphone);
        cbNightVisionMode = (CheckBox) findViewById(R.id.cb_night_vision_mode);
        lineNightVisionMode = (View) findViewById(R.id.line_night_vision_mode);
        cbTimestampDisplay = (CheckBox) findViewById(R.id.cb_timestamp_display);
        lineTimestampDisplay = (View) findViewById(R.id.line_timestamp_display);
        tvSetTheTimeZone = (TextView) findViewById(R.id.tv_set_the_time_zone);
        llSetTimeZone = (LinearLayout) findViewById(R.id.ll_set_time_zone);
        cbPetTracking = (CheckBox) findViewById(R.id.cb_pet_tracking);

        feederPrivacyControls = (TextView) findViewById(R.id.feeder_privacy_controls);

        // Click listeners are used rather than checked-change listeners, so only user taps reach
        // onClick and the setChecked calls in setupViews send no updates.
        findViewById(R.id.cb_camera_microphone).setOnClickListener(this);
        findViewById(R.id.cb_pet_tracking).setOnClickListener(this);
        findViewById(R.id.cb_camera_switch).setOnClickListener(this);
        findViewById(R.id.cb_night_vision_mode).setOnClickListener(this);
        findViewById(R.id.cb_timestamp_display).setOnClickListener(this);
        findViewById(R.id.ll_set_time_zone).setOnClickListener(this);
        findViewById(R.id.feeder_privacy_controls).setOnClickListener(this);
    }

    @Override
    public void setupViews(D4shRecord d4shRecord) {
        // A setting is checked only when its value is exactly 1; any other value, including 0,
        // unchecks it. The record and its settings are dereferenced directly, so callers must pass
        // a record with settings.
        cbCameraSwitch.setChecked(d4shRecord.getSettings().getCamera() == 1);
        cbCameraMicrophone.setChecked(d4shRecord.getSettings().getMicrophone() == 1);
        cbNightVisionMode.setChecked(d4shRecord.getSettings().getNight() == 1);
        cbTimestampDisplay.setChecked(d4shRecord.getSettings().getTimeDisplay() == 1);
        cbPetTracking.setChecked(d4shRecord.getSettings().getSmartFrame() == 1);
        tvSetTheTimeZone.setText(D4shUtils.getTimezoneStr(d4shRecord.getTimezone()));
    }


    /**
     * Runs for each D4shUpdateSettingEvent delivered through org.simple.eventbus; the event's
     * contents are ignored and the record is reloaded by device id and type code.
     */
    @Subscriber
    public void refreshD4shSetting(D4shUpdateSettingEvent event) {
        setupViews(D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys that initData reads when savedInstanceState is not null.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    @Override
    public void onClick(View view) {
        // A CheckBox's onClick fires after it toggles, so isChecked() below is the state the user
        // just chose; for example, tapping a checked camera box gives false and opens the
        // confirmation.
        int vId = view.getId();
        if (vId == R.id.feeder_privacy_controls) {
            launchActivity(D4shPrivacySettingActivity.newIntent(this, deviceId, typeCode));
        } else if (vId == R.id.cb_pet_tracking) {
            // Turning pet tracking off is sent right away with no prompt.
            if (!cbPetTracking.isChecked()) {
                mPresenter.updateDeviceSettings("smartFrame", cbPetTracking.isChecked());
            } else {
                //开启动态识别时，如果智能检测未开启 弹框提示用户
                if (d4shRecord != null && d4shRecord.getSettings().getPetDetection() == 0) {
                    // The box stays checked while the tip shows; the window's I-know button
                    // unchecks it, and no update is sent on this path.
                    openPetTrackingWindow();
                } else {
                    mPresenter.updateDeviceSettings("smartFrame", cbPetTracking.isChecked());
                }
            }
        } else if (vId == R.id.cb_camera_switch) {
            if (!cbCameraSwitch.isChecked()) {
                // Only switching the camera off is confirmed; the new value false is passed on so
                // the dialog can send it.
                openCloseCameraWindow(getResources().getString(R.string.D4sh_close_camera_affirm_tips), "camera", cbCameraSwitch.isChecked());
            } else {
                mPresenter.updateDeviceSettings("camera", cbCameraSwitch.isChecked());
            }
        } else if (vId == R.id.cb_camera_microphone) {
            if (!cbCameraMicrophone.isChecked()) {
                // Same confirmation flow as the camera, with the microphone key.
                openCloseCameraWindow(getResources().getString(R.string.D4sh_close_microphone_affirm_tips), "microphone", cbCameraMicrophone.isChecked());
            } else {
                mPresenter.updateDeviceSettings("microphone", cbCameraMicrophone.isChecked());
            }
        } else if (vId == R.id.cb_night_vision_mode) {
            // Night vision and timestamp changes go straight to the presenter without
            // confirmation.
            mPresenter.updateDeviceSettings("night", cbNightVisionMode.isChecked());
        } else if (vId == R.id.cb_timestamp_display) {
            mPresenter.updateDeviceSettings("timeDisplay", cbTimestampDisplay.isChecked());
        } else if (vId == R.id.ll_set_time_zone) {
            // Opens the time zone screen with the device extras plus EXTRA_BOOLEAN set to true.
            Intent intent = new Intent(D4shCameraSettingActivity.this, D4shTimezoneActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
            launchActivity(intent);
        }
    }

    /**
     * The button texts are set crosswise below: tv_cancel shows OK and tv_ok shows Cancel.
     * onCancelClick sends key and isOpen to the presenter. onOkClick reloads the record and calls
     * setupViews, which re-checks the box the user just cleared while the stored value is still 1.
     */
    public void openCloseCameraWindow(String content, final String key, final boolean isOpen) {
        SpannableString stringAffirm = new SpannableString(content);
        closeWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
                setupViews(d4shRecord);
            }

            @Override
            public void onCancelClick() {
                mPresenter.updateDeviceSettings(key, isOpen);
            }
        }, null, stringAffirm);
        TextView tv_cancel = (TextView) closeWarnWindow.getContentView().findViewById(R.id.tv_cancel);
        tv_cancel.setText(getString(R.string.OK));
        TextView tv_ok = (TextView) closeWarnWindow.getContentView().findViewById(R.id.tv_ok);
        tv_ok.setText(getString(R.string.Cancel));
        closeWarnWindow.show(getWindow().getDecorView());
    }


    /**
     * Inserts the Intelligent_detection label into the Smart_Frame_Open_Tips text, then colors
     * that label within the text with new_bind_blue before showing it in a NewIKnowWindow.
     */
    public void openPetTrackingWindow() {
        String content = String.format(getString(R.string.Smart_Frame_Open_Tips), getString(R.string.Intelligent_detection));
        String key = getString(R.string.Intelligent_detection);
        SpannableString spannableString = new SpannableString(content);
        SpannableString spannableStringKey = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, content, key, getResources().getColor(R.color.new_bind_blue), -1, false);
        petTrackingWindow = new NewIKnowWindow(this, null, spannableStringKey, null, null);
        petTrackingWindow.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
            @Override
            public void onClickIKnow() {
                // Only reverts the checkbox; the device's smartFrame setting is left unchanged.
                cbPetTracking.setChecked(false);
            }
        });
        if (!petTrackingWindow.isShowing())
            petTrackingWindow.show(getWindow().getDecorView());
    }

}
