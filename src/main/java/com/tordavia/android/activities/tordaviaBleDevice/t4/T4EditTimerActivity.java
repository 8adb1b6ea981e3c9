/*
 * Screen for adding or editing one timer entry of a T4 device, working from the list of all
 * entries given to newIntent and an index that is -1 for a new entry. initData reads the device
 * id, mode flag, index and list from saved state or the intent, then hands the id and flag to the
 * presenter. The screen itself is filled through the view callbacks initMenu (day names) and
 * setupView (picker and repeat label). Time is kept as minutes since midnight and repeats as a
 * comma-separated list of day tokens such as "1,2,3,4,5,6,7". The day list is edited in
 * T3RegularCleanRepeatActivity and comes back through onActivityResult. Save rejects an entry that
 * clashes with another on a shared day, and delete asks for confirmation first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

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
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4EditTimerComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4EditTimerModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4EditTimerPresenter;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Gets its presenter through the base class; the save, repeat panel and delete clicks all arrive
 * at the single onClick below.
 */
public class T4EditTimerActivity extends BaseActivity<T4EditTimerPresenter> implements T4EditTimerContract.View, View.OnClickListener {


    /**
     * View references bound in initViews; they are null until initData has called it.
     */
    ImageView toolbarBack;
    TextView tvSave;
    TimePicker t4TimePicker;
    TextView tvRepeatBtn;
    TextView tvRepeat;
    RelativeLayout rlRepeatPanel;
    Button t4BtnDelete;

    /**
     * All timer entries of the device. They are used for the clash check and, in edit mode, as the
     * source of the edited entry.
     */
    private ArrayList<T4TimingResult> dataList;

    /**
     * Index of the edited entry in dataList, or -1 when a new entry is added. The value -1 hides
     * the delete button and selects the add-mode defaults in setupView.
     */
    private int positon = -1;
    private long mDeviceId;
    private boolean isClean;
    /**
     * Maps a day token such as "3" to its display name. It is supplied through initMenu and needed
     * for custom repeat labels.
     */
    private Map<String, String> mDateMap;
    /**
     * Calendar read once in initData; its hour and minute become the starting time of a new entry.
     */
    private Calendar instance;
    /**
     * Entry on screen. In edit mode it is the very object stored in dataList at positon, so
     * setTime and setRepeats also change that list element.
     */
    private T4TimingResult t4TimingResult;

    /**
     * Builds the injection graph with this activity as the view of T4EditTimerModule and injects
     * mPresenter, which initData needs for initParams.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT4EditTimerComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t4EditTimerModule(new T4EditTimerModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_edit_timer; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    /**
     * Binds the views and routes save, the repeat panel and delete to onClick. initData calls it
     * first, before anything touches the picker or labels.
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
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // After recreation, the values written by onSaveInstanceState take the place of the intent
        // extras.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isClean = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            positon = savedInstanceState.getInt("com.tordavia.android.EXTRA_TIMING_POSITION");
            dataList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA");
        } else {
            // When an extra is absent the defaults are device id 0, mode false and index -1, which
            // means add mode.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0l);
            isClean = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            positon = getIntent().getIntExtra("com.tordavia.android.EXTRA_TIMING_POSITION", -1);
            dataList = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA");
        }

        instance = Calendar.getInstance();
        // The picker follows the system clock setting and is in 24-hour mode only when CommonUtils
        // reports "24".
        boolean is24 = CommonUtils.getSystemTimeFormat(this).equals("24");
        t4TimePicker.setIs24HourView(is24);
        // Passes the device id and mode to the presenter; picker and labels are filled later
        // through setupView and initMenu.
        mPresenter.initParams(mDeviceId, isClean);
    }

    @Override
    public void onClick(View v) {
        // The only effect of the positive button is to hand the entry to the presenter for
        // deletion; the negative button just closes the dialog.
        if (v.getId() == R.id.t4_btn_delete) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.Prompt)
                    .setMessage(R.string.Hint_delete_timing_setting_item)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.deleteTimer(t4TimingResult);
                        }
                    }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.show();
            // AlertDialog builds its buttons during show(), so getButton is only usable and the
            // colours only applicable after the dialog is displayed.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
        } else if (v.getId() == R.id.tv_save) {
            // Stores the picker time as minutes since midnight; for example, 7:30 gives 7 * 60 +
            // 30 = 450.
            t4TimingResult.setTime(t4TimePicker.getCurrentHour() * 60 + t4TimePicker.getCurrentMinute());
            // On a clash the interval prompt is shown and the entry is not saved; otherwise the
            // presenter saves it.
            boolean result = checkTimeRepeat();
            if (result) {
                showMessage(getString(R.string.T4_time_interval_prompt));
                return;
            }
            mPresenter.saveTimer(t4TimingResult);
        } else if (v.getId() == R.id.rl_repeat_panel) {
            // Opens the repeat picker with the current day list; request code 17 is matched again
            // in onActivityResult.
            startActivityForResult(T3RegularCleanRepeatActivity.newIntent(this, mDeviceId, t4TimingResult.getRepeats()), 17);
        }
    }

    /**
     * Returns true when another entry, meaning one at an index other than positon, is reported
     * equal by T4TimingResult.equals and shares a day with the edited one. Each day token of the
     * edited entry is searched as a substring of the other entry's repeats string: "2,3" against
     * "3,5" finds "3" and returns true. In add mode positon is -1, so every entry is checked, and
     * an empty list returns false.
     */
    private boolean checkTimeRepeat() {

        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(t4TimingResult) && i != positon) {
                String[] repeats = t4TimingResult.getRepeats().split(",");
                for (String rep : repeats) {
                    if (dataList.get(i).getRepeats().contains(rep)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Packs the extras under the same keys that initData and onSaveInstanceState use. Pass -1 as
     * positon to add a new entry.
     */
    public static Intent newIntent(Context packageContext, long deviceId, boolean isClean, ArrayList<T4TimingResult> dataList, int positon) {
        Intent intent = new Intent(packageContext, T4EditTimerActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isClean);
        intent.putExtra("com.tordavia.android.EXTRA_TIMING_POSITION", positon);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA", dataList);
        return intent;
    }

    @Override
    public void setupView(T4Record t4Record) {
        // Add mode: the delete button is hidden and a new entry repeats on all seven days at the
        // time read in initData. The second constructor argument is 0 when isClean is set and 1
        // otherwise.
        if (positon == -1) {
            setTitle(getString(R.string.Add_time));
            t4BtnDelete.setVisibility(View.GONE);
            t4TimingResult = new T4TimingResult("1,2,3,4,5,6,7", isClean ? 0 : 1, instance.get(Calendar.HOUR_OF_DAY) * 60 + instance.get(Calendar.MINUTE));
            tvRepeat.setText(getString(R.string.Everyday));
            t4TimePicker.setCurrentHour(instance.get(Calendar.HOUR_OF_DAY));
            t4TimePicker.setCurrentMinute(instance.get(Calendar.MINUTE));
        } else {
            t4BtnDelete.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.Edit_time));
            // Edit mode shows the stored entry: 450 minutes splits into hour 450 / 60 = 7 and
            // minute 450 % 60 = 30.
            t4TimingResult = dataList.get(positon);
            t4TimePicker.setCurrentHour(t4TimingResult.getTime() / 60);
            t4TimePicker.setCurrentMinute(t4TimingResult.getTime() % 60);
            String s = t4TimingResult.getRepeats();
            String[] split = s.split(",");
            // Any seven tokens read as every day. The work-day and weekend labels need an exact
            // string match, order included, so "6,5,4,3,2" falls through to the spelt-out form.
            if (split.length == 7) {
                tvRepeat.setText(getString(R.string.Everyday));
            } else if ("2,3,4,5,6".equals(s)) {
                tvRepeat.setText(getString(R.string.Every_work_day));
            } else if ("1,7".equals(s)) {
                tvRepeat.setText(getString(R.string.Every_weekend));
            } else {
                // Joins the names looked up in mDateMap with "、" and drops the trailing separator.
                // For "1,3" this gives the name of "1", then "、", then the name of "3"; mDateMap
                // must already have been set through initMenu.
                StringBuilder builder = new StringBuilder();
                for (String sp : split) {
                    builder.append(mDateMap.get(sp) + "、");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                tvRepeat.setText(builder.toString());
            }
        }
    }

    @Override
    public void initMenu(Map<String, String> mDateMap) {
        this.mDateMap = mDateMap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the repeat picker is used; cancelling keeps the old day
        // list. The returned list replaces the entry's repeats, and the label is rebuilt with the
        // same rules as in setupView.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            t4TimingResult.setRepeats(data.getStringExtra("repeats"));
            String[] split = t4TimingResult.getRepeats().split(",");
            if (split.length == 7) {
                tvRepeat.setText(getResources().getString(R.string.Everyday));
            } else if ("2,3,4,5,6".equals(t4TimingResult.getRepeats())) {
                tvRepeat.setText(getResources().getString(R.string.Every_work_day));
            } else if ("1,7".equals(t4TimingResult.getRepeats())) {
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isClean);
        outState.putInt("com.tordavia.android.EXTRA_TIMING_POSITION", positon);
        outState.putParcelableArrayList("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA", dataList);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new RefreshT4SmartSettingEvent(isClean));
    }
}
