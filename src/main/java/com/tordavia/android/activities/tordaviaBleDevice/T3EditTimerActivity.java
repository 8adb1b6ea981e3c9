/*
 * Lets the user add or edit one timer entry for a device. An entry stores its time of day as
 * minutes since midnight and its repeat set as a comma-separated list of day numbers. The device
 * id, a clean flag, the list of existing entries and the position being edited come from the
 * intent built by newIntent, or from saved state after recreation, and are handed to the
 * presenter. The View methods setupView and initMenu fill in the entry and the day labels. Save
 * checks the list for a clashing entry before passing the entry to the presenter, and Delete asks
 * for confirmation first; the repeat set is edited in another screen whose result returns through
 * onActivityResult.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3EditTimerComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshT3SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3EditTimerPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class T3EditTimerActivity extends BaseActivity<T3EditTimerPresenter> implements T3EditTimerContract.View, View.OnClickListener {


    ImageView toolbarBack;
    TextView tvSave;
    TimePicker t3TimePicker;
    TextView tvRepeatBtn;
    TextView tvRepeat;
    RelativeLayout rlRepeatPanel;
    Button t3BtnDelete;
    /**
     * Read from the intent or saved state; it picks the second constructor argument of a new entry
     * (0 when set, 1 otherwise) and is carried in the event posted on back.
     */
    private boolean isClean;
    /**
     * Calendar taken once in initData; a new entry's default time and the picker's starting
     * position come from it.
     */
    private Calendar instance;
    /**
     * The entry being edited; in edit mode it is the same object as dataList.get(positon), so
     * changes made here also change that list entry.
     */
    private T3TimingResult t3TimingResult;
    private ArrayList<T3TimingResult> dataList;
    /**
     * Index of the edited entry in dataList; -1 means a new entry is being added, and setupView
     * uses it to choose between add and edit mode.
     */
    private int positon = -1;
    private long mDeviceId;
    /**
     * Day number to display label, set by initMenu; labels are looked up here only for repeat sets
     * matching none of the preset cases, so it must be set before such a set is shown.
     */
    private Map<String, String> mDateMap;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT3EditTimerComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_edit_timer;
    }

    private void initViews() {

        toolbarBack = findViewById(R.id.toolbar_back);
        tvSave = findViewById(R.id.tv_save);
        t3TimePicker = findViewById(R.id.t3_time_picker);
        tvRepeatBtn = findViewById(R.id.tv_repeat_btn);
        tvRepeat = findViewById(R.id.tv_repeat);
        rlRepeatPanel = findViewById(R.id.rl_repeat_panel);
        t3BtnDelete = findViewById(R.id.t3_btn_delete);

        tvSave.setOnClickListener(this);
        rlRepeatPanel.setOnClickListener(this);
        t3BtnDelete.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        initViews();

        // Saved state wins over the intent, so position and list survive recreation; the keys
        // match those written by newIntent and onSaveInstanceState. With no extras the intent
        // defaults give device 0, not clean, and position -1, which is add mode.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isClean = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            positon = savedInstanceState.getInt("com.tordavia.android.EXTRA_TIMING_POSITION");
            dataList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_T3_TIMING_CLEAN_DATA");
        } else {
            mDeviceId = this.getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isClean = this.getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            positon = this.getIntent().getIntExtra("com.tordavia.android.EXTRA_TIMING_POSITION", -1);
            dataList = this.getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_T3_TIMING_CLEAN_DATA");
        }

        instance = Calendar.getInstance();

        // The picker uses 24-hour mode only when CommonUtils reports the string "24" as the system
        // format.
        t3TimePicker.setIs24HourView(CommonUtils.getSystemTimeFormat(this).equals("24"));

        mPresenter.initParams(mDeviceId, isClean);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.t3_btn_delete) {
            AlertDialog alertDialog = new AlertDialog.Builder(T3EditTimerActivity.this)
                    .setCancelable(false)
                    .setTitle(R.string.Prompt)
                    .setMessage(R.string.Hint_delete_timing_setting_item)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            mPresenter.deleteTimer(t3TimingResult);
                        }
                    })
                    .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            alertDialog.show();
            // Button colors are set after show(), once the dialog has created its buttons.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
        } else if (id == R.id.tv_save) {

            // The picked time is written before the clash check so the check compares the new
            // time; 7:30 gives 7 * 60 + 30 = 450.
            t3TimingResult.setTime(t3TimePicker.getCurrentHour() * 60 + t3TimePicker.getCurrentMinute());
            if (checkTimeRepeat()) {
                showMessage(getString(R.string.T3_time_interval_prompt));
            } else {
                mPresenter.saveTimer(t3TimingResult);
            }
        } else if (id == R.id.rl_repeat_panel) {
            // Request code 17 is matched in onActivityResult; the current repeat string is passed
            // so the other screen starts from it.
            startActivityForResult(T3RegularCleanRepeatActivity.newIntent(this, mDeviceId, t3TimingResult.getRepeats()), 17);
        }
    }


    // 检查列表中其他项是否与当前定时相同且周期有重叠
    private boolean checkTimeRepeat() {
        // Reports a clash when another entry equals the edited one by T3TimingResult.equals and
        // shares at least one day. The slot at positon is skipped because in edit mode it holds
        // the edited object itself; in add mode positon is -1 and no slot is skipped.
        for (int index = 0; index < dataList.size(); index++) {
            if (dataList.get(index).equals(t3TimingResult) && index != positon) {
                String[] splitRepeat = t3TimingResult.getRepeats().split(",");
                for (String repeat : splitRepeat) {
                    // Overlap is a substring test on the other entry's repeat string: checking
                    // "2,3" against "3,5" finds "3" and returns true at once.
                    if (dataList.get(index).getRepeats().contains(repeat)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public static Intent newIntent(Context context, long deviceId, boolean isClean, ArrayList<T3TimingResult> dataList, int position) {
        Intent intent = new Intent(context, T3EditTimerActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        // Both branches store the same value as isClean.
        if (isClean) {
            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
        } else {
            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
        }
        intent.putExtra("com.tordavia.android.EXTRA_TIMING_POSITION", position);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T3_TIMING_CLEAN_DATA", dataList);
        return intent;
    }

    @Override
    public void setupView(T3Record message) {

        if (positon == -1) {// 代表没有过设置，新建定时

            setTitle(getString(R.string.Add_time));
            t3BtnDelete.setVisibility(View.GONE);

            // New entries default to every day, "1,2,3,4,5,6,7", at the current time; at 14:05 the
            // stored time is 14 * 60 + 5 = 845.
            t3TimingResult = new T3TimingResult("1,2,3,4,5,6,7", isClean ? 0 : 1, (instance.get(Calendar.HOUR_OF_DAY) * 60) + (instance.get((Calendar.MINUTE))));
            tvRepeat.setText(getString(R.string.Everyday));

            t3TimePicker.setCurrentHour(instance.get(Calendar.HOUR_OF_DAY));
            t3TimePicker.setCurrentMinute(instance.get(Calendar.MINUTE));

        } else {// 代表选中定时项，编辑定时

            t3BtnDelete.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.Edit_time));

            t3TimingResult = dataList.get(positon);


            // The stored minutes split back into hour and minute: 450 gives 450 / 60 = 7 and 450 %
            // 60 = 30.
            t3TimePicker.setCurrentHour(t3TimingResult.getTime() / 60);
            t3TimePicker.setCurrentMinute(t3TimingResult.getTime() % 60);
            String repeats = t3TimingResult.getRepeats();
            String[] split = repeats.split(",");
            // Any seven days get the every-day label, then the exact strings "2,3,4,5,6" and "1,7"
            // get their own labels; any other set lists each day's label.
            if (split.length == 7) {

                tvRepeat.setText(getString(R.string.Everyday));

            } else if ("2,3,4,5,6".equals(repeats)) {
                tvRepeat.setText(getString(R.string.Every_work_day));
            } else if ("1,7".equals(repeats)) {
                tvRepeat.setText(getString(R.string.Every_weekend));
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (String day : split) {
                    // Labels are joined with "、" and the last one removed, so "1,3" shows as the
                    // label for 1, then "、", then the label for 3.
                    stringBuilder.append(mDateMap.get(day) + "、");
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                tvRepeat.setText(stringBuilder.toString());
            }

        }
    }

    @Override
    public void initMenu(Map<String, String> map) {
        mDateMap = map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result for request 17 changes the entry; a cancelled result leaves the
        // repeat set as it was. The label rules are the same as in setupView.
        if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                // The returned string replaces the entry's own, so a later Save checks and sends
                // it.
                t3TimingResult.setRepeats(data.getStringExtra("repeats"));
                String repeats = t3TimingResult.getRepeats();
                String[] split = repeats.split(",");
                if (split.length == 7) {

                    tvRepeat.setText(getResources().getString(R.string.Everyday));

                } else if ("2,3,4,5,6".equals(t3TimingResult.getRepeats())) {
                    tvRepeat.setText(getResources().getString(R.string.Every_work_day));
                } else if ("1,7".equals(t3TimingResult.getRepeats())) {
                    tvRepeat.setText(getResources().getString(R.string.Every_weekend));
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String day : split) {
                        stringBuilder.append(mDateMap.get(day) + "、");
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    tvRepeat.setText(stringBuilder.toString());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Posted after super.onBackPressed(), carrying the same clean flag the screen was opened
        // with.
        EventBus.getDefault().post(new RefreshT3SmartSettingEvent(isClean));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same four keys initData reads on recreation; the saved list includes any
        // in-place changes to the edited entry.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isClean);
        outState.putInt("com.tordavia.android.EXTRA_TIMING_POSITION", positon);
        outState.putParcelableArrayList("com.tordavia.android.EXTRA_T3_TIMING_CLEAN_DATA", dataList);
    }
}
