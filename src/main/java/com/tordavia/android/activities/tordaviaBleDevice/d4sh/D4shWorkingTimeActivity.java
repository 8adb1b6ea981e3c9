/*
 * Shows and edits when a device's camera is on. The mode is either all day (cameraConfig 1) or a
 * list of custom periods (cameraConfig 2) held in the record's cameraMultiNew list. initData binds
 * the views, reads the device id and type and passes them to the presenter. setupView then takes a
 * record, ticks the mode boxes, fills the period adapter and draws the timeline. Mode switches,
 * period toggles and deletions go through the presenter's D4sh or D4h update, chosen by
 * deviceType. On a D4shUpdateSettingEvent, refreshData reloads the record, hands it to the
 * presenter and calls setupView again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shCameraWorkTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shWorkingTimeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWorkingTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.CameraMultiNew;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWorkingTimePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.HalfHourTimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.WorkingTimePeriodView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.AddCamreWorkingTImeActivity;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class D4shWorkingTimeActivity extends BaseActivity<D4shWorkingTimePresenter> implements D4shWorkingTimeContract.View, D4shCameraWorkTimeAdapter.OnClickListener, View.OnClickListener {

    ImageView deviceImageView;
    WorkingTimePeriodView workingTimePeriodView;
    TextView tvAllDay;
    TextView tvAllDayPrompt;
    CheckBox cbAllDay;
    RelativeLayout rlAllDay;
    TextView tvCustomTimePeriod;
    CheckBox cbCustomTimePeriod;
    RelativeLayout rlCustomTimePeriod;
    View viewLineAdd;
    RecyclerView rvLightTime;
    TextView tvAddTime;
    /**
     * Holds the period list shown in rvLightTime. Deletes and toggles edit its data list in place
     * and then send that same list in updates.
     */
    private D4shCameraWorkTimeAdapter t4LightTimeAdapter;
    private long deviceId;
    private int deviceType;
    /**
     * Latest record given to setupView. The click and event handlers read its settings, so they
     * assume setupView has already run with a non-null record.
     */
    private D4shRecord d4shRecord;

    /**
     * -1 means a new period is being added; any other value is the position of the period being
     * edited.
     */
    private int index = -1;
    private HalfHourTimePickerWindow window;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shWorkingTimeComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_working_time;
    }

    private void initViews(){

        tvAllDay = (TextView) findViewById(R.id.tv_all_day);
        tvAllDayPrompt = (TextView) findViewById(R.id.tv_all_day_prompt);
        cbAllDay = (CheckBox) findViewById(R.id.cb_all_day);
        rlAllDay = (RelativeLayout) findViewById(R.id.rl_all_day);
        tvCustomTimePeriod = (TextView) findViewById(R.id.tv_custom_time_period);
        cbCustomTimePeriod = (CheckBox) findViewById(R.id.cb_custom_time_period);
        rlCustomTimePeriod = (RelativeLayout) findViewById(R.id.rl_custom_time_period);
        viewLineAdd = (View) findViewById(R.id.view_line_add);
        rvLightTime = (RecyclerView) findViewById(R.id.rv_light_time);
        tvAddTime = (TextView) findViewById(R.id.tv_add_time);
        deviceImageView = (ImageView) findViewById(R.id.device_image_view);
        workingTimePeriodView = (WorkingTimePeriodView) findViewById(R.id.working_time_period_view);

        // Each option has three tap targets (the row, the checkbox and an overlay view), all
        // routed to onClick, so a tap anywhere on a row has the same effect.
        rlAllDay.setOnClickListener(this);
        cbAllDay.setOnClickListener(this);
        findViewById(R.id.view_all_day).setOnClickListener(this);
        rlCustomTimePeriod.setOnClickListener(this);
        cbCustomTimePeriod.setOnClickListener(this);
        findViewById(R.id.view_custom_time_period).setOnClickListener(this);
        tvAddTime.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // This screen uses the EXTRA_DEVICE_TYPE key, not EXTRA_DEVICE_TYPE_CODE; newIntent and
        // onSaveInstanceState use the same keys. A missing type defaults to 0, which matches
        // neither device branch, so no image is set and no update is sent.
        if(savedInstanceState!=null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else{
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(R.string.Camera_time);
        // 25: D4sh, 26: D4h
        if(deviceType==25){
            deviceImageView.setImageResource(R.drawable.d4sh_indicator_description);
        }else if(deviceType==26){
            deviceImageView.setImageResource(R.drawable.d4h_indicator_description);
        }
        rvLightTime.setLayoutManager(new LinearLayoutManager(this));
        // Returning true consumes every touch on these boxes, so they neither toggle themselves
        // nor fire their own click. Their state changes only through setChecked in setupView and
        // onClick.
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
        mPresenter.initParams(deviceId, deviceType);
        workingTimePeriodView.setLegendText(getResources().getString(R.string.Camera_status_open));
        workingTimePeriodView.setLegendColor(getResources().getColor(R.color.color_2FD18C));
    }

    public static Intent newIntent(Context context, final long deviceId, int deviceType) {
        Intent intent = new Intent(context, D4shWorkingTimeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void setupView(D4shRecord record) {
        // Stored before the null check, so a null record clears d4shRecord and leaves the views as
        // they were.
        this.d4shRecord = record;
        if(d4shRecord==null){
            return;
        }
        // Config 1 ticks All day and config 2 ticks Custom; any other value leaves both boxes
        // unticked.
        cbAllDay.setChecked(d4shRecord.getSettings().getCameraConfig()==1);
        cbCustomTimePeriod.setChecked(d4shRecord.getSettings().getCameraConfig()==2);
        // list of custom camera working time periods
        t4LightTimeAdapter = new D4shCameraWorkTimeAdapter(d4shRecord.getSettings().getCameraMultiNew(), this, this);

        // For all day, the timeline gets the presenter's full-day minutes. For any other config,
        // the custom periods are converted into timeline minutes instead.
        if (d4shRecord.getSettings().getCameraConfig() == 1) {
            workingTimePeriodView.setMinutesList(mPresenter.getAllDayData());
            t4LightTimeAdapter.setIsAllday(true);
        } else {
            workingTimePeriodView.setMinutesList(mPresenter.dataFormatConversion(d4shRecord.getSettings().getCameraMultiNew()));
            t4LightTimeAdapter.setIsAllday(false);
        }
        rvLightTime.setAdapter(t4LightTimeAdapter);
        // With no periods, the custom checkbox is hidden (INVISIBLE keeps its space). This matches
        // onClick, which refuses Custom when the list is empty.
        if (t4LightTimeAdapter.getDataList().size() <= 0){
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        }else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.rl_all_day || id == R.id.cb_all_day || id == R.id.view_all_day) {// all day
            // Only a change is sent; tapping the mode already in the record does nothing. The
            // boxes update at once, but d4shRecord itself is replaced only in refreshData.
            if (d4shRecord.getSettings().getCameraConfig() != 1) {
                cbAllDay.setChecked(true);
                cbCustomTimePeriod.setChecked(false);
                if (deviceType == 25) {
                    mPresenter.updateD4shSettings("cameraConfig", 1);
                } else if (deviceType == 26) {
                    mPresenter.updateD4hSettings("cameraConfig", 1);
                }
            }
        } else if (id == R.id.rl_custom_time_period || id == R.id.cb_custom_time_period || id == R.id.view_custom_time_period) {// custom time period
            if (d4shRecord.getSettings().getCameraConfig() != 2) {
                // Custom needs at least one period. With none, the tap is ignored without any
                // message.
                if (t4LightTimeAdapter != null && t4LightTimeAdapter.getDataList().size() > 0) {
                    cbAllDay.setChecked(false);
                    cbCustomTimePeriod.setChecked(true);
                    if (deviceType == 25) {
                        mPresenter.updateD4shSettings("cameraConfig", 2);
                    } else if (deviceType == 26) {
                        mPresenter.updateD4hSettings("cameraConfig", 2);
                    }
                }
            }
        } else if (id == R.id.tv_add_time) {
            // The limit is 10 periods. With 9 or fewer, the editor opens with index -1 to add a
            // new one; at 10, a warning naming the limit is shown instead.
            if (t4LightTimeAdapter.getDataList().size() < 10) {
                index = -1;
                startActivity(AddCamreWorkingTImeActivity.newIntent(this, deviceId, deviceType, index));
            } else {
                TordaviaToast.showTopToast(D4shWorkingTimeActivity.this, getResources().getString(R.string.Most_create, String.valueOf(10)), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
            }
        } else if(id==R.id.ib_back){
            killMyself();
        }
    }

    @Override
    public void onDelete(int index) {
        if (t4LightTimeAdapter != null) {
            // Removes the period from the adapter's list in place and then sends the whole
            // remaining list. The flag is true when the last period was removed.
            t4LightTimeAdapter.getDataList().remove(index);
            if (deviceType == 25) {
                mPresenter.updateD4shSettings("cameraMultiNew", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() ==0);
            } else if (deviceType == 26) {
                mPresenter.updateD4hSettings("cameraMultiNew", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() ==0);
            }
        }
    }
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4shUpdateSettingEvent event){
        if(event==null){
            return;
        }
        // Type code 0 reloads with 0 and any other code reloads with 1, so the reload keeps the
        // record's kind. The fresh record goes to the presenter before setupView rebuilds the
        // adapter and timeline.
        if (d4shRecord.getTypeCode() == 0) {
            d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
        } else {
            d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
        }
        mPresenter.initRecord(d4shRecord);
        setupView(d4shRecord);

    }
    @Override
    public void onItemClick(int index) {
        // Remembers which period is being edited and opens the editor on it.
        D4shWorkingTimeActivity.this.index = index;
        startActivity(AddCamreWorkingTImeActivity.newIntent(this, deviceId, deviceType, index));
    }

    @Override
    public void onClickCheckbox(int index) {
        if (t4LightTimeAdapter != null) {
            CameraMultiNew t4LightTime = (CameraMultiNew) t4LightTimeAdapter.getDataList().get(index);
            // isCheck holds the new enable state, the opposite of the current one.
            int isCheck = 0;
            // toggle: a disabled period gets enabled, an enabled one disabled
            if (t4LightTime.getEnable() == 0) {
                isCheck = 1;
            } else {
                isCheck = 0;
            }
            // Turning a period off is refused when it is the only enabled one. With enables
            // [1,0,0], unticking the first gives count 1, so a toast is shown, and re-setting the
            // adapter rebinds the rows so the box shows its unchanged state. With [1,1,0], count
            // is 2 and the change goes through.
            if (isCheck == 0) {
                int count = 0;
                for (CameraMultiNew item : t4LightTimeAdapter.getDataList()) {
                    if (item.getEnable() == 1) {
                        count++;
                    }
                }
                if (count <= 1) {
                    rvLightTime.setAdapter(t4LightTimeAdapter);
                    TordaviaToast.showTopToast(D4shWorkingTimeActivity.this, D4shWorkingTimeActivity.this.getResources().getString(R.string.Custom_time_period_at_least_one), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                    return;
                }
            }

            // Writes the new state into the shared list before that list is sent.
            if (isCheck != 0) {
                ((CameraMultiNew) t4LightTimeAdapter.getDataList().get(index)).setEnable(1);
            } else {
                ((CameraMultiNew) t4LightTimeAdapter.getDataList().get(index)).setEnable(0);
            }

            // As with delete, the update carries the full list. The flag is true only for an empty
            // list, which cannot happen here because an item was just read from it.
            if (deviceType == 25) {
                mPresenter.updateD4shSettings("cameraMultiNew", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() ==0);
            } else if (deviceType == 26) {
                mPresenter.updateD4hSettings("cameraMultiNew", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() ==0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String repeat = data.getStringExtra("com.tordavia.android.EXTRA_STRING");
            if (window != null && window.isShowing()) {
                window.setRepeat(repeat);
            }
        }
    }
}
