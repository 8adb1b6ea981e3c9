/*
 * Lets the user add or edit one timed schedule for a virtual T4 device: a time of day kept as
 * minutes after midnight, plus a comma-separated list of weekday numbers. Launch values come from
 * newIntent or, after recreation, from the saved bundle, and the presenter receives the device id
 * and clean flag. Save and delete leave the list unchanged; both open a two-choice prompt that
 * leads either to a product page or to binding a real device. Repeat days are picked on a separate
 * screen whose result is read back in onActivityResult. Going back posts a refresh event for the
 * regular clean settings screen.
 */
package com.tordavia.android.activities.virtual.t4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T3RegularCleanRepeatActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.virtual.t4.component.DaggerVirtualT4EditTimerComponent;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4EditTimerContract;
import com.tordavia.android.activities.virtual.t4.module.VirtualT4EditTimerModule;
import com.tordavia.android.activities.virtual.t4.presenter.VirtualT4EditTimerPresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VirtualT4EditTimerActivity extends BaseActivity<VirtualT4EditTimerPresenter> implements VirtualT4EditTimerContract.View, View.OnClickListener {


    ImageView toolbarBack;
    TextView tvSave;
    TimePicker t4TimePicker;
    TextView tvRepeatBtn;
    TextView tvRepeat;
    RelativeLayout rlRepeatPanel;
    Button t4BtnDelete;


    /**
     * Captured once in initData, so a new timer starts at that moment's hour and minute rather
     * than at the time setupView runs.
     */
    private Calendar instance;
    private long mDeviceId;
    /**
     * True when the timer is for regular cleaning; it goes to the presenter, picks 0 (true) or 1
     * (false) as the second value of a new T4TimingResult, and travels with the refresh event on
     * back.
     */
    private boolean isClean;
    /**
     * The timer on screen: a fresh object in add mode or the list element at positon in edit mode,
     * assigned only in setupView; the repeat panel and onActivityResult read it, so they rely on
     * setupView having run.
     */
    private T4TimingResult t4TimingResult;
    private ArrayList<T4TimingResult> dataList;
    /**
     * Index of the edited timer in dataList; -1, the intent default, means a new timer.
     */
    private int positon = -1;
    /**
     * Weekday number strings such as "3" mapped to the labels shown for custom repeat sets; filled
     * by initMenu.
     */
    private Map<String, String> mDateMap;

    /**
     * Builds the Dagger component from the app component and a module holding this view, then
     * injects mPresenter, which initData calls.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerVirtualT4EditTimerComponent
                .builder()
                .appComponent(appComponent)
                .virtualT4EditTimerModule(new VirtualT4EditTimerModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_t4_edit_timer;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Restores from the bundle only when it holds the device id key, which onSaveInstanceState
        // always writes; otherwise reads the launch intent, where missing extras give 0, false, -1
        // and a null list.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isClean = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            positon = savedInstanceState.getInt("com.tordavia.android.EXTRA_TIMING_POSITION");
            dataList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isClean = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            positon = getIntent().getIntExtra("com.tordavia.android.EXTRA_TIMING_POSITION", -1);
            dataList = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA");
        }
        instance = Calendar.getInstance(); //获得当前日历对象

        // The picker uses 24-hour mode only when the reported system format is exactly "24".
        t4TimePicker.setIs24HourView(CommonUtils.getSystemTimeFormat(this).equals("24"));


        mPresenter.initParams(mDeviceId, isClean);
    }


    /**
     * Finds the views by id and registers this activity as click listener for save, the repeat
     * panel and delete; the back icon gets no listener here.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        tvSave = findViewById(R.id.tv_save);
        t4TimePicker = findViewById(R.id.t4_time_picker);
        tvRepeatBtn = findViewById(R.id.tv_repeat_btn);
        tvRepeat = findViewById(R.id.tv_repeat);
        rlRepeatPanel = findViewById(R.id.rl_repeat_panel);
        t4BtnDelete = findViewById(R.id.t4_btn_delete);


        tvSave.setOnClickListener(this);
        rlRepeatPanel.setOnClickListener(this);
        t4BtnDelete.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Delete and save share one branch, so both show the same prompt window instead of
        // changing dataList.
        switch (v.getId()) {
            case R.id.t4_btn_delete:
            case R.id.tv_save:
                // After the listener, the window takes a title, a message and two button texts,
                // then a flag that is true only when the presenter's device URL is non-empty; it
                // is shown anchored to the decor view.
                new ExperienceMoreWindow(VirtualT4EditTimerActivity.this, new ExperienceMoreWindow.OnClickListener() {
                    @Override
                    public void onClickFirstChoice() {
                        // First choice opens the presenter's device URL through the mall helper
                        // with the argument 2.
                        MallUtils.goToWebOrProductDetail(VirtualT4EditTimerActivity.this, mPresenter.getDeviceUrl(), 2);
                    }

                    @Override
                    public void onClickSecondChoice() {
                        // Second choice compares the current user id, parsed as a long, with the
                        // current family's owner; Long.parseLong throws NumberFormatException on a
                        // non-numeric id. Only the owner goes on to the binding screen; anyone
                        // else gets a warning toast.
                        if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualT4EditTimerActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualT4EditTimerActivity.this).getOwner()
                        ) {
                            TordaviaToast.showTopToast(VirtualT4EditTimerActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                        } else {
                            launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualT4EditTimerActivity.this, 0, 15, "", true));
                        }
                    }
                }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt), CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt_two), CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately), CommonUtils.getAppContext().getResources().getString(R.string.Device_add), !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
                break;
            case R.id.rl_repeat_panel:
                // Opens the repeat picker with the current repeats under request code 17, which
                // onActivityResult matches.
                startActivityForResult(T3RegularCleanRepeatActivity.newIntent(VirtualT4EditTimerActivity.this, mDeviceId, t4TimingResult.getRepeats()), 17);
                break;
        }
    }

    private boolean checkTimeRepeat() {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(t4TimingResult) && i != positon) {
                for (String date : t4TimingResult.getRepeats().split(",")) {
                    if (dataList.get(i).getRepeats().contains(date)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Packs the four values under the keys initData and onSaveInstanceState use; position -1 opens
     * the screen in add mode.
     */
    public static Intent newIntent(Context context, long deviceId, boolean isClean, ArrayList<T4TimingResult> data, int position) {
        Intent intent = new Intent(context, VirtualT4EditTimerActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isClean);
        intent.putExtra("com.tordavia.android.EXTRA_TIMING_POSITION", position);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA", data);
        return intent;
    }


    @Override
    public void setupView(T4Record t4Record) {
        // Add mode example: at 14:35 the new timer repeats "1,2,3,4,5,6,7", stores 14*60+35 = 875,
        // the picker shows 14:35 and delete is hidden.
        if (positon == -1) {
            //新建
            setTitle(getString(R.string.Add_time));
            t4BtnDelete.setVisibility(View.GONE);
            t4TimingResult = new T4TimingResult("1,2,3,4,5,6,7", isClean ? 0 : 1, instance.get(Calendar.HOUR_OF_DAY) * 60 + instance.get(Calendar.MINUTE));
            tvRepeat.setText(getString(R.string.Everyday));
            t4TimePicker.setCurrentHour(instance.get(Calendar.HOUR_OF_DAY)); //小时(24小时)
            t4TimePicker.setCurrentMinute(instance.get(Calendar.MINUTE)); //分钟
        } else {
            //编辑
            t4BtnDelete.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.Edit_time));
            // Edit mode uses the list element itself, so a later setRepeats changes that same
            // object inside dataList.
            t4TimingResult = dataList.get(positon);
            // Splits minutes back into hour and minute: 875 gives 875/60 = 14 and 875 % 60 = 35.
            t4TimePicker.setCurrentHour(t4TimingResult.getTime() / 60);
            t4TimePicker.setCurrentMinute(t4TimingResult.getTime() % 60);
            String repeat = t4TimingResult.getRepeats();
            String[] repats = repeat.split(",");
            // Any seven entries count as every day; only the exact strings "2,3,4,5,6" and "1,7"
            // get the workday and weekend labels, so "6,5,4,3,2" falls through to the day-by-day
            // list.
            if (repats.length == 7) {
                tvRepeat.setText(getString(R.string.Everyday));
            } else if ("2,3,4,5,6".equals(repeat)) {
                tvRepeat.setText(getString(R.string.Every_work_day));
            } else if ("1,7".equals(repeat)) {
                tvRepeat.setText(getString(R.string.Every_weekend));
            } else {
                // For "2,4" this builds the map labels for 2 and 4, each followed by "、", then
                // drops the final separator; mDateMap must already be set by initMenu, and a day
                // absent from it appends "null".
                StringBuilder builder = new StringBuilder();
                for (String date : repats) {
                    builder.append(mDateMap.get(date)).append("、");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                tvRepeat.setText(builder.toString());
            }
        }
    }

    @Override
    public void initMenu(Map<String, String> dataMap) {
        mDateMap = dataMap;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isClean);
        outState.putInt("com.tordavia.android.EXTRA_TIMING_POSITION", positon);
        outState.putParcelableArrayList("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA", dataList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 17 with RESULT_OK, so a cancelled picker leaves the repeats
        // unchanged; the returned "repeats" string replaces the timer's and the label is rebuilt
        // by the same rules as setupView.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            t4TimingResult.setRepeats(data.getStringExtra("repeats"));
            String[] repats = t4TimingResult.getRepeats().split(",");
            if (repats.length == 7) {
                tvRepeat.setText(getResources().getString(R.string.Everyday));
            } else if ("2,3,4,5,6".equals(t4TimingResult.getRepeats())) {
                tvRepeat.setText(getResources().getString(R.string.Every_work_day));
            } else if ("1,7".equals(t4TimingResult.getRepeats())) {
                tvRepeat.setText(getResources().getString(R.string.Every_weekend));
            } else {
                StringBuilder builder = new StringBuilder();
                for (String date : repats) {
                    builder.append(mDateMap.get(date)).append("、");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                tvRepeat.setText(builder.toString());
            }
        }
    }

    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        if (msg.getDeviceType() == 15) {
            killMyself();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, posts RefreshT4SmartSettingEvent with isClean; the
        // regular clean settings screen reloads its list for cleaning events.
        super.onBackPressed();
        EventBus.getDefault().post(new RefreshT4SmartSettingEvent(isClean));
    }
}
