/*
 * Lets the user choose when a T4 device's light is on: either all day or during up to five custom
 * time ranges. The device id comes from saved state or the launching intent and is handed to the
 * presenter. When setupView receives the device's record, that record sets the two check boxes and
 * fills the range list adapter. Taps on the rows, the add button, list items and deletes edit the
 * adapter's list in place, then send that list, or a new light mode, back through the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4LightSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4LightSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4LightSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4LightSettingActivity extends BaseActivity<T4LightSettingPresenter> implements T4LightSettingContract.View, T4LightTimeAdapter.OnClickListener, K2TimePickerWindow.onTimeSelectListener, View.OnClickListener {

    TextView tvAllDay;
    TextView tvAllDayPrompt;
    CheckBox cbAllDay;
    RelativeLayout rlAllDay;
    TextView tvCustomTimePeriod;
    CheckBox cbCustomTimePeriod;
    View viewLineAdd;
    RecyclerView rvLightTime;
    TextView tvAddTime;
    ImageButton ibBack;

    private long deviceId;
    private T4Record t4Record;
    private T4LightTimeAdapter t4LightTimeAdapter;
    /**
     * Position in the adapter list of the range being edited, or -1 when the next picked time
     * should be appended as a new range; set by onItemClick and the add button, read in
     * onTimeSelect.
     */
    private int index = -1;


    private void initViews() {
        tvAllDay = findViewById(R.id.tv_all_day);
        tvAllDayPrompt = findViewById(R.id.tv_all_day_prompt);
        cbAllDay = findViewById(R.id.cb_all_day);
        rlAllDay = findViewById(R.id.rl_all_day);
        tvCustomTimePeriod = findViewById(R.id.tv_custom_time_period);
        cbCustomTimePeriod = findViewById(R.id.cb_custom_time_period);
        viewLineAdd = findViewById(R.id.view_line_add);
        rvLightTime = findViewById(R.id.rv_light_time);
        tvAddTime = findViewById(R.id.tv_add_time);
        ibBack = findViewById(R.id.ib_back);
        // Clicks on the check boxes and on their enclosing rows all go to onClick, which handles
        // each box and its row the same way.
        findViewById(R.id.cb_all_day).setOnClickListener(this);
        findViewById(R.id.rl_all_day).setOnClickListener(this);
        findViewById(R.id.cb_custom_time_period).setOnClickListener(this);
        findViewById(R.id.rl_custom_time_period).setOnClickListener(this);
        findViewById(R.id.tv_add_time).setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT4LightSettingComponent
                .builder()
                .appComponent(appComponent)
                .t4LightSettingModule(new T4LightSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t4_light_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Restored state wins over the intent; a missing extra leaves the id at 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Choose_light_screen_title);
        rvLightTime.setLayoutManager(new LinearLayoutManager(this));
        // Returning true consumes every touch on the check box, so a tap cannot toggle it by
        // itself; its checked state changes only through setChecked in setupView and onClick.
        cbAllDay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        cbCustomTimePeriod.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Until setupView receives a non-null record, the range list has no adapter and the add,
        // edit and delete paths do nothing.
        mPresenter.initParams(deviceId);
    }

    /**
     * The id is stored under the same key that initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4LightSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onDelete(int pos) {
        if (t4LightTimeAdapter != null) {
            t4LightTimeAdapter.getDataList().remove(pos);
            mPresenter.updateSettings("lightMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0);
        }
    }

    @Override
    public void onItemClick(int position) {
        this.index = position;
        showTimeWindow((Integer) ((List) t4LightTimeAdapter.getDataList().get(index)).get(0), (Integer) ((List) t4LightTimeAdapter.getDataList().get(index)).get(1));
    }

    @Override
    public void setupView(T4Record t4Record) {
        // A null record is stored too, which makes both mode switches in onClick do nothing; for a
        // real record, light config 1 checks the all-day box, 2 checks the custom box, and any
        // other value leaves both unchecked.
        this.t4Record = t4Record;
        if (t4Record == null) {
            return;
        }
        cbAllDay.setChecked(t4Record.getSettings().getLightConfig() == 1);
        cbCustomTimePeriod.setChecked(t4Record.getSettings().getLightConfig() == 2);
        // This activity is both the click and the delete listener; later edits reach the list
        // through getDataList.
        t4LightTimeAdapter = new T4LightTimeAdapter(t4Record.getSettings().getLightMultiRange(), this, this);
        rvLightTime.setAdapter(t4LightTimeAdapter);
        // With no ranges the custom box is INVISIBLE rather than GONE, so it keeps its place in
        // the layout.
        if (t4LightTimeAdapter.getDataList().size() > 0) {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        } else {
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cb_all_day || v.getId() == R.id.rl_all_day) {//全天
            // Switching to all day acts only when the record's config is 2, so a tap while already
            // all day sends nothing.
            if (t4Record != null && t4Record.getSettings().getLightConfig() == 2) {
                cbAllDay.setChecked(true);
                cbCustomTimePeriod.setChecked(false);
                mPresenter.updateSettings("lightConfig", 1);
            }
        } else if (v.getId() == R.id.cb_custom_time_period || v.getId() == R.id.rl_custom_time_period) {
            // Switching to custom needs the record at config 1 and at least one saved range; with
            // an empty list the tap is ignored.
            if (t4Record != null && t4Record.getSettings().getLightConfig() == 1) { //自定义时间段
                if (t4LightTimeAdapter != null && t4LightTimeAdapter.getDataList().size() > 0) {
                    cbAllDay.setChecked(false);
                    cbCustomTimePeriod.setChecked(true);
                    mPresenter.updateSettings("lightConfig", 2);
                }
            }
        } else if (v.getId() == R.id.tv_add_time && t4LightTimeAdapter != null) {
            // At most five ranges: with five already listed, a warning toast shows the limit
            // instead of opening the picker.
            if (t4LightTimeAdapter.getDataList().size() < 5) {
                // index -1 makes the picked time an append, and the picker opens at 0 to 0.
                index = -1;
                showTimeWindow(0, 0);
            } else {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)), R.drawable.top_toast_warn_icon, 1);
            }
        } else if (v.getId() == R.id.ib_back) {
            killMyself();
        }
    }

    private void showTimeWindow(int startTime, int endTime) {
        boolean showColon = true;
        // This activity is the picker's listener, so the chosen pair comes back through
        // onTimeSelect; times are shown in the record's actual time zone.
        K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, showColon, this);
        timePickerWindow.setTextColor(R.color.t3_main_blue);
        timePickerWindow.setTime(startTime, endTime, t4Record.getActualTimeZone());
        timePickerWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onTimeSelect(int startTime, int endTime) {
        // When both ends are 0, the end becomes 1440, so a picker left at 0 to 0 is stored as the
        // pair [0, 1440].
        if (startTime == 0 && endTime == 0) {
            endTime = 1440;
        }
        TordaviaLog.d("onTimeSelect", "startTime:" + startTime + "  endTime:" + endTime);
        // Each range is a two-element list, start then end, the order onItemClick reads back.
        List<Integer> list = new ArrayList<>();
        list.add(startTime);
        list.add(endTime);
        if (index < 0) { //add
            t4LightTimeAdapter.getDataList().add(list);
            // The first range added to an empty list goes through addFirstTime; e.g. the list goes
            // from 0 to 1 entry and takes that path, while a second add takes updateSettings.
            if (t4LightTimeAdapter.getDataList().size() == 1) {//create a new one option
                mPresenter.addFirstTime("lightMultiRange", t4LightTimeAdapter.getDataList());
            } else {
                mPresenter.updateSettings("lightMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0);
            }
        } else {  //update
            // Editing replaces the entry at the remembered index, keeping the list order.
            t4LightTimeAdapter.getDataList().set(index, list);
            mPresenter.updateSettings("lightMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0);
        }
    }
}
