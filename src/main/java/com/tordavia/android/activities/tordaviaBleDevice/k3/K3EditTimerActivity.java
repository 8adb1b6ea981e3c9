/*
 * Adds or edits one scheduled timer in a K3 device's timer list. The caller sends the device id, a
 * list position (-1 to add) and the whole list. initData restores these from saved state or the
 * intent and calls the presenter's initParams, which answers through initMenu (day labels) and
 * setupView. The repeat panel opens T3RegularCleanRepeatActivity for result 17. Save checks the
 * count limit and then overlap before calling saveTimer, and delete asks for confirmation before
 * calling deleteTimer. The custom repeat label reads mDateMap, so initMenu has to run before that
 * label is built.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import android.app.Activity;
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
import com.tordavia.android.activities.tordaviaBleDevice.T3RegularCleanRepeatActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.component.DaggerK3EditTimerComponent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3EditTimerModule;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3EditTimerPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class K3EditTimerActivity extends BaseActivity<K3EditTimerPresenter> implements K3EditTimerContract.View, View.OnClickListener {


    ImageView toolbarBack;
    TextView tvSave;
    TimePicker k3TimePicker;
    TextView tvRepeatBtn;
    TextView tvRepeat;
    RelativeLayout rlRepeatPanel;
    Button k3BtnDelete;

    /**
     * The full timer list. In edit mode, k3FixTimeSetting is the same object as
     * dataList.get(positon), so time and repeat changes alter the list entry before saving.
     */
    private ArrayList<K3FixTimeSetting> dataList;
    /**
     * Maps day-number strings from the repeats field to display labels; filled by initMenu.
     */
    private Map<String, String> mDateMap;
    private K3FixTimeSetting k3FixTimeSetting;

    private long mDeviceId;
    // -1 means a new timer is being added
    private int positon = -1;
    /**
     * Time captured when the screen opens; a new timer starts at this hour and minute.
     */
    private Calendar instance;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {


        DaggerK3EditTimerComponent
                .builder()
                .appComponent(appComponent)
                .k3EditTimerModule(new K3EditTimerModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_k3_edit_timer;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first because setIs24HourView below needs k3TimePicker.
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            positon = savedInstanceState.getInt("com.tordavia.android.EXTRA_TIMING_POSITION");
            dataList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_K3_TIMING_DEODORIZATION_DATA");
        } else {
            // If the extras are missing, the device id is 0 and the position is -1, which means
            // add mode.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            positon = getIntent().getIntExtra("com.tordavia.android.EXTRA_TIMING_POSITION", -1);
            dataList = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_K3_TIMING_DEODORIZATION_DATA");
        }
        instance = Calendar.getInstance();
        // Uses the 24-hour picker only when CommonUtils reports "24".
        k3TimePicker.setIs24HourView(CommonUtils.getSystemTimeFormat(this).equals("24"));
        mPresenter.initParams(mDeviceId, dataList);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        tvSave = (TextView) findViewById(R.id.tv_save);
        k3TimePicker = (TimePicker) findViewById(R.id.k3_time_picker);
        tvRepeatBtn = (TextView) findViewById(R.id.tv_repeat_btn);
        tvRepeat = (TextView) findViewById(R.id.tv_repeat);
        rlRepeatPanel = (RelativeLayout) findViewById(R.id.rl_repeat_panel);
        k3BtnDelete = (Button) findViewById(R.id.k3_btn_delete);

        tvSave.setOnClickListener(this);
        rlRepeatPanel.setOnClickListener(this);
        k3BtnDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.k3_btn_delete:
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(R.string.Prompt)
                        .setMessage(R.string.Hint_delete_timing_setting_item)
                        .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteTimer(k3FixTimeSetting);
                            }
                        })
                        .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                alertDialog.show();
                // The dialog buttons are coloured after show().
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
                break;
            case R.id.tv_save:
                // Stores minutes since midnight, so 7:30 gives 450. It is stored before the checks
                // so checkTimeRepeat compares the new time.
                k3FixTimeSetting.setTime(k3TimePicker.getCurrentHour() * 60 + k3TimePicker.getCurrentMinute());
                if (checkTimeMaxCount()) {
                    showMessage(getString(R.string.K3_scheduled_tasks_reached_upper_limit));
                } else if (checkTimeRepeat()) {
                    showMessage(getString(R.string.K3_time_interval_prompt));
                } else {
                    mPresenter.saveTimer(k3FixTimeSetting, positon);
                }
                break;
            case R.id.rl_repeat_panel:
                // Request code 17 is matched in onActivityResult.
                startActivityForResult(T3RegularCleanRepeatActivity.newIntent(this, mDeviceId, k3FixTimeSetting.getRepeats()), 17);
                break;
            default:
                break;
        }
    }

    /**
     * In edit mode the list already holds the entry, so the limit is one higher. Adding is refused
     * when 16 or more entries exist, so 15 existing allows a 16th. Editing is refused only when
     * the list has more than 16 entries.
     */
    private boolean checkTimeMaxCount() {
        if (positon >= 0) {
            if (dataList.size() > 16) {
                return true;
            }
        } else {
            if (dataList.size() > 15) {
                return true;
            }

        }
        return false;
    }

    /**
     * Reports a clash when another entry equals the edited one under K3FixTimeSetting.equals and
     * shares a repeat day. The entry at positon is skipped so it cannot clash with itself; in add
     * mode -1 never matches. contains is a substring test, so edited "2,3" against other "3,5"
     * finds "3" and returns true.
     */
    private boolean checkTimeRepeat() {
        String[] split;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(k3FixTimeSetting)) {
                if(i != positon){
                    split = k3FixTimeSetting.getRepeats().split(",");
                    for (String r : split) {
                        if(dataList.get(i).getRepeats().contains(r)){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Pass -1 as postion to open the screen in add mode.
     */
    public static Intent newIntent(Context context, long deviceId, ArrayList<K3FixTimeSetting> dataList, int postion) {
        Intent intent = new Intent(context, K3EditTimerActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_TIMING_POSITION", postion);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_K3_TIMING_DEODORIZATION_DATA", dataList);
        return intent;
    }

    @Override
    public void setupView(K3Record k3Record) {



        if (positon == -1) {
            setTitle(getString(R.string.Add_time));
            k3BtnDelete.setVisibility(View.GONE);
            // A new timer repeats every day, "1,2,3,4,5,6,7", and starts at the current time, so
            // 14:05 gives 845.
            k3FixTimeSetting = new K3FixTimeSetting("1,2,3,4,5,6,7", 1, instance.get(Calendar.HOUR_OF_DAY) * 60
                    + instance.get(Calendar.MINUTE));
            tvRepeat.setText(getString(R.string.Everyday));
            k3TimePicker.setCurrentHour(instance.get(Calendar.HOUR_OF_DAY));
            k3TimePicker.setCurrentMinute(instance.get(Calendar.MINUTE));
        } else {
            k3BtnDelete.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.Edit_time));
            k3FixTimeSetting = dataList.get(positon);
            // Splits stored minutes back into hour and minute, so 450 becomes 7 and 30.
            k3TimePicker.setCurrentHour(k3FixTimeSetting.getTime() / 60);
            k3TimePicker.setCurrentMinute(k3FixTimeSetting.getTime() % 60);
            String str = k3FixTimeSetting.getRepeats();
            String[] split = str.split(",");
            // Seven entries show the every-day label. The exact strings "2,3,4,5,6" and "1,7" show
            // the work-day and weekend labels, so a different order misses them. Anything else
            // joins the mapped names with "、", and the trailing separator is removed.
            if (split.length == 7) {
                tvRepeat.setText(getString(R.string.Everyday));
            }else if("2,3,4,5,6".equals(k3FixTimeSetting.getRepeats())){
                tvRepeat.setText(getString(R.string.Every_work_day));
            } else if("1,7".equals(k3FixTimeSetting.getRepeats())){
                tvRepeat.setText(getString(R.string.Every_weekend));
            } else {
                StringBuilder builder = new StringBuilder();
                for (String s : split) {
                    builder.append(mDateMap.get(s) + "、");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                tvRepeat.setText(builder.toString());
            }
        }
    }

    @Override
    public void initMenu(Map<String, String> menu) {
        mDateMap = menu;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 17  && resultCode == Activity.RESULT_OK) {
            // Takes the new repeat list from the "repeats" extra and relabels it with the same
            // rules as setupView.
            k3FixTimeSetting.setRepeats(data.getStringExtra("repeats"));
            String[] split = k3FixTimeSetting.getRepeats().split(",");
            if (split.length == 7) {
                tvRepeat.setText(getResources().getString(R.string.Everyday));
            }else if("2,3,4,5,6".equals(k3FixTimeSetting.getRepeats())){
                tvRepeat.setText(getResources().getString(R.string.Every_work_day));
            } else if("1,7".equals(k3FixTimeSetting.getRepeats())){
                tvRepeat.setText(getResources().getString(R.string.Every_weekend));
            } else {
                StringBuilder builder = new StringBuilder();
                for (String s : split) {
                    builder.append(mDateMap.get(s) + "、");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                tvRepeat.setText(builder.toString());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the three values that initData reads back, including any unsaved edits to the list
        // entry.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_TIMING_POSITION", positon);
        outState.putParcelableArrayList("com.tordavia.android.EXTRA_K3_TIMING_DEODORIZATION_DATA", dataList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
