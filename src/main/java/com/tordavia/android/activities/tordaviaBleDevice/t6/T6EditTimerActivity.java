/*
 * Drives a screen that adds or edits one timer entry in a device's list of timers. It reads the
 * device id, clean flag, list position, device type and timer list from the launching intent, or
 * from saved state after recreation. It then hands the device and mode to the presenter. Through
 * the contract's view callbacks, initMenu stores the day-name map and setupView fills the time
 * picker and the repeat label. Save writes the picked time into timingResult, rejects it if
 * checkTimeRepeat finds a clash, and otherwise passes it to the presenter. setupView must run
 * before any click, since every click handler reads timingResult.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.T3RegularCleanRepeatActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6EditTimerComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.RefreshT6SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EditTimerPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class T6EditTimerActivity extends BaseActivity<T6EditTimerPresenter> implements T6EditTimerContract.View, View.OnClickListener {

    private long mDeviceId;
    private boolean isClean;
    /**
     * A value of -1 means a new entry is being added; any other value is the index in dataList of
     * the entry being edited.
     */
    private int positon = -1;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvSave;
    private View titleDividerLine;
    private AutoToolbar toolbar;
    private TimePicker t4TimePicker;
    private TextView tvRepeatBtn;
    private TextView tvRepeat;
    private RelativeLayout rlRepeatPanel;
    private Button t4BtnDelete;
    /**
     * Captured once in initData; its hour and minute are the defaults for a new entry.
     */
    private Calendar instance;
    private int deviceType;
    private ArrayList<TimingResult> dataList;
    private TimingResult timingResult;
    /**
     * Maps day codes such as "1" to display names; it is set through initMenu and only read when a
     * repeat set is not one of the three named presets.
     */
    private Map<String, String> mDateMap;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects mPresenter,
        // which initData later uses.
        DaggerT6EditTimerComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_edit_timer;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first so t4TimePicker exists before the 24-hour setting below is
        // applied.
        initViews();
        // After recreation the values come back under the same keys that onSaveInstanceState
        // wrote.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isClean = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            positon = savedInstanceState.getInt("com.tordavia.android.EXTRA_TIMING_POSITION");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            dataList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA");
        } else {
            // Missing extras fall back to id 0, not clean, position -1 (add mode) and type 0;
            // dataList stays null if the list extra is absent.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isClean = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            positon = getIntent().getIntExtra("com.tordavia.android.EXTRA_TIMING_POSITION", -1);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            dataList = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA");
        }
        instance = Calendar.getInstance();
        // The picker uses 24-hour display only when the system format reports "24".
        t4TimePicker.setIs24HourView(CommonUtils.getSystemTimeFormat(this).equals("24") ? true : false);

        mPresenter.initParams(mDeviceId, isClean, deviceType);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvSave = (TextView) findViewById(R.id.tv_save);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        t4TimePicker = (TimePicker) findViewById(R.id.t4_time_picker);
        tvRepeatBtn = (TextView) findViewById(R.id.tv_repeat_btn);
        tvRepeat = (TextView) findViewById(R.id.tv_repeat);
        rlRepeatPanel = (RelativeLayout) findViewById(R.id.rl_repeat_panel);
        t4BtnDelete = (Button) findViewById(R.id.t4_btn_delete);

        // Only save, the repeat panel and delete respond to clicks.
        tvSave.setOnClickListener(this);
        rlRepeatPanel.setOnClickListener(this);
        t4BtnDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.t4_btn_delete) {
            // The dialog is not cancelable, so only OK or Cancel closes it; Cancel does nothing
            // else.
            AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt)
                    .setMessage(R.string.Hint_delete_timing_setting_item)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes the entry that setupView placed in timingResult.
                            mPresenter.deleteTimer(timingResult);
                        }
                    })
                    .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.show();
            // The dialog's buttons exist only once it has been shown, so the colours are applied
            // after show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
        } else if (v.getId() == R.id.tv_save) {
            // Stores the time as minutes since midnight, for example 07:30 gives 7*60+30 = 450.
            // This is written before the clash check so the check sees the new time. In edit mode
            // the object is the list entry itself, so the list changes too.
            timingResult.setTime((t4TimePicker.getCurrentHour() * 60) + t4TimePicker.getCurrentMinute());
            // A clash shows a prompt and stops here, so nothing reaches the presenter.
            if (checkTimeRepeat()) {
                showMessage(getString(R.string.T4_time_interval_prompt));
                return;
            }
            mPresenter.saveTimer(timingResult);
        } else if (v.getId() == R.id.rl_repeat_panel) {
            // Opens the repeat picker with the current day codes; request code 17 is the one
            // onActivityResult checks.
            Intent intent = T3RegularCleanRepeatActivity.newIntent(this, mDeviceId, timingResult.getRepeats());
            startActivityForResult(intent, 17);
        }
    }

    /**
     * 检测定时重复
     * true:存在 false:不存在
     */
    private boolean checkTimeRepeat() {

        // Loops over every entry that TimingResult.equals reports as equal to timingResult,
        // skipping the edited entry's own index so it never clashes with itself. It then tests
        // each of our day codes as a substring of that entry's repeats. For example, with our
        // "1,7" and another entry's "2,3,7", the code "7" is found and the result is true. The
        // break only leaves the inner loop, and the flag never resets once set.
        boolean isFlag = false;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(timingResult)) {
                if (i != positon) {
                    String[] strings = timingResult.getRepeats().split(",");
                    for (int j = 0; j < strings.length; j++) {
                        if (dataList.get(i).getRepeats().contains(strings[j])) {
                            isFlag = true;
                            break;
                        }
                    }
                }
            }
        }
        return isFlag;
    }

    @Override
    public void setupView(T6Record record) {
        // Add mode: the new entry repeats every day and starts at the current time.
        if (positon == -1) {
            //添加
            setTitle(getString(R.string.Add_time));
            t4BtnDelete.setVisibility(View.GONE);
            // The type is 0 for clean and 1 otherwise. The time is in minutes, so 14:05 gives 845.
            timingResult = new TimingResult("1,2,3,4,5,6,7", isClean ? 0 : 1, instance.get(Calendar.HOUR_OF_DAY) * 60 + instance.get(Calendar.MINUTE));
            tvRepeat.setText(getString(R.string.Everyday));
            t4TimePicker.setCurrentHour(instance.get(Calendar.HOUR_OF_DAY));
            t4TimePicker.setCurrentMinute(instance.get(Calendar.MINUTE));
        } else {
            //编辑
            t4BtnDelete.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.Edit_time));
            // Edit mode works on the list entry itself, so later setTime and setRepeats calls
            // change dataList in place.
            timingResult = dataList.get(positon);
            // Splits stored minutes back into hour and minute: 450 gives 7 and 30.
            t4TimePicker.setCurrentHour(timingResult.getTime() / 60);
            t4TimePicker.setCurrentMinute(timingResult.getTime() % 60);
            String repeats = timingResult.getRepeats();
            String[] repeatVal = repeats.split(",");
            // Any seven codes give Everyday. Only the exact strings "2,3,4,5,6" and "1,7" give the
            // weekday and weekend labels. Anything else lists day names.
            if (repeatVal.length == 7) {
                tvRepeat.setText(getString(R.string.Everyday));
            } else if ("2,3,4,5,6".equals(repeats)) {
                tvRepeat.setText(getString(R.string.Every_work_day));
            } else if ("1,7".equals(repeats)) {
                tvRepeat.setText(getString(R.string.Every_weekend));
            } else {
                // Joins day names with "、" and then drops the trailing one; for example "1,3"
                // becomes name1、name3.
                StringBuilder date = new StringBuilder();
                for (String repeat : repeatVal) {
                    date.append(mDateMap.get(repeat) + "、");
                }
                if (date.length() > 0)
                    date.deleteCharAt(date.length() - 1);
                tvRepeat.setText(date.toString());
            }
        }
    }

    @Override
    public void initMenu(Map<String, String> mDateMap) {
        // Stores the day-name map that setupView and onActivityResult use for custom repeat
        // labels.
        this.mDateMap = mDateMap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 17 is applied; a cancelled picker leaves the repeats
        // unchanged.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            timingResult.setRepeats(data.getStringExtra("repeats"));

            // Uses the same label rules as setupView, applied to the newly picked repeats.
            String[] repeats = timingResult.getRepeats().split(",");
            if (repeats.length == 7) {
                tvRepeat.setText(getResources().getString(R.string.Everyday));

            } else if ("2,3,4,5,6".equals(timingResult.getRepeats())) {
                tvRepeat.setText(getResources().getString(R.string.Every_work_day));
            } else if ("1,7".equals(timingResult.getRepeats())) {
                tvRepeat.setText(getResources().getString(R.string.Every_weekend));
            } else {
                StringBuilder date = new StringBuilder();
                for (String repeat : repeats) {
                    date.append(mDateMap.get(repeat) + "、");
                }
                if (date.length() > 0)
                    date.deleteCharAt(date.length() - 1);
                tvRepeat.setText(date.toString());
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that initData reads back when savedInstanceState is non-null.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isClean);
        outState.putInt("com.tordavia.android.EXTRA_TIMING_POSITION", positon);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putParcelableArrayList("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA", dataList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts a refresh event carrying isClean on the default bus; this happens only on the
        // back-button path, not after save or delete.
        EventBus.getDefault().post(new RefreshT6SmartSettingEvent(isClean));
    }

    /**
     * Packs the extras under the keys initData reads; pass position -1 to add an entry, or a list
     * index to edit one.
     */
    public static Intent newIntent(Context context, long mDeviceId, int deviceType, boolean isClean, ArrayList<TimingResult> dataList, int position) {
        Intent intent = new Intent(context, T6EditTimerActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isClean);
        intent.putExtra("com.tordavia.android.EXTRA_TIMING_POSITION", position);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA", dataList);
        return intent;
    }
}
