/*
 * Shows and edits the camera working-time settings of one device, identified by a device id and
 * type taken from the launching intent or from restored state. The injected presenter receives the
 * id and type, and setupView is the view callback that gets the record. setupView mirrors
 * cameraConfig (1 for all day, 2 for custom periods) and cameraLight into the check boxes, the
 * switch image, the period chart and the list adapter. User actions send single-key updates
 * through updateT6Settings for type 27 or updateT5Settings for type 21; other types send nothing.
 * A T6UpdateSettingEvent reloads the record and redraws the screen from it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shCameraWorkTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.CameraMultiNew;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.HalfHourTimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.WorkingTimePeriodView;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6WorkingTimeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6WorkingTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6WorkingTimePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.CameraCloseDialog;
import com.tordavia.android.activities.tordaviaBleDevice.widget.SimpleTipWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 工作时间 摄像头工作时间
 */
public class T6WorkingTimeActivity extends BaseActivity<T6WorkingTimePresenter> implements T6WorkingTimeContract.View, D4shCameraWorkTimeAdapter.OnClickListener, View.OnClickListener {

    ImageButton ibBack;
    TextView toolbarTitle;
    ImageButton ibSetting;
    TextView tvSetting;
    AutoToolbar toolbar;
    WorkingTimePeriodView workingTimePeriodView;
    RelativeLayout rlWorkView;
    TextView tvConsumablesPrompt;
    TextView tvAllDay;
    TextView tvAllDayPrompt;
    CheckBox cbAllDay;
    RelativeLayout rlAllDay;
    View viewAllDay;
    TextView tvCustomTimePeriod;
    CheckBox cbCustomTimePeriod;
    RelativeLayout rlCustomTimePeriod;
    View viewCustomTimePeriod;
    View viewLineAdd;
    RecyclerView rvLightTime;
    TextView tvAddTime;
    LinearLayout llCustomWorkingPeriod;
    private HalfHourTimePickerWindow window;
    TextView tvPrompt;
    ImageView deviceImageView;
    TextView tvCameraLight;
    TextView tvCameraLightPrompt;
    RelativeLayout rlCameraLight;
    ImageView cbCameraLight;
    private D4shCameraWorkTimeAdapter t4LightTimeAdapter;
    /**
     * Latest device record, or null until setupView receives a non-null one; every record-based
     * click checks it first.
     */
    private T6Record t6Record;
    private long deviceId;
    private int deviceType;
    /**
     * Editor position: -1 before adding a new entry, otherwise the position of the tapped list
     * entry.
     */
    private int index = -1;
    private NewIKnowWindow homeModeWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view and injects mPresenter, which
        // initData, setupView and the click handlers all dereference.
        DaggerT6WorkingTimeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t6_working_time;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Restored state takes precedence over the intent; both use the same keys as newIntent and
        // onSaveInstanceState, and a missing extra gives 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }

        initViews();

        setTitle(R.string.Camera_time);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvLightTime.setLayoutManager(layoutManager);

        // Both check boxes consume every touch, so their checked state changes only through the
        // setChecked calls in setupView, onClick and openDefinedTime.
        cbCustomTimePeriod.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        cbAllDay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The presenter gets the id and type before the chart legend is set.
        mPresenter.initParams(deviceId, deviceType);

        workingTimePeriodView.setLegendText(getResources().getString(R.string.Camera_status_open));
        workingTimePeriodView.setLegendColor(getResources().getColor(R.color.color_2FD18C));
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        workingTimePeriodView = findViewById(R.id.working_time_period_view);
        rlWorkView = (RelativeLayout) findViewById(R.id.rl_work_view);
        tvConsumablesPrompt = (TextView) findViewById(R.id.tv_consumables_prompt);
        tvAllDay = (TextView) findViewById(R.id.tv_all_day);
        tvAllDayPrompt = (TextView) findViewById(R.id.tv_all_day_prompt);
        cbAllDay = (CheckBox) findViewById(R.id.cb_all_day);
        viewAllDay = findViewById(R.id.view_all_day);
        rlAllDay = (RelativeLayout) findViewById(R.id.rl_all_day);
        tvCustomTimePeriod = (TextView) findViewById(R.id.tv_custom_time_period);
        cbCustomTimePeriod = (CheckBox) findViewById(R.id.cb_custom_time_period);
        viewCustomTimePeriod = findViewById(R.id.view_custom_time_period);
        rlCustomTimePeriod = (RelativeLayout) findViewById(R.id.rl_custom_time_period);
        viewLineAdd = findViewById(R.id.view_line_add);
        rvLightTime = (RecyclerView) findViewById(R.id.rv_light_time);
        tvAddTime = (TextView) findViewById(R.id.tv_add_time);
        llCustomWorkingPeriod = (LinearLayout) findViewById(R.id.ll_custom_working_period);

        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        deviceImageView = (ImageView) findViewById(R.id.device_image_view);
        tvCameraLight = (TextView) findViewById(R.id.tv_camera_light);
        tvCameraLightPrompt = (TextView) findViewById(R.id.tv_camera_light_prompt);
        cbCameraLight = (ImageView) findViewById(R.id.cb_camera_light);
        rlCameraLight = (RelativeLayout) findViewById(R.id.rl_camera_light);

        viewCustomTimePeriod.setOnClickListener(this);
        viewAllDay.setOnClickListener(this);
        cbAllDay.setOnClickListener(this);
        cbCameraLight.setOnClickListener(this);
        rlAllDay.setOnClickListener(this);
        cbCustomTimePeriod.setOnClickListener(this);
        rlCustomTimePeriod.setOnClickListener(this);
        tvAddTime.setOnClickListener(this);
        ibBack.setOnClickListener(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones initData reads back, or a recreated activity falls back
        // to the intent.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    public static Intent newIntent(Context packageContext, long deviceId, int deviceType) {
        Intent intent = new Intent(packageContext, T6WorkingTimeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }


    @Override
    public void setupView(T6Record record) {

        // The camera-light row is hidden when the stored gateway string contains "eu". This check
        // runs before the null-record return, so it applies even when no record exists.
        if(CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY").contains("eu")){
            rlCameraLight.setVisibility(View.GONE);
        }

        // The record is stored even when null; the click handlers skip record-based actions then.
        this.t6Record = record;
        if (record == null) {
            return;
        }
        // Both check boxes come from the same cameraConfig value, so at most one is checked. A
        // value other than 1 or 2 leaves both unchecked.
        cbAllDay.setChecked(record.getSettings().getCameraConfig() == 1);

        if(record.getSettings().getCameraLight()==1){
            cbCameraLight.setImageResource(R.drawable.btn_d4s_blue_item_switch_on);
        }else {
            cbCameraLight.setImageResource(R.drawable.btn_d3_main_green_switch_off);
        }

        cbCustomTimePeriod.setChecked(record.getSettings().getCameraConfig() == 2);

        // A new adapter is built on every call over the record's range list; onDelete and
        // onClickCheckbox then edit the adapter's list and send it whole.
        t4LightTimeAdapter = new D4shCameraWorkTimeAdapter(record.getSettings().getCameraMultiRange(), this, this);
        rvLightTime.setAdapter(t4LightTimeAdapter);
        // Only config 1 draws the presenter's all-day data. Every other value, including 2, draws
        // the converted ranges, with the adapter told which mode applies.
        if (record.getSettings().getCameraConfig() == 1) {
            workingTimePeriodView.setMinutesList(mPresenter.getAllDayData());
            t4LightTimeAdapter.setIsAllday(true);
        } else {
            workingTimePeriodView.setMinutesList(mPresenter.dataFormatConversion(record.getSettings().getCameraMultiRange()));
            t4LightTimeAdapter.setIsAllday(false);
        }


        // INVISIBLE keeps the row's layout space. openDefinedTime also refuses to switch while the
        // list is empty.
        if (t4LightTimeAdapter.getDataList().size() <= 0) {
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        } else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTimeWindow() {
        SimpleTipWindow window = new SimpleTipWindow(T6WorkingTimeActivity.this,
                getString(R.string.T6_change_camera_workTime), true);
        window.showAtLocation(getWindow().getDecorView(), 0, 0, 17);
    }

    @Override
    public void changeLight(int lightStatus) {
        // Same mapping as setupView: only 1 shows the on image, and any other value shows off.
        if(lightStatus==1){
            cbCameraLight.setImageResource(R.drawable.btn_d4s_blue_item_switch_on);
        }else {
            cbCameraLight.setImageResource(R.drawable.btn_d3_main_green_switch_off);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.cb_camera_light:
                if (t6Record == null) {
                    break;
                }
                // A light at 0 is switched on directly. Switching off goes through
                // alreadyShowCameraCloseDialog.
                if (t6Record.getSettings().getCameraLight() == 0) {
                    if (deviceType == 27) {
                        mPresenter.updateT6Settings("cameraLight", 1);
                    } else if (deviceType == 21) {
                        mPresenter.updateT5Settings("cameraLight", 1);
                    }
                } else {
                    // the first time, the close dialog confirms the change itself
                    if(alreadyShowCameraCloseDialog()){
                        if (deviceType == 27) {
                            mPresenter.updateT6Settings("cameraLight", 0);
                        } else if (deviceType == 21) {
                            mPresenter.updateT5Settings("cameraLight", 0);
                        }
                    }
                }
                break;
            case R.id.view_all_day:
            case R.id.cb_all_day:
            case R.id.rl_all_day:
                // Nothing is sent when the device is already all day. The check boxes are flipped
                // before the update is sent.
                if (t6Record != null && t6Record.getSettings().getCameraConfig() != 1) {
                    cbAllDay.setChecked(true);
                    cbCustomTimePeriod.setChecked(false);
                    if (deviceType == 27) {
                        mPresenter.updateT6Settings("cameraConfig", 1);
                    } else if (deviceType == 21) {
                        mPresenter.updateT5Settings("cameraConfig", 1);
                    }
                }
                break;
            case R.id.cb_custom_time_period:
            case R.id.view_custom_time_period:
            case R.id.rl_custom_time_period:
                openDefinedTime();
                break;
            case R.id.tv_add_time:
                // At most 10 entries; at 10 a warning toast is shown instead. Passing -1 opens the
                // editor for a new entry rather than an existing position.
                if (t4LightTimeAdapter.getDataList().size() < 10) {
                    index = -1;
                    startActivity(AddCamreWorkingTImeActivity.newIntent(this, deviceId, deviceType, -1));
                } else {
                    TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(10)), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                }
                break;
            case R.id.ib_back:
                killMyself();
                break;
        }
    }

    /**
     * Returns the per-type "dialog already shown" flag, read with the T5 key for type 21 and the
     * T6 key for any other type. On the first call the flag is false: the dialog is shown and the
     * flag is stored, and false is returned so the caller sends nothing.
     */
    private boolean alreadyShowCameraCloseDialog(){
        boolean value;
        if(deviceType==21){
            value = CommonUtils.getSysBoolMap(this,"T5_CLOSE_CAMERA_LAB",false);
        }else {
            value = CommonUtils.getSysBoolMap(this,"T6_CLOSE_CAMERA_LAB",false);
        }
        if(!value){
            // Confirming the dialog sends cameraLight 0 for type 27 or 21. t6Record is non-null
            // here because the only caller checks it first.
            CameraCloseDialog cameraCloseDialog = new CameraCloseDialog(this, deviceType, view -> {
                switch (deviceType){
                    case 27:
                        mPresenter.updateT6Settings("cameraLight", 0);
                        break;
                    case 21:
                        mPresenter.updateT5Settings("cameraLight", 0);
                        break;
                }
            },t6Record.getModelCode());
            cameraCloseDialog.show();
            // The flag is stored right after show, before the user answers. A dismissed dialog is
            // therefore never shown again, and later switch-offs go straight to the presenter.
            if(deviceType==21){
                CommonUtils.addSysBoolMap(this,"T5_CLOSE_CAMERA_LAB",true);
            }else {
                CommonUtils.addSysBoolMap(this,"T6_CLOSE_CAMERA_LAB",true);
            }


        }
        return  value;

    }

    @Override
    public void onDelete(int position) {
        if (t4LightTimeAdapter != null) {
            // Removes the entry and then sends the whole remaining list. The third argument is
            // true only when the list is now empty; for example, deleting the single remaining
            // range sends an empty list with true.
            t4LightTimeAdapter.getDataList().remove(position);
            if (deviceType == 21) {
                mPresenter.updateT5Settings("cameraMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0 ? true : false);
            } else if (deviceType == 27) {
                mPresenter.updateT6Settings("cameraMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0 ? true : false);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Remembers the tapped position and opens the editor on that entry.
        index = position;
        startActivity(AddCamreWorkingTImeActivity.newIntent(T6WorkingTimeActivity.this, deviceId, deviceType, position));
    }

    @Override
    public void onClickCheckbox(int position) {
        if (t4LightTimeAdapter != null) {
            int enable;
            // The target state is the opposite of the entry's current enable flag.
            if (t4LightTimeAdapter.getDataList().get(position).getEnable() == 0) {
                enable = 1;
            } else {
                enable = 0;
            }
            if (enable == 0) {
                // Counts enabled entries, including the tapped one. Example: three ranges with
                // only entry 0 enabled; unticking entry 0 gives num 1, so the change is refused.
                // Re-setting the adapter redraws the rows, so the tapped box shows its old state
                // again.
                int num = 0;
                for (CameraMultiNew item : t4LightTimeAdapter.getDataList()) {
                    if (item.getEnable() == 1) {
                        num++;
                    }
                }
                if (num <= 1) {
                    rvLightTime.setAdapter(t4LightTimeAdapter);
                    TordaviaToast.showTopToast(this, getResources().getString(R.string.Custom_time_period_at_least_one), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                    return;
                }
            }

            // The adapter's item is updated before the list is sent. get(position) has already
            // succeeded, so the list is non-empty and the third argument is false here.
            if (enable != 0) {
                t4LightTimeAdapter.getDataList().get(position).setEnable(1);
            } else {
                t4LightTimeAdapter.getDataList().get(position).setEnable(0);
            }
            if (deviceType == 21) {
                mPresenter.updateT5Settings("cameraMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0);
            } else if (deviceType == 27) {
                mPresenter.updateT6Settings("cameraMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are used. The repeat string is forwarded only while the picker window
        // exists and is showing.
        if (resultCode == RESULT_OK) {
            String repeat = data.getStringExtra("com.tordavia.android.EXTRA_STRING");
            if (window != null && window.isShowing()) {
                window.setRepeat(repeat);
            }
        }
    }

    /**
     * Delivered on the main thread. It is ignored until a record has been loaded, because the
     * current record's typeCode selects how the record is reloaded.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(T6UpdateSettingEvent event) {
        if (event == null || t6Record == null) {
            return;
        }
        //重新收到广播 需要更新数据
        if(t6Record.getTypeCode() == 0){
            t6Record = T6Utils.getT6RecordByDeviceId(deviceId,0);
        }else {
            t6Record = T6Utils.getT6RecordByDeviceId(deviceId,1);
        }
        // The presenter gets the new record before setupView redraws, so presenter data such as
        // the chart conversions use it.
        mPresenter.initRecord(t6Record);
        setupView(t6Record);
    }


    /**
     * 打开自定义摄像头工作时间
     */
    private void openDefinedTime() {
        // Switches to custom periods only when the device is not already on config 2 and at least
        // one range exists; otherwise the tap does nothing.
        if (t6Record != null && t6Record.getSettings().getCameraConfig() != 2) {
            if (t4LightTimeAdapter != null && t4LightTimeAdapter.getDataList().size() > 0) {
                cbAllDay.setChecked(false);
                cbCustomTimePeriod.setChecked(true);
                if (deviceType == 21) {
                    mPresenter.updateT5Settings("cameraConfig", 2);
                } else if (deviceType == 27) {
                    mPresenter.updateT6Settings("cameraConfig", 2);
                }
            }
        }

    }

    @Override
    public void openHomeModeTipWindow(int tipsStrRes) {
        // Shows a tip for the given string resource and keeps the window in homeModeWindow.
        homeModeWindow = new NewIKnowWindow(T6WorkingTimeActivity.this,
                null, getString(tipsStrRes), null);
        homeModeWindow.show(getWindow().getDecorView());
    }
}
