/*
 * Shows and edits a device's pump settings. After Dagger injects the presenter, initData reads the
 * device id from the saved state or the launching intent and passes it to the presenter. The
 * presenter answers through setupViews with an AqRecord that fills the rows and is kept for later
 * reads. Every click first passes permission, location and Bluetooth checks in onClick, and only
 * then opens a picker or sends a change through modifyConfig or updateDeviceSettings. Pickers read
 * the stored record to preset values and to keep the untouched half of a range, so setupViews must
 * have run before any picker opens.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.component.DaggerAq1sPumpSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sPumpSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sPumpSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.AqTimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.TimePickerWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;


/**
 * Acts as the presenter's view and as the click and single-time-select listener for its own rows.
 */
public class Aq1sPumpSettingActivity extends BaseActivity<Aq1sPumpSettingPresenter> implements Aq1sPumpSettingContract.View, View.OnClickListener, TimePickerWindow.onTimeSelectListener{

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvAdd;
    AutoToolbar toolbar;
    ImageView ivClosePump;
    TextView tvClosePumpTitle;
    CheckBox aqClosePumpCheckbox;
    TextView tvClosePumpContent;
    RelativeLayout rlClosePump;
    ImageView ivPumpTiming;
    TextView tvPumpTimingTitle;
    CheckBox aqPumpTimingCheckbox;
    TextView tvPumpTimingContent;
    RelativeLayout rlPumpTiming;
    ImageView ivPumpTurnOnIcon;
    TextView tvPumpTurnOnTitle;
    TextView tvPumpTurnOnState;
    ImageView ivPumpTurnOnArrow;
    RelativeLayout rlPumpTurnOn;
    ImageView ivPumpMode;
    TextView tvPumpMode;
    TextView tvPumpModeState;
    ImageView ivPumpModeArrow;
    RelativeLayout rlPumpMode;

    /**
     * Device id handed to the presenter; 0 when the launching intent lacks the extra, and saved
     * across recreation by onSaveInstanceState.
     */
    private long mDeviceId;
    /**
     * Latest record from setupViews, null until then; every picker reads ranges and pump mode from
     * it.
     */
    private AqRecord aqRecord;
    /**
     * Which value the open TimePickerWindow edits; set by showTimeWindow and switched on in
     * onTimeSelect.
     */
    private String timeKey;
    /**
     * Built once on first use and then reused, so its option list is filled only once.
     */
    private OptionsPickerView<String> lightLevelSetDialog;

    /**
     * Builds the Dagger component from the app component and this view, then injects this
     * activity, which is how mPresenter gets set.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAq1sPumpSettingComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    /**
     * Gives the base activity this screen's layout; initViews looks up its views, so every id used
     * there must exist in this layout.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aq1s_pump_setting;
    }

    /**
     * Binds each view once. Only the pump mode row, the pump-on time row and the two checkboxes
     * get this activity as click listener, so no other view reaches onClick.
     */
    private void initViews(){
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivClosePump = (ImageView) findViewById(R.id.iv_close_pump);
        tvClosePumpTitle = (TextView) findViewById(R.id.tv_close_pump_title);
        aqClosePumpCheckbox = (CheckBox) findViewById(R.id.aq_close_pump_checkbox);
        tvClosePumpContent = (TextView) findViewById(R.id.tv_close_pump_content);
        rlClosePump = (RelativeLayout) findViewById(R.id.rl_close_pump);
        ivPumpTiming = (ImageView) findViewById(R.id.iv_pump_timing);
        tvPumpTimingTitle = (TextView) findViewById(R.id.tv_pump_timing_title);
        aqPumpTimingCheckbox = (CheckBox) findViewById(R.id.aq_pump_timing_checkbox);
        tvPumpTimingContent = (TextView) findViewById(R.id.tv_pump_timing_content);
        rlPumpTiming = (RelativeLayout) findViewById(R.id.rl_pump_timing);
        ivPumpTurnOnIcon = (ImageView) findViewById(R.id.iv_pump_turn_on_icon);
        tvPumpTurnOnTitle = (TextView) findViewById(R.id.tv_pump_turn_on_title);
        tvPumpTurnOnState = (TextView) findViewById(R.id.tv_pump_turn_on_state);
        ivPumpTurnOnArrow = (ImageView) findViewById(R.id.iv_pump_turn_on_arrow);
        rlPumpTurnOn = (RelativeLayout) findViewById(R.id.rl_pump_turn_on);
        ivPumpMode = (ImageView) findViewById(R.id.iv_pump_mode);
        tvPumpMode = (TextView) findViewById(R.id.tv_pump_mode);
        tvPumpModeState = (TextView) findViewById(R.id.tv_pump_mode_state);
        ivPumpModeArrow = (ImageView) findViewById(R.id.iv_pump_mode_arrow);
        rlPumpMode = (RelativeLayout) findViewById(R.id.rl_pump_mode);
        rlPumpMode.setOnClickListener(this);
        aqClosePumpCheckbox.setOnClickListener(this);
        aqPumpTimingCheckbox.setOnClickListener(this);
        rlPumpTurnOn.setOnClickListener(this);
    }
    @Override
    public void initData(Bundle savedInstanceState) {

        initViews();
        // A recreated activity takes the id it saved in onSaveInstanceState rather than the
        // intent's extra.
        if (savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Aq_pump_set));
        // tag is passed along with the permission request intents built in onClick.
        tag = toString();
        mainHandler = new Aq1sTimingSettingActivity.MainHandler(this);
        // Hands the id to the presenter together with this view.
        mPresenter.initParams(mDeviceId, this);
    }

    /**
     * Puts the id under the same key that initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, Aq1sPumpSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    public void showGpsPermissionDialog() {
        // Builds a new prompt only when none is showing, so repeated clicks don't stack windows.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void setupViews(AqRecord aqRecord) {
        this.aqRecord = aqRecord;
        // The record is stored before the UI Runnable is posted to mainHandler, so the pickers can
        // read it even before the rows are redrawn.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only type code 3 shows the lid-open pump and pump mode rows; a pump mode outside
                // 1 to 3 leaves the mode text unchanged.
                if (aqRecord.getTypeCode() == 3) {
                    rlClosePump.setVisibility(View.VISIBLE);
                    rlPumpMode.setVisibility(View.VISIBLE);
                    if (aqRecord.getSettings().getPumpMode() == 1) {
                        tvPumpModeState.setText(getResources().getString(R.string.Volume_low));
                    } else if (aqRecord.getSettings().getPumpMode() == 2) {
                        tvPumpModeState.setText(getResources().getString(R.string.Volume_medium));
                    } else if (aqRecord.getSettings().getPumpMode() == 3) {
                        tvPumpModeState.setText(getResources().getString(R.string.Volume_high));
                    }
                    aqClosePumpCheckbox.setChecked(aqRecord.getSettings().getLidOpenPump() == 1);
                }else {
                    rlClosePump.setVisibility(View.GONE);
                    rlPumpMode.setVisibility(View.GONE);
                }
                aqPumpTimingCheckbox.setChecked(aqRecord.getSettings().getFixedTimePump() == 1);
                // The range values are multiplied by 60 before formatting as seconds: a range of
                // [480, 1200] gives 28800 and 72000 seconds, joined by ~.
                String time = TimeUtils.getInstance().secondsToTimeStringWithUnit(Aq1sPumpSettingActivity.this, aqRecord.getSettings().getFixTimePumpRange().get(0) * 60)+"~"+ TimeUtils.getInstance().secondsToTimeStringWithUnit(Aq1sPumpSettingActivity.this, aqRecord.getSettings().getFixTimePumpRange().get(1) * 60);
                tvPumpTurnOnState.setText(time);
                // Black when timed pumping is on, gray when off, matching showAqPumpTimeWindow,
                // which opens only while the timing checkbox is checked.
                tvPumpTurnOnState.setTextColor(aqRecord.getSettings().getFixedTimePump() == 1?getResources().getColor(R.color.black):getResources().getColor(R.color.gray));

            }
        });

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
    /**
     * Gates every action in order: permissions, then location services, then Bluetooth, then the
     * clicked view's action. On Android 12 (API S) and up, the Bluetooth scan, connect and
     * advertise permissions are checked along with fine location. A checkbox has already toggled
     * before this runs, so isChecked is its new state, and each refusal path calls revertCheckbox
     * to undo that toggle.
     */
    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (CommonUtils.checkPermission(Aq1sPumpSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && CommonUtils.checkPermission(this,Manifest.permission.BLUETOOTH_SCAN)
                    && CommonUtils.checkPermission(this,Manifest.permission.BLUETOOTH_CONNECT)
                    && CommonUtils.checkPermission(this,Manifest.permission.BLUETOOTH_ADVERTISE)){
                // Location off: the toggle is undone and the settings prompt is offered; the
                // requested change is not sent.
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    revertCheckbox(view);
                    showGpsPermissionDialog();
                }else if (!mPresenter.checkBlueTooth()) {
                    revertCheckbox(view);
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    int id = view.getId();
                    if (id == R.id.rl_pump_mode){
                        showPumpLevelSetDialog();
                    }else if (id == R.id.aq_close_pump_checkbox){
                        // lidOpenPump goes through modifyConfig as 1 or 0, while fixedTimePump
                        // below goes to updateDeviceSettings as a boolean.
                        mPresenter.modifyConfig("lidOpenPump", aqClosePumpCheckbox.isChecked() ? 1 : 0);
                    }else if (id == R.id.aq_pump_timing_checkbox){
                        mPresenter.updateDeviceSettings("fixedTimePump", aqPumpTimingCheckbox.isChecked());
                    }else if (id == R.id.rl_pump_turn_on){
                        // Does nothing while the timing checkbox is off.
                        showAqPumpTimeWindow();
                    }
                }
            }else{
                // Any missing permission undoes the toggle and passes a permission request intent,
                // labeled with tag, to launchActivity.
                revertCheckbox(view);
                launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_ADVERTISE));
            }
        } else {
            // Below Android 12 the same flow runs with only fine location required.
            if (!CommonUtils.checkPermission(Aq1sPumpSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                revertCheckbox(view);
                launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
            }else {
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    revertCheckbox(view);
                    showGpsPermissionDialog();
                }else if (!mPresenter.checkBlueTooth()) {
                    revertCheckbox(view);
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    int id = view.getId();
                    if (id == R.id.rl_pump_mode){
                        showPumpLevelSetDialog();
                    }else if (id == R.id.aq_close_pump_checkbox){
                        mPresenter.modifyConfig("lidOpenPump", aqClosePumpCheckbox.isChecked() ? 1 : 0);
                    }else if (id == R.id.aq_pump_timing_checkbox){
                        mPresenter.updateDeviceSettings("fixedTimePump", aqPumpTimingCheckbox.isChecked());
                    }else if (id == R.id.rl_pump_turn_on){
                        showAqPumpTimeWindow();
                    }
                }

            }
        }
    }
    /**
     * Opens a single-time picker preset to the start (pumpTurnOn) or end (pumpTurnOff) of the pump
     * range, in the device's time zone; any other key leaves the preset unset. The choice returns
     * in onTimeSelect, which switches on timeKey.
     */
    public void showTimeWindow(String key) {
        timeKey = key;
        TimePickerWindow timePickerWindow = new TimePickerWindow(this, true, this);

        timePickerWindow.setTextColor(R.color.aq_main_purple);
        switch (key) {
            case "pumpTurnOn":
                timePickerWindow.setTime(aqRecord.getSettings().getFixTimePumpRange().get(0) * 60, aqRecord.getActualTimeZone());
                break;
            case "pumpTurnOff":
                timePickerWindow.setTime(aqRecord.getSettings().getFixTimePumpRange().get(1) * 60, aqRecord.getActualTimeZone());
                break;

        }

        timePickerWindow.show(getWindow().getDecorView());
    }
    /**
     * Last range picked in the AqTimePickerWindow, kept across openings and used as its preset; 0
     * means the record's value is used instead.
     */
    private int startPumpTime;
    private int endPumpTime;
    @Override
    public void onTimeSelect(int time) {
        // The picker reports seconds, so dividing by 60 gives minutes: 5400 becomes 90. Each case
        // replaces one end of a range and resends the other end from aqRecord; an unknown key
        // sends nothing.
        int totalMinutes = time / 60;
        switch (timeKey) {
            case "pumpTurnOn":
                mPresenter.updateDeviceSettings("fixTimePumpRange", totalMinutes, aqRecord.getSettings().getFixTimePumpRange().get(1));

                break;
            case "pumpTurnOff":
                mPresenter.updateDeviceSettings("fixTimePumpRange", aqRecord.getSettings().getFixTimePumpRange().get(0), totalMinutes);

                break;
            case "lightTurnOn":
                mPresenter.updateDeviceSettings("fixTimeLightRange", totalMinutes, aqRecord.getSettings().getFixTimeLightRange().get(1));

                break;
            case "lightTurnOff":
                mPresenter.updateDeviceSettings("fixTimeLightRange", aqRecord.getSettings().getFixTimeLightRange().get(0), totalMinutes);

                break;

        }
    }
    /**
     * Options are added only when the dialog is first built, so the list holds exactly three
     * entries: low, medium, high.
     */
    private void showPumpLevelSetDialog() {
        if (lightLevelSetDialog==null){
            lightLevelList.add(getResources().getString(R.string.Volume_low));
            lightLevelList.add(getResources().getString(R.string.Volume_medium));
            lightLevelList.add(getResources().getString(R.string.Volume_high));
            lightLevelSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // pump modes are 1-based, picker positions 0-based
                    mPresenter.modifyConfig("pumpMode", options1+1);
                }
            }).setCancelColor(getResources().getColor(R.color.w5_main_blue))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setCancelText(getString(R.string.Cancel))/*取消按钮文字*/
                    .setSubmitText(getString(R.string.Confirm))
                    .setTitleBgColor(Color.WHITE).build();
        }
        // Preselects the stored mode, so mode 2 maps to index 1 (medium); the list is set on the
        // picker again before each show.
        lightLevelSetDialog.setSelectOptions(aqRecord.getSettings().getPumpMode() -1);
        lightLevelSetDialog.setPicker(lightLevelList,null,null);
        lightLevelSetDialog.show();

    }

    private AqTimePickerWindow pumpWindow;
    private List<String> lightLevelList=new ArrayList<>();

    private void showAqPumpTimeWindow() {
        // The time range can be edited only while timed pumping is on.
        if (!aqPumpTimingCheckbox.isChecked()) {
            return;
        }
        pumpWindow = new AqTimePickerWindow(this, true, new AqTimePickerWindow.onTimeSelectListener() {
            @Override
            public void onTimeSelect(int startTime, int endTime) {
                startPumpTime = startTime;
                endPumpTime = endTime;
                // An equal or reversed pair, such as start 600 and end 480, shows a warning and
                // keeps the window open; only a valid range is sent, and only then is the window
                // dismissed.
                if (startPumpTime >= endPumpTime) {
                    TordaviaToast.showTopToast(Aq1sPumpSettingActivity.this, getResources().getString(R.string.K2_time_select_prompt), R.drawable.top_toast_warn_icon, 0);
                } else {
                    mPresenter.updateDeviceSettings("fixTimePumpRange", startPumpTime, endPumpTime);
                    pumpWindow.dismiss();
                }
            }
        });
        // Values from an earlier pick win over the record; a zero is replaced by the matching end
        // of the record's range.
        if (startPumpTime == 0) {
            startPumpTime = aqRecord.getSettings().getFixTimePumpRange().get(0);
        }
        if (endPumpTime == 0) {
            endPumpTime = aqRecord.getSettings().getFixTimePumpRange().get(1);
        }
        pumpWindow.setTextColor(R.color.new_bind_blue);
        pumpWindow.setTime(startPumpTime, endPumpTime, aqRecord.getActualTimeZone());
        pumpWindow.show(getWindow().getDecorView());
    }
    /**
     * Handler on the main looper that holds its context weakly, so a pending message does not keep
     * the activity reachable.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<Context>(context);
        }
    }
    /**
     * Request code for the Bluetooth enable prompt started in onClick.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    private DevicePromptWindow gpsPromptWindow;
    private Aq1sTimingSettingActivity.MainHandler mainHandler;

    /**
     * Confirm opens the system location settings with REQUEST_ENABLE_GPS; cancel does nothing
     * here.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };
    private String tag;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the id so that initData can restore it when the activity is recreated.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * Toggles a checkbox back to undo the toggle its click already applied; other views are
     * ignored.
     */
    private void revertCheckbox(View view) {
        if (view instanceof CheckBox) {
            ((CheckBox) view).toggle();
        }
    }
}
