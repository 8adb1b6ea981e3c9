/*
 * Shows and changes a device's basic settings: camera, microphone, night vision and timestamp
 * display, along with the time zone text and a link to the privacy screen. Device id and type come
 * from a saved bundle or the launching intent. The stored record is looked up with an index taken
 * from the type: 0 for type 27, 1 for any other. Switch taps send the new value through the
 * presenter's updateDeviceSettings, except that turning the camera or microphone off first asks
 * for confirmation. setupViews redraws every switch from a record, both on presenter callback and
 * on each T6UpdateSettingEvent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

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
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6BasicSettingsComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6BasicSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6BasicSettingsPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;

public class T6BasicSettingsActivity extends BaseActivity<T6BasicSettingsPresenter> implements T6BasicSettingsContract.View, View.OnClickListener {

    private long deviceId;
    private int deviceType;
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
    TextView feederPrivacyControls;

    /**
     * Holds the latest confirmation dialog; each tap that turns the camera or microphone off
     * replaces it with a new one.
     */
    private NormalCenterTipWindow closeWarnWindow;
    /**
     * Loaded in initData and reloaded on each update event; the microphone click reads its
     * home-mode and no-sound flags.
     */
    private T6Record t6Record;
    private NewIKnowWindow homeModeWindow;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6BasicSettingsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_basic_settings;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        setTitle(R.string.Base_setting);
        // A restored bundle wins over the intent; if neither supplies values, id and type keep
        // their field defaults of 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else if (getIntent() != null){
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        // Type 27 reads the record at index 0 and every other type at index 1; the same mapping is
        // repeated wherever the record is read again.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        mPresenter.initParams(deviceId, deviceType);
    }

    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T6BasicSettingsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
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
        feederPrivacyControls = (TextView) findViewById(R.id.feeder_privacy_controls);
        feederPrivacyControls.setOnClickListener(this);
        cbCameraSwitch.setOnClickListener(this);
        cbCameraMicrophone.setOnClickListener(this);
        cbNightVisionMode.setOnClickListener(this);
        cbTimestampDisplay.setOnClickListener(this);
        llSetTimeZone.setOnClickListener(this);
    }


    @Override
    public void setupViews(T6Record t6Record) {
        cbCameraSwitch.setChecked(t6Record.getSettings().getCamera() == 1);
        // With home mode and no-sound both 1, the microphone switch shows off whatever the stored
        // microphone flag says; otherwise it mirrors that flag.
        if (t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getNoSound() == 1){
            cbCameraMicrophone.setChecked(false);
        }else {
            cbCameraMicrophone.setChecked(t6Record.getSettings().getMicrophone() == 1);
        }

        cbNightVisionMode.setChecked(t6Record.getSettings().getNight() == 1);
        cbTimestampDisplay.setChecked(t6Record.getSettings().getTimeDisplay() == 1);
        tvSetTheTimeZone.setText(D4shUtils.getTimezoneStr(t6Record.getTimezone()));
    }

    @Override
    public void showIknowWindow(String text) {
        // Builds a new dialog on each call, anchored to the window's decor view; only the body
        // text is supplied.
        homeModeWindow = new NewIKnowWindow(this,null, text, null);
        homeModeWindow.show(getWindow().getDecorView());
    }

    @Subscriber
    public void refreshD4shSetting(T6UpdateSettingEvent event) {
        // Any update event redraws every switch from a fresh lookup, so a local toggle that the
        // stored record does not reflect is reset.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        setupViews(t6Record);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.feeder_privacy_controls) {
            launchActivity(T6PrivacySettingActivity
                    .newIntent(T6BasicSettingsActivity.this, deviceId, deviceType));
        } else if (view.getId() == R.id.cb_camera_switch) {
            // A CheckBox has already flipped its own state when onClick runs, so isChecked is the
            // value the user asked for. Unchecked means turning the camera off, which needs
            // confirmation; turning it on is sent at once.
            if (!cbCameraSwitch.isChecked()){
                openCloseCameraWindow(getResources().getString(R.string.D4sh_close_camera_affirm_tips), "camera",
                        cbCameraSwitch.isChecked());
            }else {
                mPresenter.updateDeviceSettings("camera", cbCameraSwitch.isChecked());
            }
        } else if (view.getId() == R.id.cb_camera_microphone) {
            // This block applies only to device type 27: the tap is undone, a tip is shown, and
            // nothing is sent to the device.
            if (t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getNoSound() == 1 && deviceType == 27){
                showIknowWindow(getString(R.string.Home_mode_can_not_control_voice_tip));
                cbCameraMicrophone.setChecked(false);
            }else {
                if (!cbCameraMicrophone.isChecked()){
                    openCloseCameraWindow(getResources().getString(R.string.D4sh_close_microphone_affirm_tips), "microphone",
                            cbCameraMicrophone.isChecked());
                }else {
                    mPresenter.updateDeviceSettings("microphone", cbCameraMicrophone.isChecked());
                }
            }
        } else if (view.getId() == R.id.cb_night_vision_mode) {
            // Night vision and timestamp changes are sent straight away in either direction, with
            // no confirmation.
            mPresenter.updateDeviceSettings("night", cbNightVisionMode.isChecked());
        } else if (view.getId() == R.id.cb_timestamp_display) {
            mPresenter.updateDeviceSettings("timeDisplay", cbTimestampDisplay.isChecked());

        } else if (view.getId() == R.id.ll_set_time_zone) {

        }
    }

    /**
     * Only called with an unchecked box, so isOpen is false here; key names the setting the
     * presenter switches off if the user confirms.
     */
    public void openCloseCameraWindow(String name, String key, boolean isOpen) {
        SpannableString confirmStr = new SpannableString(name);
        // 按钮文字互换：取消按钮显示“确定”并执行关闭，确定按钮显示“取消”并恢复界面
        closeWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            // Fired by the button relabelled Cancel: it re-reads the stored record and redraws all
            // switches, which restores the box just unchecked, and sends nothing.
            @Override
            public void onOkClick() {
                T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId,
                        deviceType == 27 ? 0 : 1);
                T6BasicSettingsActivity.this.setupViews(t6Record);
            }

            // Fired by the button relabelled OK; this is the only path that sends the off value
            // for key.
            @Override
            public void onCancelClick() {
                mPresenter.updateDeviceSettings(key, isOpen);
            }
        }, null, confirmStr);
        ((TextView) closeWarnWindow.getContentView().findViewById(R.id.tv_cancel)).setText(getString(R.string.OK));
        ((TextView) closeWarnWindow.getContentView().findViewById(R.id.tv_ok)).setText(getString(R.string.Cancel));
        closeWarnWindow.show(getWindow().getDecorView());
    }
}
