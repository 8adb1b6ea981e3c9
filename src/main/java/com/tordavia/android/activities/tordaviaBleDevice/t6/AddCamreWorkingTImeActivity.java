/*
 * Lets the user add or edit one camera working-time range for a device and save it to that
 * device's settings through the presenter. initData reads the device id, type and list index from
 * saved state or from the launch intent. It then loads the device's range list from its stored
 * record and builds the entry being edited: a new one from the defaults, or a copy of the existing
 * element. Picks from the half-hour picker and results from the repeat screen update that entry,
 * redraw the period view and re-run checkTime, which gates the confirm button through canSave and
 * the Option counter. On confirm the entry is appended to or set into the list, which goes to the
 * presenter's update for that device type, for some types only after a prompt window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shWorkTimeRepeatActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.CameraMultiNew;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.WorkingTimePeriodView;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerAddCamreWorkingTImeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCamreWorkingTImeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AddCamreWorkingTImePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.HalfHourTimePicker;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.SimpleTipWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view for its presenter and as the click listener for the back button, the repeat
 * row and the confirm button.
 */
public class AddCamreWorkingTImeActivity extends BaseActivity<AddCamreWorkingTImePresenter> implements AddCamreWorkingTImeContract.View, View.OnClickListener {

    /**
     * View references bound by initViews; they stay null until initData calls it.
     */
    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    TextView tvRepeatPrompt;
    TextView tvRepeat;
    RelativeLayout rlRepeat;
    LinearLayout rlWorkView;
    HalfHourTimePicker halfHourTimePicker;
    WorkingTimePeriodView workingTimePeriodView;
    TextView tvConfirm;
    //标志位记录操作的次数
    private int Option;
    /**
     * Repeat value shown in the repeat row. It starts as CozyUtils.EVERYDAY, so a new entry gets
     * that rpt, and setRepeat replaces it with the entry's rpt or the repeat screen's result. An
     * empty value blocks saving.
     */
    private String repeat = CozyUtils.EVERYDAY;
    /**
     * The entry being edited. Only its first time pair, time.get(0) with start at position 0 and
     * end at position 1, is read or written here.
     */
    private CameraMultiNew cameraMultiNew;
    /**
     * The device's full range list. On confirm the entry is appended or set into it, and the whole
     * list is passed to the presenter.
     */
    private List<CameraMultiNew> list;
    /**
     * One-element list used to redraw the period view with only the entry being edited. For a new
     * entry it stays null until the first pick.
     */
    private List<CameraMultiNew> tempList;
    /**
     * Last picked start and end, kept raw even when inverted, and compared again on confirm.
     */
    private int startWorkingTime = 0;
    private int endWorkingTime = 0;
    /**
     * Range given to a new entry and shown in the picker when index is -1.
     */
    private int defaultStartTime = 480;
    private int defaultEndTime = 1200;
    /**
     * Time of the last accepted click, used by onClick to drop taps less than 350 ms apart.
     */
    private long clickTime;
    private long deviceId;
    private int deviceType;
    /**
     * Position in list being edited, or -1 to add a new entry.
     */
    private int index;
    /**
     * Set only by checkTime; confirm does nothing while it is false.
     */
    private boolean canSave;
    /**
     * Created lazily by showExitWindow and reused on later back presses.
     */
    NormalCenterTipWindow centerTipWindow;
    /**
     * Shown for T6 when home mode and cameraOff are both 1; acknowledging it triggers the save.
     */
    private NewIKnowWindow homeModeWindow;
    /**
     * Builds the Dagger component from the app component and this view, which injects mPresenter;
     * initData relies on mPresenter already being set.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAddCamreWorkingTImeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Pass index -1 to add a range, or a position in the device's list to edit it. The extra keys
     * must match those read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType,  int index) {
        Intent intent = new Intent(context, AddCamreWorkingTImeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_WORKING_TIME_INDEX", index);
        return intent;
    }

    /**
     * Returns the layout resource whose views initViews looks up; initData calls initViews first.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_camre_working_time;
    }

    /**
     * Binds the views by id and registers this activity as click listener for back, the repeat row
     * and confirm, the three ids handled in onClick.
     */
    private void initViews() {
        ibBack = (ImageButton)findViewById(R.id.ib_back);
        ibSetting = (ImageButton)findViewById(R.id.ib_setting);
        tvSetting = (TextView)findViewById(R.id.tv_setting);
        toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar)findViewById(R.id.toolbar);
        tvRepeatPrompt = (TextView)findViewById(R.id.tv_repeat_prompt);
        tvRepeat = (TextView)findViewById(R.id.tv_repeat);
        rlRepeat = (RelativeLayout)findViewById(R.id.rl_repeat);
        rlWorkView = (LinearLayout)findViewById(R.id.rl_work_view);
        halfHourTimePicker = (HalfHourTimePicker)findViewById(R.id.time_picker);
        workingTimePeriodView = (WorkingTimePeriodView)findViewById(R.id.working_time_period_view);
        tvConfirm = (TextView)findViewById(R.id.tv_confirm);


        ibBack.setOnClickListener(this);
        rlRepeat.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // After recreation the three values come from the bundle; otherwise they come from the
        // intent, where a missing extra gives 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            index = savedInstanceState.getInt("com.tordavia.android.EXTRA_WORKING_TIME_INDEX");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            index = getIntent().getIntExtra("com.tordavia.android.EXTRA_WORKING_TIME_INDEX", 0);
        }
        setTitle(R.string.Add_camera_on_time);
        // The presenter gets the device id and type before any update call made on confirm.
        mPresenter.initParams(deviceId, deviceType);
        halfHourTimePicker.setmListener(new HalfHourTimePicker.onTimeSelectListener() {
            @Override
            public void onTimeSelect(int startTime, int endTime) {
                Log.d("AddCamreWorkingTIme", "onTimeSelect: startTime:" + startTime + " endTime:" + endTime);
                // Each pick counts as one operation before checkTime runs. For a new entry, a
                // first pick of 600 to 900 makes Option 1 and checkTime enables confirm. In edit
                // mode the same pick leaves Option at 1, which is still at the edit threshold, so
                // confirm stays disabled.
                Option++;
                startWorkingTime = startTime;
                endWorkingTime = endTime;
                checkTime(startWorkingTime,endWorkingTime);
                if (startTime >= endTime) {
                    tempList = new ArrayList<>();
                    // An inverted or equal pick stores 0,0 in the entry so the period view draws
                    // nothing, while startWorkingTime and endWorkingTime keep the raw picked
                    // values. In edit mode cameraMultiNew is a copy of the list element, so the
                    // list changes only on confirm.
                    cameraMultiNew.getTime().get(0).set(0,0);
                    cameraMultiNew.getTime().get(0).set(1,0);
                    tempList.add(cameraMultiNew);
                    workingTimePeriodView.setMinutesList(mPresenter.dataFormatConversion(tempList));
                } else {
                    tempList = new ArrayList<>();
                    cameraMultiNew.getTime().get(0).set(0, startTime);
                    cameraMultiNew.getTime().get(0).set(1, endTime);
                    tempList.add(cameraMultiNew);
                    workingTimePeriodView.setMinutesList(mPresenter.dataFormatConversion(tempList));
                }
            }
        });

        // Each case reads the matching stored record and its range list. It then either builds a
        // new entry from the defaults and the current repeat, or takes the element at index and
        // shows its first time pair in the picker.
        switch (deviceType) {
            default:
                break;
            case 26: // D4H
                // D4H and D4SH both read getCameraMultiNew through D4shUtils and differ only in
                // the second argument, 1 here and 0 in the D4SH case.
                D4shRecord d4shRecord = D4shUtils.getOrCreateD4shRecord(deviceId, 1);
                list = d4shRecord.getSettings().getCameraMultiNew();
                // A new entry gets one time pair from defaultStartTime to defaultEndTime plus the
                // current repeat. If the record has no list, list is created empty so confirm can
                // append to it. tempList stays null on this path.
                if (index == - 1 ) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    cameraMultiNew = new CameraMultiNew();
                    List<List<Integer>> time = new ArrayList<>();
                    List<Integer> temp = new ArrayList<>();
                    temp.add(defaultStartTime);
                    temp.add(defaultEndTime);
                    time.add(temp);
                    cameraMultiNew.setTime(time);
                    cameraMultiNew.setRpt(repeat);
                    halfHourTimePicker.setTime(defaultStartTime, defaultEndTime, d4shRecord.getActualTimeZone());
                } else {
                    cameraMultiNew = list.get(index);
                    tempList = new ArrayList<>();
                    tempList.add(list.get(index));
                    halfHourTimePicker.setTime(list.get(index).getTime().get(0).get(0), list.get(index).getTime().get(0).get(1), d4shRecord.getActualTimeZone());
                }
                break;
            case 25: // D4SH
                d4shRecord = D4shUtils.getOrCreateD4shRecord(deviceId, 0);
                list = d4shRecord.getSettings().getCameraMultiNew();
                if (index == - 1 ) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    cameraMultiNew = new CameraMultiNew();
                    List<List<Integer>> time = new ArrayList<>();
                    List<Integer> temp = new ArrayList<>();
                    temp.add(defaultStartTime);
                    temp.add(defaultEndTime);
                    time.add(temp);
                    cameraMultiNew.setTime(time);
                    cameraMultiNew.setRpt(repeat);
                    halfHourTimePicker.setTime(defaultStartTime, defaultEndTime, d4shRecord.getActualTimeZone());
                } else {
                    cameraMultiNew = list.get(index);
                    tempList = new ArrayList<>();
                    tempList.add(list.get(index));
                    halfHourTimePicker.setTime(list.get(index).getTime().get(0).get(0), list.get(index).getTime().get(0).get(1), d4shRecord.getActualTimeZone());
                }
                break;
            case 21: // T5
                // T5 and T6 both read getCameraMultiRange through T6Utils, with 1 for T5 and 0 for
                // T6.
                T6Record t6Record = T6Utils.getOrCreateT6RecordByDeviceId(deviceId, 1);
                list =  t6Record.getSettings().getCameraMultiRange();
                if (index == - 1 ) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    cameraMultiNew = new CameraMultiNew();
                    List<List<Integer>> time = new ArrayList<>();
                    List<Integer> temp = new ArrayList<>();
                    temp.add(defaultStartTime);
                    temp.add(defaultEndTime);
                    time.add(temp);
                    cameraMultiNew.setTime(time);
                    cameraMultiNew.setRpt(repeat);
                    halfHourTimePicker.setTime(defaultStartTime, defaultEndTime, t6Record.getActualTimeZone());
                } else {
                    halfHourTimePicker.setTime(list.get(index).getTime().get(0).get(0), list.get(index).getTime().get(0).get(1), t6Record.getActualTimeZone());
                    cameraMultiNew = list.get(index);
                    tempList = new ArrayList<>();
                    tempList.add(list.get(index));
                }


                break;
            case 27: // T6
                t6Record = T6Utils.getOrCreateT6RecordByDeviceId(deviceId, 0);
                list =  t6Record.getSettings().getCameraMultiRange();
                if (index == - 1 ) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    cameraMultiNew = new CameraMultiNew();
                    List<List<Integer>> time = new ArrayList<>();
                    List<Integer> temp = new ArrayList<>();
                    temp.add(defaultStartTime);
                    temp.add(defaultEndTime);
                    time.add(temp);
                    cameraMultiNew.setTime(time);
                    cameraMultiNew.setRpt(repeat);
                    halfHourTimePicker.setTime(defaultStartTime, defaultEndTime, t6Record.getActualTimeZone());
                } else {
                    cameraMultiNew = list.get(index);
                    tempList = new ArrayList<>();
                    tempList.add(list.get(index));
                    halfHourTimePicker.setTime(list.get(index).getTime().get(0).get(0), list.get(index).getTime().get(0).get(1), t6Record.getActualTimeZone());
                }

                break;
            case 28: // T7
                T7Record t7Record = T7DataUtils.getInstance().getT7RecordById(deviceId);
                // The T7 ranges are serialized to JSON and parsed back as List<CameraMultiNew>, so
                // list here is a separate copy typed as CameraMultiNew. If the JSON text is empty,
                // list falls back to an empty list.
                String temp = new Gson().toJson(t7Record.getSettings().getCameraMultiRange());
                if (TextUtils.isEmpty(temp)) {
                    list = new ArrayList<>();
                } else {
                    list = new Gson().fromJson(temp, new TypeToken<List<CameraMultiNew>>(){}.getType());
                }
                if (index == - 1 ) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    cameraMultiNew = new CameraMultiNew();
                    List<List<Integer>> time = new ArrayList<>();
                    List<Integer> temp1 = new ArrayList<>();
                    temp1.add(defaultStartTime);
                    temp1.add(defaultEndTime);
                    time.add(temp1);
                    cameraMultiNew.setTime(time);
                    cameraMultiNew.setRpt(repeat);
                    halfHourTimePicker.setTime(defaultStartTime, defaultEndTime, t7Record.getActualTimeZone());
                } else {
                    cameraMultiNew = list.get(index);
                    tempList = new ArrayList<>();
                    tempList.add(list.get(index));
                    halfHourTimePicker.setTime(list.get(index).getTime().get(0).get(0), list.get(index).getTime().get(0).get(1), t7Record.getActualTimeZone());
                }
                break;
            case 29: // W7H
                W7hRecord record = W7hDataUtils.getInstance().getRecord(deviceId);
                list =  record.getSettings().getCameraMultiRange();
                if (index == - 1 ) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    cameraMultiNew = new CameraMultiNew();
                    List<List<Integer>> time = new ArrayList<>();
                    List<Integer> temp1 = new ArrayList<>();
                    temp1.add(defaultStartTime);
                    temp1.add(defaultEndTime);
                    time.add(temp1);
                    cameraMultiNew.setTime(time);
                    cameraMultiNew.setRpt(repeat);
                    halfHourTimePicker.setTime(defaultStartTime, defaultEndTime, record.getActualTimeZone());
                } else {
                    cameraMultiNew = list.get(index);
                    tempList = new ArrayList<>();
                    tempList.add(list.get(index));
                    halfHourTimePicker.setTime(list.get(index).getTime().get(0).get(0), list.get(index).getTime().get(0).get(1), record.getActualTimeZone());
                }
                break;
        }

        // The Gson round trip gives an independent copy, nested time lists included, so picks and
        // repeat changes edit only this copy. list receives it through list.set on confirm.
        if (index != -1) {
            cameraMultiNew = new Gson().fromJson(new Gson().toJson(cameraMultiNew), CameraMultiNew.class);
        }
        // Seeding the working times from the entry lets confirm compare a real range even if the
        // user only changes the repeat.
        endWorkingTime = cameraMultiNew.getTime().get(0).get(1);
        startWorkingTime = cameraMultiNew.getTime().get(0).get(0);
        halfHourTimePicker.handleTime();
        workingTimePeriodView.setLegendText(getResources().getString(R.string.Camera_status_open));
        workingTimePeriodView.setLegendColor(getResources().getColor(R.color.color_2FD18C));
        // For a new entry tempList is still null here. In edit mode it holds the original list
        // element, so the first drawing shows the stored range.
        workingTimePeriodView.setMinutesList(mPresenter.dataFormatConversion(tempList));
        // Shows the entry's repeat and stores it in repeat, which confirm later checks for
        // emptiness.
        setRepeat(cameraMultiNew.getRpt());

    }

    /**
     * Recomputes canSave and restyles confirm. The range needs start before end, and Option must
     * exceed 0 for a new entry or 1 when editing. An inverted or equal range also shows a warning
     * toast. Example: editing with Option 2 and a range of 540 to 600 gives canSave true and the
     * blue button; 600 to 600 gives false, the toast and the gray button.
     */
    private void checkTime(long startTime, long endTime) {
        if (index == -1) {
            if (startTime >= endTime || Option <= 0) {
                canSave = false;
            } else {
                canSave = true;
            }
        } else {
            if (startTime >= endTime || Option <=1) {
                canSave = false;
            } else {
                canSave = true;
            }
        }

        if (startTime >= endTime) {
            TordaviaToast.showTopToast(this,  getResources().getString(R.string.K2_time_select_prompt),R.drawable.top_toast_warn_icon, 0);
        }

        if (canSave) {
            this.tvConfirm.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
            this.tvConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            this.tvConfirm.setBackgroundResource(R.drawable.shape_new_solid_corner_26_gray);
            this.tvConfirm.setTextColor(getResources().getColor(R.color.t4_text_gray));
        }
    }

    /**
     * With fewer than two counted operations the screen closes at once. Otherwise a confirmation
     * window asks before discarding, and its cancel only dismisses it. The window is built once
     * and is not shown again while already visible.
     */
    public void showExitWindow() {
        if (Option < 2) {
            killMyself();
        } else {
            if (centerTipWindow == null) {
                centerTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                    @Override
                    public void onOkClick() {
                        killMyself();
                    }

                    @Override
                    public void onCancelClick() {
                        if (centerTipWindow != null) {
                            centerTipWindow.dismiss();
                        }

                    }
                }, null, getString(R.string.Not_saved_already));
            }
            if (!centerTipWindow.isShowing()) {
                centerTipWindow.show(this.getWindow().getDecorView());
            }
        }
    }

    /**
     * Stores the value and fills the repeat row. CozyUtils.EVERYDAY shows the Everyday string; any
     * other value is split on commas, each part is mapped by TimeUtils.getRepeatStrByInt, and the
     * parts are joined with 、. For "1,3" the builder holds two labels, each followed by 、, and the
     * last 、 is removed before display.
     */
    public void setRepeat(String day) {
        this.repeat = day;
        if (CozyUtils.EVERYDAY.equals(repeat)) {
            tvRepeat.setText(R.string.Everyday);
        } else {
            StringBuilder builder = new StringBuilder();
            String[] days = repeat.split(",");
            if (days != null && days.length > 0) {
                for (int i = 0; i < days.length; i++) {
                    builder.append(TimeUtils.getRepeatStrByInt(this, days[i]) + "、");
                }
                if (builder.toString().endsWith("、")) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                tvRepeat.setText(builder.toString());
            }
        }
    }



    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void updateSuccess() {

    }

    @Override
    public void openHomeModeTipWindow(int type) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Saves only the three launch values under the intent keys. initData reads them back and
     * rebuilds the entry from the stored record, so picks made before recreation are not carried
     * over.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putInt("com.tordavia.android.EXTRA_WORKING_TIME_INDEX", index);
    }

    /**
     * Debounces all three buttons: a tap within 350 ms of the last accepted one returns without
     * updating clickTime.
     */
    @Override
    public void onClick(View v) {
        long tmp = System.currentTimeMillis();
        if(tmp - clickTime < 350){
            return;
        }
        clickTime = tmp;
        if (v.getId() == R.id.ib_back) {
            showExitWindow();
        } else if (v.getId() == R.id.tv_confirm) {

            // canSave covers Option and range order. The range check is repeated against the
            // stored start and end before anything changes.
            if (!canSave) {
                return;
            }
            if (startWorkingTime >= endWorkingTime) {
                TordaviaToast.showTopToast(this,  getResources().getString(R.string.K2_time_select_prompt),R.drawable.top_toast_warn_icon, 0);
                return;
            }
            // An empty repeat shows a prompt and saves nothing.
            if (TextUtils.isEmpty(repeat)) {
                TordaviaToast.showTopToast(this,  getResources().getString(R.string.Please_Select_One),R.drawable.top_toast_warn_icon, 0);
            } else {
                // The identity check stops a repeated confirm, for example after a prompt window
                // was left open or dismissed, from appending the same new entry object twice.
                // Editing replaces the element at index with the copy.
                if (index == -1) {
                    if (list.isEmpty() || list.get(list.size() - 1) != cameraMultiNew) {
                        list.add(cameraMultiNew);
                    }
                } else {
                    list.set(index, cameraMultiNew);
                }

                // Each device type passes the whole list, its settings key and index to its own
                // presenter update. D4H and D4SH use the key cameraMultiNew; the others use
                // cameraMultiRange.
                switch (deviceType) {
                    default:
                        break;
                    case 26: // D4H
                        mPresenter.updateD4hSettings("cameraMultiNew", list, index);
                        break;
                    case 25: // D4SH
                        mPresenter.updateD4shSettings("cameraMultiNew", list, index);

                        break;
                    case 21: // T5
                        mPresenter.updateT5Settings("cameraMultiRange", list, index);
                        break;
                    case 27: // T6
                        T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId,0);
                        // With home mode on and cameraOff at 1, the save waits until the tip
                        // window is acknowledged; otherwise it runs at once.
                        if ( t6Record.getSettings().getHomeMode() == 1 && t6Record.getSettings().getCameraOff() == 1){
                            homeModeWindow = new NewIKnowWindow(AddCamreWorkingTImeActivity.this, null, getString(R.string.Home_mode_set_working_time_tip), null);
                            homeModeWindow.setOnClickIKnowListener(() -> mPresenter.updateT6Settings("cameraMultiRange", list, index));
                            homeModeWindow.show(getWindow().getDecorView());
                        } else {
                            mPresenter.updateT6Settings("cameraMultiRange", list, index);
                        }

                        break;
                    case 28: // T7
                        mPresenter.updateT7Settings("cameraMultiRange", list, index);
                        break;
                    case 29: // W7H
                        W7hRecord record = W7hDataUtils.getInstance().getRecord(deviceId);
                        //当保存的摄像头时间内有自动换水和自动加水
                        boolean isFlushContains = W7hUtils.getInstance().isInCameraMultiRange(cameraMultiNew, record.getSettings().getFlushTime() / 60);
                        boolean isChanchContains = W7hUtils.getInstance().isInCameraMultiRange(cameraMultiNew, record.getSettings().getWaterChangeTime() / 60);
                        boolean isFlushOpen = record.getSettings().getAutoFlush() == 1;
                        boolean isChangOpen = record.getSettings().getAutoWaterChange() == 1;
                        String timeWorkingStr;
                        // Tip choice: with both automatic actions on and both outside the range,
                        // the combined message is shown. Otherwise a flush that is on and outside
                        // gives the flush tip, then a water change that is on and outside gives
                        // its tip. An empty string means no tip, so the save runs directly.
                        // Example: flush on and outside, water change off gives the flush tip.
                        if (!isFlushContains && isFlushOpen &&!isChanchContains && isChangOpen ) {
                            timeWorkingStr = getActivity().getString(R.string.W7H_Set_Auto_Flush_Not_during_Camera_period);
                        } else if (!isFlushContains && isFlushOpen) {
                            timeWorkingStr = getActivity().getString(R.string.W7h_open_auto_wash_tip);
                        } else if (!isChanchContains && isChangOpen) {
                            timeWorkingStr = getActivity().getString(R.string.W7h_open_auto_change_water_tip);
                        } else {
                            timeWorkingStr = "";
                        }
                        // In fountain mode 3 a sensor-mode prompt comes first, and its click then
                        // follows the same tip-or-save choice as the else branch.
                        if ( record.getSettings().getFountainMode() ==  3) {
                            cameraSensorWindowTip(new SimpleTipWindow.SimpleWindowListener() {
                                @Override
                                public void onClick() {
                                    if (!TextUtils.isEmpty(timeWorkingStr)) {
                                        cameraAutoWashingWindowTip(timeWorkingStr);
                                    } else {
                                        mPresenter.updateW7hSettings("cameraMultiRange", list, index);
                                    }
                                }
                            });
                        } else {
                            if (!TextUtils.isEmpty(timeWorkingStr)) {
                                cameraAutoWashingWindowTip(timeWorkingStr);
                            } else {
                                mPresenter.updateW7hSettings("cameraMultiRange", list, index);
                            }
                        }
                        break;
                }
            }

        } else if (v.getId() == R.id.rl_repeat) {
            // Opens the repeat screen with the current repeat and request code 18. It passes the
            // record's type code, or 0 for T7 and 29 for W7H.
            switch (deviceType) {
                default:
                    break;
                case 26: // D4H
                    D4shRecord record = D4shUtils.getOrCreateD4shRecord(deviceId,1);
                    startActivityForResult(D4shWorkTimeRepeatActivity.newIntent(this, deviceId, record.getTypeCode(), repeat), 18);

                    break;
                case 25: // D4SH
                    record = D4shUtils.getOrCreateD4shRecord(deviceId,0);
                    startActivityForResult(D4shWorkTimeRepeatActivity.newIntent(this, deviceId, record.getTypeCode(), repeat), 18);

                    break;
                case 21: // T5
                    T6Record t6Record = T6Utils.getOrCreateT6RecordByDeviceId(deviceId, 1);
                    startActivityForResult(D4shWorkTimeRepeatActivity.newIntent(this, deviceId, t6Record.getTypeCode(), repeat), 18);

                    break;
                case 27: // T6
                    t6Record = T6Utils.getOrCreateT6RecordByDeviceId(deviceId, 0);
                    startActivityForResult(D4shWorkTimeRepeatActivity.newIntent(this, deviceId, t6Record.getTypeCode(), repeat), 18);
                    break;
                case 28: // T7
                    startActivityForResult(D4shWorkTimeRepeatActivity.newIntent(this, deviceId, 0, repeat), 18);
                    break;
                case 29: // W7H
                    startActivityForResult(D4shWorkTimeRepeatActivity.newIntent(this, deviceId, 29, repeat), 18);
                    break;
            }

        }
    }

    /**
     * Shows the chosen tip in a prompt window and sets the Cancel and OK labels on its buttons. OK
     * sends the W7H list to the presenter; cancel does nothing, so the settings are not sent.
     */
    public void cameraAutoWashingWindowTip(String timeWorkingStr) {
        SpannableString spannableString = new SpannableString(timeWorkingStr);
        NormalCenterTipWindow autoWashingTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                mPresenter.updateW7hSettings("cameraMultiRange", list, index);
            }

            @Override
            public void onCancelClick() {
            }
        }, getResources().getString(R.string.Prompt), spannableString);
        TextView cancel = autoWashingTipWindow.getContentView().findViewById(R.id.tv_cancel);
        cancel.setText(getString(R.string.Cancel));
        TextView ok = autoWashingTipWindow.getContentView().findViewById(R.id.tv_ok);
        ok.setText(getString(R.string.OK));
        autoWashingTipWindow.show(getWindow().getDecorView());
    }

    /**
     * Shows the fountain-mode-3 prompt centered on the window and hands its click to the given
     * listener, which decides whether to show a tip or save.
     */
    private void cameraSensorWindowTip(SimpleTipWindow.SimpleWindowListener simpleWindowListener) {
        SimpleTipWindow simpleTipWindow = new SimpleTipWindow(this, getString(R.string.Prompt), getString(R.string.Save_camera_time_when_inductive_mode), true);
        simpleTipWindow.setSimpleWindowListener(simpleWindowListener);
        simpleTipWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Any RESULT_OK result is taken as the repeat screen's choice, read from the EXTRA_STRING
     * extra, because requestCode is not checked. The new repeat goes into the working entry, the
     * period view is redrawn from a one-item list, and Option rises by one before checkTime.
     * Example: a new entry at its default range with no picks gets Option 1 and canSave true after
     * a repeat is chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String day = data.getStringExtra("com.tordavia.android.EXTRA_STRING");
            if (cameraMultiNew != null) {
                cameraMultiNew.setRpt(day);
                List<CameraMultiNew> list = new ArrayList<>();
                list.add(cameraMultiNew);
                workingTimePeriodView.setMinutesList(mPresenter.dataFormatConversion(list));
                setRepeat(day);
                Option++;
                checkTime(startWorkingTime, endWorkingTime);
            }
        }
    }

    /**
     * The hardware back key goes through showExitWindow and is consumed, so the default handling
     * does not close the screen first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            showExitWindow();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Returns this activity; the W7H branch of onClick uses it to look up tip strings.
     */
    public Activity getActivity() {
        return this;
    }
}
