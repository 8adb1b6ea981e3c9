/*
 * Screen for creating or editing one timing entry of a device's schedule, held as a K2TimingResult
 * with a start and end time in minutes, a mode index and a comma-separated string of day numbers.
 * The device id, the full entry list and an optional position arrive by saved state or intent;
 * initData picks the entry at that position (none means add mode) and passes the device id to the
 * presenter. The presenter's view callbacks then run: initMenu builds the mode picker and stores
 * the day-name map, and setupView fills the rows. For an edited entry with custom days, setupView
 * reads that map, so initMenu has to come first on that path. Row taps change the working entry in
 * place through the time window, the mode picker, or a repeat screen whose answer comes back in
 * onActivityResult. Save validates the entry before handing it to the presenter, and delete asks
 * for confirmation first.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2EditTimerComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2EditTimerPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新建编辑定时
 * Edit timing
 */

public class K2EditTimerActivity extends BaseActivity<K2EditTimerPresenter> implements K2EditTimerContract.View, K2TimePickerWindow.onTimeSelectListener, View.OnClickListener {

    /**
     * Passed to the presenter and to the repeat screen; 0 when the intent lacks it.
     */
    private long deviceId;
    /**
     * Set in setupView: true when no position was given. It lifts the 10-entry limit on save for
     * edits.
     */
    private boolean isAdd;
    /**
     * Index in k2TimingResultList of the entry being edited, or -1 when adding; checkPlanRepeat
     * skips this index.
     */
    private int updatePos = -1;
    /**
     * Maps each day number found in a repeats string to its display name; supplied by initMenu.
     */
    private Map<String, String> mDateMap;


    /**
     * Every timing entry of the device; used for the save limit, the duplicate check and choosing
     * the delete dialog.
     */
    private List<K2TimingResult> k2TimingResultList;
    private RelativeLayout rlTime;
    private RelativeLayout rlMode;
    private RelativeLayout rlRepeat;
    private TextView tvSave;

    private OptionsPickerView actionOptions;
    private OptionsPickerView modelOptions;

    /**
     * Supplied by setupView; its time zone is handed to the time picker window.
     */
    private K2Record k2Record;
    /**
     * The working entry. In edit mode it is the same object as the list element at updatePos, so
     * every edit also changes that element.
     */
    private K2TimingResult k2TimingResult;
    private TextView tvRepeat;
    private TextView tvMode;
    private TextView tvRepeatTitle;
    private TextView tvModeTitle;
    private ImageView ivRepeatArrow;
    private ImageView ivModeArrow;
    private TextView tvDelete;
    private ImageView ivTimeArrow;
    private TextView tvTime;
    private View titleDividerLine;
    private View lineRepeat;


    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;


    /**
     * Builds the Dagger component from the app component and this view, then injects this
     * activity, which sets mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerK2EditTimerComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Only returns the layout resource for this screen; views are looked up later in initViews.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_k2_edit_timer;
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvSave = (TextView) findViewById(R.id.tv_save);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivTimeArrow = (ImageView) findViewById(R.id.iv_time_arrow);
        tvTime = (TextView) findViewById(R.id.tv_time);
        rlTime = (RelativeLayout) findViewById(R.id.rl_time);
        tvModeTitle = (TextView) findViewById(R.id.tv_mode_title);
        ivModeArrow = (ImageView) findViewById(R.id.iv_mode_arrow);
        tvMode = (TextView) findViewById(R.id.tv_mode);
        rlMode = (RelativeLayout) findViewById(R.id.rl_mode);
        lineRepeat = (View) findViewById(R.id.line_repeat);
        tvRepeatTitle = (TextView) findViewById(R.id.tv_repeat_title);
        ivRepeatArrow = (ImageView) findViewById(R.id.iv_repeat_arrow);
        tvRepeat = (TextView) findViewById(R.id.tv_repeat);
        rlRepeat = (RelativeLayout) findViewById(R.id.rl_repeat);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        rlTime.setOnClickListener(this);
        rlMode.setOnClickListener(this);
        rlRepeat.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views must be bound before anything below or any presenter callback touches them.
        initViews();
        // A saved state holding the device id wins over the launch intent; both sources use the
        // same keys and -1 as the position default.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            this.deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            k2TimingResultList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_K2_TIMING");
            updatePos = savedInstanceState.getInt("com.tordavia.android.EXTRA_TIMING_POSITION", -1);
        } else {
            this.deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            k2TimingResultList = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_K2_TIMING");
            updatePos = getIntent().getIntExtra("com.tordavia.android.EXTRA_TIMING_POSITION", -1);
        }

        // Without a position k2TimingResult stays null, which setupView treats as add mode.
        if (updatePos != -1) k2TimingResult = k2TimingResultList.get(updatePos);
        // The entry and list have to be set before this call, because setupView reads
        // k2TimingResult to choose between add and edit.
        mPresenter.initParams(deviceId);

    }

    @Override
    public void setupView(K2Record k2Record) {
        this.k2Record = k2Record;
        String repeats;
        if (k2TimingResult == null) {
            isAdd = true;
            tvDelete.setVisibility(View.GONE);
            setTitle(getString(R.string.Add_time));
            tvRepeat.setText(getResources().getString(R.string.Everyday));
            tvMode.setText(getString(R.string.Cozy_auto));
            // Seeds the working entry with all seven day numbers, matching the every-day label set
            // above.
            k2TimingResult = new K2TimingResult("1,2,3,4,5,6,7", 0);
        } else {
            isAdd = false;
            setTitle(getString(R.string.Edit_time));
            repeats = k2TimingResult.getRepeats();
            String[] repeatArr = repeats.split(",");
            // Counts tokens, not their values: any seven comma-separated days, such as
            // "1,2,3,4,5,6,7", shows as every day.
            if (repeatArr.length == 7) {
                tvRepeat.setText(getString(R.string.Everyday));
            } else if ("2,3,4,5,6".equals(repeats)) {
                tvRepeat.setText(getString(R.string.Every_work_day));
            } else if ("1,7".equals(repeats)) {
                tvRepeat.setText(getString(R.string.Every_weekend));
            } else {
                // Custom days are shown by name, joined with "、": "1,3" becomes the name for 1,
                // then "、", then the name for 3.
                StringBuilder repeatBuilder = new StringBuilder();
                for (String repeat :
                        repeatArr) {
                    repeatBuilder.append(mDateMap.get(repeat) + "、");
                }
                if (repeatBuilder.length() > 0) {
                    // Removes the separator left after the last name.
                    repeatBuilder.deleteCharAt(repeatBuilder.length() - 1);
                }
                tvRepeat.setText(repeatBuilder.toString());
            }
            // Times are stored in minutes and converted for display by timeFormat.
            tvTime.setText(timeFormat(k2TimingResult.getStartTime()) + "-" + timeFormat(k2TimingResult.getEndTime()));
            // Mode indexes 0 to 3 match the order of modeList; any other value leaves the label as
            // it was.
            switch (k2TimingResult.getMode()) {
                case 0:
                    tvMode.setText(getString(R.string.Cozy_auto));
                    break;
                case 1:
                    tvMode.setText(getString(R.string.Mute));
                    break;
                case 2:
                    tvMode.setText(getString(R.string.Standard));
                    break;
                case 3:
                    tvMode.setText(getString(R.string.Powerful));
                    break;
            }
        }
    }

    @Override
    public void saveTimerComplete() {
        // Re-enables the save button that onClick disables before calling saveTimer.
        this.tvSave.setClickable(true);
    }

    /**
     * 添加设置
     */
    public static Intent newIntent(Context context, long deviceId, ArrayList<K2TimingResult> k2TimingResultList) {
        Intent intent = new Intent(context, K2EditTimerActivity.class);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_K2_TIMING", k2TimingResultList);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * 编辑设置
     */
    public static Intent newIntent(Context context, long deviceId, ArrayList<K2TimingResult> k2TimingResultList, int position) {
        Intent intent = new Intent(context, K2EditTimerActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_K2_TIMING", k2TimingResultList);
        intent.putExtra("com.tordavia.android.EXTRA_TIMING_POSITION", position);
        return intent;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_time) {
            showTimeWindow();
        } else if (id == R.id.rl_mode) {
            // The picker exists only once initMenu has run; it opens on the entry's current mode.
            if (modelOptions != null) {
                modelOptions.setSelectOptions(k2TimingResult.getMode());
                modelOptions.show();
            }
        } else if (id == R.id.rl_repeat) {
            // Request code 17 is matched in onActivityResult; the current repeats string is handed
            // over so the repeat screen can start from it.
            startActivityForResult(K2SettingRepeatActivity.newIntent(K2EditTimerActivity.this, deviceId, k2TimingResult.getRepeats()), 17);
        } else if (id == R.id.tv_save) {
            // Checks run in order: duplicate entry, empty repeats, then no time chosen, each
            // ending with a toast.
            if (checkPlanRepeat()) {
                TordaviaToast.showToast(getResources().getString(R.string.Timing_error));
                return;
            }
            if (TextUtils.isEmpty(k2TimingResult.getRepeats())) {
                TordaviaToast.showToast(getResources().getString(R.string.Choose_repeat));
                return;
            }
            if (getResources().getString(R.string.Hint_choose_work_time).equals(tvTime.getText().toString())) {
                TordaviaToast.showToast(getResources().getString(R.string.Hint_choose_work_time));
                return;
            }
            // An edit is always passed on; an add only while the list holds fewer than 10 entries.
            // The list size includes the entry being edited.
            if (!isAdd || k2TimingResultList.size() < 10) {
                // Stops repeated taps from sending the entry twice until saveTimerComplete
                // re-enables the button.
                this.tvSave.setClickable(false);
                mPresenter.saveTimer(k2TimingResult);
            } else {
                showMessage(getString(R.string.K2_time_count_prompt));
            }
        } else if (id == R.id.tv_delete) {
            showDeleteDialog();
        }
    }

    /**
     * When the entry is the only one in the list, a full-screen popup with its own warning text is
     * shown instead of the plain dialog; both paths end in deleteTimer.
     */
    private void showDeleteDialog() {
        if (k2TimingResultList.size() == 1) {
            showUpdateSettingsDialog();
        } else {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.Prompt)
                    .setMessage(R.string.Hint_delete_timing_setting_item)
                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.deleteTimer(k2TimingResult);
                        }
                    })
                    .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                        // Does nothing itself; the dialog closes on its own after a button press.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }

    /**
     * Outside touches are turned off, so only the cancel or confirm button closes the popup;
     * confirm dismisses it and then deletes.
     */
    private void showUpdateSettingsDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_confirm_layout, null);
        EasyPopupWindow bodyWindow = new EasyPopupWindow(this);
        bodyWindow.setOutsideTouchable(false);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.k2_main_green));
        tvCancel.setOnClickListener(v -> {
            bodyWindow.dismiss();
        });

        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setTextColor(getResources().getColor(R.color.k2_main_green));
        tvConfirm.setOnClickListener(v -> {
            bodyWindow.dismiss();
            mPresenter.deleteTimer(k2TimingResult);
        });
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.K2_delete_work_time_tip));
        bodyWindow.setContentView(view);
        bodyWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        bodyWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        bodyWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 检查时间
     */
    private boolean checkPlanRepeat() {
        for (int i = 0; i < k2TimingResultList.size(); i++) {
            if (k2TimingResultList.get(i).equals(k2TimingResult) && i != updatePos) {
                return true;
            }
        }
        return false;
    }

    private void showTimeWindow() {
        // The window reports back through onTimeSelect on this activity.
        K2TimePickerWindow k2TimePickerWindow = new K2TimePickerWindow(this, true, this);
        k2TimePickerWindow.setTextColor(R.color.k2_main_green);
        // k2Record comes from setupView, so this needs setupView to have run.
        k2TimePickerWindow.setTime(k2TimingResult.getStartTime(), k2TimingResult.getEndTime(), k2Record.getActualTimeZone());
        k2TimePickerWindow.show(this.getWindow().getDecorView());
    }

    @Override
    public void initMenu(final List<String> modeList, List<String> repeatList, Map<String, String> mDateMap) {
        // Kept for building custom-day labels in setupView and onActivityResult.
        this.mDateMap = mDateMap;
        actionOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1 == 0) {
                    lineRepeat.setVisibility(View.VISIBLE);
                    rlMode.setVisibility(View.VISIBLE);
                    rlRepeat.setVisibility(View.VISIBLE);
                } else {
                    rlMode.setVisibility(View.GONE);
                }
            }
        })
                .setCancelText(getString(R.string.Cancel))
                .setSubmitText(getString(R.string.Confirm))
                .setCancelColor(getResources().getColor(R.color.k2_main_green))
                .setSubmitColor(getResources().getColor(R.color.k2_main_green))
                .build();
        actionOptions.setPicker(repeatList, null, null);

        // The picked index is stored directly as the mode, so modeList must list the modes in the
        // order 0 to 3 that setupView's switch expects.
        modelOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvMode.setText(modeList.get(options1));
                k2TimingResult.setMode(options1);
            }
        })
                .setCancelText(getString(R.string.Cancel))
                .setSubmitText(getString(R.string.Confirm))
                .setSubmitText(getResources().getString(R.string.OK))
                .setCancelText(getResources().getString(R.string.Cancel))
                .setCancelColor(getResources().getColor(R.color.k2_main_green))
                .setSubmitColor(getResources().getColor(R.color.k2_main_green))
                .build();
        modelOptions.setPicker(modeList, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful reply to request code 17 counts. The returned "repeats" string
        // replaces the entry's days, and the label is rebuilt with the same rules setupView uses.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            k2TimingResult.setRepeats(data.getStringExtra("repeats"));
            String[] repeatArr = k2TimingResult.getRepeats().split(",");
            if (repeatArr.length == 7) {
                tvRepeat.setText(getResources().getString(R.string.Everyday));
            } else if ("2,3,4,5,6".equals(k2TimingResult.getRepeats())) {
                tvRepeat.setText(getResources().getString(R.string.Every_work_day));
            } else if ("1,7".equals(k2TimingResult.getRepeats())) {
                tvRepeat.setText(getResources().getString(R.string.Every_weekend));
            } else {
                StringBuilder repeatBulider = new StringBuilder();
                for (String repeat :
                        repeatArr) {
                    // Example: "2,4" shows the names for 2 and 4 joined by "、", with the trailing
                    // separator removed below.
                    repeatBulider.append(mDateMap.get(repeat) + "、");
                }
                if (repeatBulider.length() > 0) {
                    repeatBulider.deleteCharAt(repeatBulider.length() - 1);
                }
                tvRepeat.setText(repeatBulider.toString());
            }
        }
    }

    /**
     * Times arrive in minutes of the day. An end of 0 means midnight and becomes 1440, so 22:00 to
     * 00:00 is kept as 1320 to 1440.
     */
    @Override
    public void onTimeSelect(int startTime, int endTime) {
        if (endTime == 0) {
            endTime = 24 * 60;
        }
        // The range must not wrap past midnight and must span at least 5 minutes. 1380 to 60 hits
        // the else branch, and 600 to 603 is refused as too short.
        if (startTime < endTime) {
            if (endTime - startTime < 5) {
                showMessage(getString(R.string.Hint_set_k2_time_break));
                return;
            } else {
                tvTime.setText(timeFormat(startTime) + "-" + timeFormat(endTime));
            }
            // The entry changes only after both checks pass, so a refused choice leaves the old
            // times in place.
            k2TimingResult.setStartTime(startTime);
            k2TimingResult.setEndTime(endTime);
        } else {
            showMessage(getString(R.string.K2_time_select_prompt));
        }

    }

    private String timeFormat(int time) {
        // Minutes are multiplied by 60 into seconds for TimeUtils: 90 minutes becomes 5400.
        return TimeUtils.getInstance().secondsToTimeStringWithUnit(this, time * 60);
    }

}
