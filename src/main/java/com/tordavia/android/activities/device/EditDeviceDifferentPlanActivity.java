/*
 * Lets the user add, edit or delete one meal in one day of a per-day feeder plan, then returns the
 * whole plan to the caller as JSON in the result intent. The arguments come from saved state or
 * from the launching intent built by newIntent: a device id, a numeric device type, an item
 * position (negative to add), a day index and the plan list. initData takes that day's item list
 * and loads the one device record that matches the type. Clicks open a time picker or an amount
 * picker chosen by device type, and each picker's callback writes the picked value both to the
 * screen and to the item at position. Saving checks amount, name and time, runs two checks against
 * the day's other items, and finishes with RESULT_OK; deleting removes the item and finishes the
 * same way.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.d2.widget.D2ScaleSelectWindow;
import com.tordavia.android.activities.device.component.DaggerEditDeviceDifferentPlanComponent;
import com.tordavia.android.activities.device.contract.EditDeviceDifferentPlanContract;
import com.tordavia.android.activities.device.module.EditDeviceDifferentPlanModule;
import com.tordavia.android.activities.device.presenter.EditDeviceDifferentPlanPresenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feed.widget.ScaleSelectGramWindow;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.feeder.model.DifferentFeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.widget.FeederScaleSelectWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3ScaleSelectGramWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.widget.D4ScaleSelectWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.widget.D4sScaleSelectWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.TimePickerWindow;
import com.tordavia.oversea.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each picker window opened from onClick gets this activity as its listener. The matching callback
 * below (onTimeSelect, onScaleResult or one of the two onFeederScaleResult overloads) is the only
 * way a picked value reaches the item being edited.
 */
public class EditDeviceDifferentPlanActivity extends BaseActivity<EditDeviceDifferentPlanPresenter> implements EditDeviceDifferentPlanContract.View, TimePickerWindow.onTimeSelectListener,
        D2ScaleSelectWindow.onFeederScaleResultListener, FeederScaleSelectWindow.onFeederScaleResultListener, ScaleSelectGramWindow.onScaleResultListener,
        D3ScaleSelectGramWindow.onScaleResultListener, D4ScaleSelectWindow.onFeederScaleResultListener, D4sScaleSelectWindow.onFeederScaleResultListener,
        View.OnClickListener {

    private TextView tvTime;
    private TextView tvTagPrompt;
    private EditText tvTag;
    private TextView tvFeedPrompt;
    private TextView tvFeed;
    private TextView tvFeed1;
    private TextView tvTimePrompt;
    private TextView tvSave;
    private TextView tvTimeZone;
    private LinearLayout llPlanTimezoneWarn;
    private RelativeLayout rlTime, rlTag, rlFeed, rlBg;
    private ImageView ivTimeArrow, ivTagArrow, ivFeedArrow;
    /**
     * Items of the selected day. After initData this is the list object returned by that day's
     * entry in differentFeederPlans, and position indexes into it.
     */
    private List<FeederPlanItem> feederPlanItems = new ArrayList<>();
    /**
     * position is the index of the edited item in feederPlanItems; a negative value on entry means
     * add a meal. day is the index into differentFeederPlans of the day being edited.
     */
    private int position, day;
    private long deviceId;
    /**
     * Numeric device type code. It selects which record is loaded, which amount picker opens,
     * which colours are used, and which amount fields are read and written: amount1 and amount2
     * for 20 and 25, the single amount otherwise.
     */
    private int deviceType;
    private final int INTERVAL_TIME = 5 * 60;
    /**
     * initData loads at most one of these records, the one matching deviceType, and the rest stay
     * null. Codes 25 and 26 both fill d4shRecord and differ only in the second argument of the
     * lookup.
     */
    private FeederRecord feederRecord;
    private D2Record d2Record;
    private D3Record d3Record;
    private D4Record d4Record;
    private D4sRecord d4sRecord;
    private D4shRecord d4shRecord;
    private TextView tvConfirm;
    /**
     * Built on first use by showDeleteDialog and reused on later taps.
     */
    NormalCenterTipWindow deleteDialog;

    private String feederPlanItemsStr;
    /**
     * The whole per-day plan. It is decoded from JSON in initData and encoded again into saved
     * state and into every result intent. It is null when no plan string was given.
     */
    private List<DifferentFeedPlan.FeedDailyListBean> differentFeederPlans;

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private View titleDividerLine;
    private AutoToolbar toolbar;
    /**
     * True when the screen was opened to add a meal. initData sets it from the sign of the
     * incoming position, and the amount pickers use it to choose remembered defaults instead of
     * the item's values.
     */
    private boolean isAdd = false;

    /**
     * Builds the injection component with a module that receives this view, then injects the
     * presenter into this activity.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerEditDeviceDifferentPlanComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .editDeviceDifferentPlanModule(new EditDeviceDifferentPlanModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_edit_device_different_plan;
    }

    /**
     * Writes the same keys the launching intent uses, so initData restores from either source with
     * identical reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        // Add mode stores -1 instead of the blank item's index. After recreation initData
        // therefore takes the add branch again and rebuilds the title, colours and blank item.
        outState.putInt("com.tordavia.android.EXTRA_POSITION", isAdd ? -1 : position);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER", day);
        // In add mode the blank item is left out, since initData appends it again.
        FeederPlanItem addedItem = isAdd ? feederPlanItems.remove(position) : null;
        outState.putString("com.tordavia.android.EXTRA_DEVICE_PLAN", new Gson().toJson(differentFeederPlans, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
        // Puts the blank item back at its old index, so the screen goes on editing it if the
        // activity is not destroyed.
        if (addedItem != null) {
            feederPlanItems.add(position, addedItem);
        }
    }

    /**
     * Binds the views used by the rest of the class, so it must run before any code in initData
     * that touches a view. Only save, the time row, the amount row and the delete link get click
     * listeners; the tag field is an EditText and is watched separately in initData.
     */
    private void initViews(){
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTimeZone = findViewById(R.id.tv_time_zone);
        llPlanTimezoneWarn = findViewById(R.id.ll_plan_timezone_warn);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTimePrompt = (TextView) findViewById(R.id.tv_time_prompt);
        rlTime = (RelativeLayout) findViewById(R.id.rl_time);
        ivTimeArrow = (ImageView) findViewById(R.id.iv_time_arrow);

        tvTag = (EditText) findViewById(R.id.tv_tag);
        tvTagPrompt = (TextView) findViewById(R.id.tv_tag_prompt);
        rlTag = (RelativeLayout) findViewById(R.id.rl_tag);
        ivTagArrow = (ImageView) findViewById(R.id.iv_tag_arrow);

        tvFeed = (TextView) findViewById(R.id.tv_feed);
        tvFeedPrompt = (TextView) findViewById(R.id.tv_feed_prompt);
        rlFeed = (RelativeLayout) findViewById(R.id.rl_feed);
        ivFeedArrow = (ImageView) findViewById(R.id.iv_feed_arrow);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        tvSave = (TextView) findViewById(R.id.tv_save);

        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvFeed1 = (TextView) findViewById(R.id.tv_feed1);
        tvSave.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        rlFeed.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent. A recreated screen therefore resumes with
        // the plan as edited, including picked values already written into the items.
        if(savedInstanceState!=null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            // Read without a default, so a missing key would give 0, which is the edit branch for
            // the first item.
            position = savedInstanceState.getInt("com.tordavia.android.EXTRA_POSITION");
            day = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
            String plansString = savedInstanceState.getString("com.tordavia.android.EXTRA_DEVICE_PLAN");
            if(!TextUtils.isEmpty(plansString)){
                Gson gson = new Gson();
                Type type = new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType();
                differentFeederPlans = gson.fromJson(plansString, type);
            }
        }else if(getIntent()!=null){
            // Missing extras default to 0 for id, type and day.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",0);
            // Defaults to -1 when absent, which sends initData into add mode further down.
            position = getIntent().getIntExtra("com.tordavia.android.EXTRA_POSITION",-1);
            day = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER",0);
            String plansString = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
            if(!TextUtils.isEmpty(plansString)){
                Gson gson = new Gson();
                Type type = new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType();
                differentFeederPlans = gson.fromJson(plansString, type);
            }
        }
        // Binding the views here is needed before the warning and field setup below use them.
        initViews();
        // Without a plan string the day list starts empty, so only add mode has an item to edit.
        if(differentFeederPlans==null){
            feederPlanItems = new ArrayList<>();
        }else{
            // day must be a valid index. feederPlanItems is the same list object this getter
            // returns, and every later edit goes to that object.
            feederPlanItems = differentFeederPlans.get(day).getItems();
        }
        // Only the record for this device type is looked up; a type with no branch leaves every
        // record null.
        if (deviceType == 6) {
            d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
        } else if (deviceType == 4) {
            feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceId);
        } else if (deviceType == 9) {
            d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        } else if (deviceType == 11) {
            d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        } else if (deviceType == 20) {
            d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
        } else if (deviceType == 25) {
            d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
        } else if (deviceType == 26) {
            d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
        }
        // The warning is hidden when the device's record is missing or its time zone matches the local one
        if (deviceType == -1) {
            llPlanTimezoneWarn.setVisibility(View.GONE);
        } else if (deviceType == 6 && (d2Record == null || CommonUtils.isSameTimeZoneAsLocal(d2Record.getLocale(), d2Record.getTimezone()))) {
            llPlanTimezoneWarn.setVisibility(View.GONE);
        } else if (deviceType == 4 && (feederRecord == null || CommonUtils.isSameTimeZoneAsLocal(feederRecord.getLocale(), feederRecord.getTimezone()))) {
            llPlanTimezoneWarn.setVisibility(View.GONE);
        } else if (deviceType == 9 && (d3Record == null || CommonUtils.isSameTimeZoneAsLocal(d3Record.getLocale(), d3Record.getTimezone()))) {
            llPlanTimezoneWarn.setVisibility(View.GONE);
        } else if (deviceType == 11 && (d4Record == null || CommonUtils.isSameTimeZoneAsLocal(d4Record.getLocale(), d4Record.getTimezone()))) {
            llPlanTimezoneWarn.setVisibility(View.GONE);
        } else if (deviceType == 20 && (d4sRecord == null || CommonUtils.isSameTimeZoneAsLocal(d4sRecord.getLocale(), d4sRecord.getTimezone()))) {
            llPlanTimezoneWarn.setVisibility(View.GONE);
        } else if (deviceType == 25 && (d4shRecord == null || CommonUtils.isSameTimeZoneAsLocal(d4shRecord.getLocale(), d4shRecord.getTimezone()))) {
            llPlanTimezoneWarn.setVisibility(View.GONE);
        } else if (deviceType == 26 && (d4shRecord == null || CommonUtils.isSameTimeZoneAsLocal(d4shRecord.getLocale(), d4shRecord.getTimezone()))) {
            llPlanTimezoneWarn.setVisibility(View.GONE);
        } else {
            llPlanTimezoneWarn.setVisibility(View.VISIBLE);
        }
        // A negative position means add. A blank item carrying the device id and type is appended,
        // and position becomes its index; for example, a day with 3 items gets the new one at
        // index 3.
        if (position < 0) {
            isAdd = true;
            setTitle(getResources().getString(R.string.Add_a_meal));
            // INVISIBLE keeps the delete link's space in the layout; there is nothing stored to
            // delete yet.
            tvConfirm.setVisibility(View.INVISIBLE);
            // Gray marks time and amount as not yet picked. The callbacks switch each one to
            // light_black once a value arrives.
            tvTime.setTextColor(getResources().getColor(R.color.gray));
            tvFeed.setTextColor(getResources().getColor(R.color.gray));
            FeederPlanItem feederPlanItem = new FeederPlanItem();
            feederPlanItem.setDeviceId(deviceId);
            feederPlanItem.setDeviceType(deviceType);
            feederPlanItems.add(feederPlanItem);
            position = feederPlanItems.size() - 1;
        } else {
            isAdd = false;
            setTitle(getResources().getString(R.string.Feeder_plan_item_edit));
            tvConfirm.setVisibility(View.VISIBLE);
            tvTime.setTextColor(getResources().getColor(R.color.light_black));
            tvFeed.setTextColor(getResources().getColor(R.color.light_black));
            tvFeed1.setTextColor(getResources().getColor(R.color.light_black));
            // The stored time is in seconds and is shown through the time helper with its unit.
            tvTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(this, feederPlanItems.get(position).getTime()));
            tvTag.setText(feederPlanItems.get(position).getName());

            // Each type formats the amount its own way. Type 9 shows grams directly, 20 and 25
            // show two bucket amounts, 11 and 26 scale by the record's factor, and the rest use
            // the default formatter.
            if (deviceType == 9) {
                tvFeed.setText(feederPlanItems.get(position).getAmount() + getResources().getString(R.string.Unit_g));
            } else if (deviceType == 20 || deviceType == 25) {
                // When one bucket is zero, only the other is shown, in tvFeed with that bucket's
                // icon, and tvFeed1 is hidden. Both are shown only when both amounts are non-zero.
                // If both are zero this first branch still runs and shows amount2 with the bucket
                // 2 icon.
                if (feederPlanItems.get(position).getAmount1() == 0) {
                    tvFeed1.setVisibility(View.GONE);
                    tvFeed.setText(D4sUtils.getD4AmountNumAndUnit(this, feederPlanItems.get(position).getAmount2()));
                    tvFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bucket2_name_icon), null, null, null);
                } else if (feederPlanItems.get(position).getAmount2() == 0) {
                    tvFeed1.setVisibility(View.GONE);
                    tvFeed.setText(D4sUtils.getD4AmountNumAndUnit(this, feederPlanItems.get(position).getAmount1()));
                    tvFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bucket1_name_icon), null, null, null);
                } else {
                    tvFeed1.setVisibility(View.VISIBLE);
                    tvFeed.setText(D4sUtils.getD4AmountNumAndUnit(this, feederPlanItems.get(position).getAmount1()));
                    tvFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bucket1_name_icon), null, null, null);
                    tvFeed1.setText(D4sUtils.getD4AmountNumAndUnit(this, feederPlanItems.get(position).getAmount2()));
                    tvFeed1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bucket2_name_icon), null, null, null);
                }
            } else if (deviceType == 11) {
                // Without a D4 record there is no factor, so the amount field keeps its layout
                // text.
                if (d4Record != null) {
                    tvFeed.setText(DeviceUtils.getAmountFormatDesc(d4Record.getSettings().getFactor(), feederPlanItems.get(position).getAmount(), deviceType, this));
                }
            } else if (deviceType == 26) {
                tvFeed.setText(DeviceUtils.getAmountFormatDesc(d4shRecord.getSettings().getFactor(), feederPlanItems.get(position).getAmount(), deviceType, this));
            } else {
                tvFeed.setText(DeviceUtils.getAmountFormatDesc(feederPlanItems.get(position).getAmount(), deviceType, this));
            }
        }
        // Recomputes the save button look on every change to the tag, including text set from code
        // in onTimeSelect.
        tvTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnState();
            }
        });
        // Runs once so the button matches the values just filled in.
        checkBtnState();
    }

    /**
     * Only changes how the save button looks; the click handler validates on its own. The form
     * counts as complete when the tag is non-empty and neither time nor amount still shows its
     * hint text. A complete form gets its device type's colour; a type with no branch keeps
     * whatever background it had.
     */
    private void checkBtnState() {
        if (!TextUtils.isEmpty(tvTag.getText().toString())
                && !getResources().getString(R.string.Hint_set_feeder_amount).equals(tvFeed.getText().toString())
                && !getResources().getString(R.string.Hint_set_feeder_time).equals(tvTime.getText().toString())) {
            if (deviceType == 6) {
                tvSave.setBackgroundResource(R.drawable.solid_d2_green_btn_with_radius);
            } else if (deviceType == 4) {
                tvSave.setBackgroundResource(R.drawable.solid_d2_green_btn_with_radius);
            } else if (deviceType == 9) {
                tvSave.setBackgroundResource(R.drawable.solid_d3_green_btn_with_radius);
            } else if (deviceType == 11) {
                tvSave.setBackgroundResource(R.drawable.solid_d4_yellow_btn_with_radius);
            } else if (deviceType == 20) {
                tvSave.setBackgroundResource(R.drawable.solid_d4_yellow_btn_with_radius);
            } else if (deviceType == 25) {
                tvSave.setBackgroundResource(R.drawable.solid_d4sh_orange_btn_with_radius);
            } else if (deviceType == 26) {
                tvSave.setBackgroundResource(R.drawable.solid_d4sh_orange_btn_with_radius);
            }
        } else {
            // Any missing field makes the button gray, whatever the type.
            tvSave.setBackgroundResource(R.drawable.solid_normal_gray_btn_with_radius);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in this order: amount, tag, time, then the two helper checks against the
            // day's items. The first failure shows a message and leaves the screen open.
            case R.id.tv_save:
                // Two-bucket types need at least one positive bucket amount; every other type
                // needs a positive single amount.
                if(deviceType == 20||deviceType == 25){
                    if(feederPlanItems.get(position).getAmount1()<=0&&feederPlanItems.get(position).getAmount2()<=0){
                        showMessage(getString(R.string.Hint_set_feeder_plan_amount_null));
                        return;
                    }
                }else if(feederPlanItems.get(position).getAmount()<=0){
                    showMessage(getString(R.string.Hint_set_feeder_plan_amount_null));
                    return;
                }
                String tag = this.tvTag.getEditableText().toString();
                if (CommonUtils.isEmpty(tag)) {
                    showMessage(getString(R.string.Hint_set_feeder_plan_tag_null));
                    return;
                }
                // The tag is written into the item before the time check, so it stays stored even
                // if the time check then fails.
                feederPlanItems.get(position).setName(tag);
                if(feederPlanItems.get(position).getTime()<0){
                    showMessage(getString(R.string.Hint_set_feeder_plan_time_null));
                    return;
                }
                // When the first helper returns false, the item is rejected with the invalid-time
                // message. When it passes, the second helper decides between saving at once and
                // asking the user first.
                if(BleDeviceUtils.checkPlanItemSameTime(feederPlanItems,feederPlanItems.get(position))){
                    if(BleDeviceUtils.checkPlanItemTimeBreak(feederPlanItems,feederPlanItems.get(position))){
                        // Device id and type are set on the item again, so the item carries the
                        // current device when it is sent back.
                        feederPlanItems.get(position).setDeviceId(deviceId);
                        feederPlanItems.get(position).setDeviceType(deviceType);
                        Intent result = new Intent();
                        result.putExtra("com.tordavia.android.EXTRA_POSITION", position);
                        result.putExtra("com.tordavia.android.EXTRA_INTEGER", day);
                        // The result carries the whole per-day list, not just the item. position
                        // and day tell the caller which entry changed.
                        result.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN", new Gson().toJson(differentFeederPlans, new TypeToken<List<DifferentFeederPlan>>(){}.getType()));
                        setResult(RESULT_OK, result);
                        finish();
                    }else{
                        // The helper returns a time of day in seconds, which is split into hours
                        // and minutes for the prompt. For example, 27900 gives hour 7 and minutes
                        // 45, shown as "07:45", because values under 10 get a leading zero.
                        int num=BleDeviceUtils.checkAndReturnPlanItemTimeBreak(feederPlanItems,feederPlanItems.get(position));
                        int hour=num/60/60;
                        int minutes=num%(60*60)/(60);
                        showTipWindow((hour>9?hour:"0"+hour)+":"+(minutes>9?minutes:"0"+minutes));
                    }
                }else{
                    showMessage(getString(R.string.Hint_set_feeder_plan_time_invalid));
                    return;
                }

                break;
            case R.id.rl_time:
                // The picker receives the item's current time and the device's time zone, falling
                // back to the phone's zone when the record is missing. It also receives the day
                // index and the whole plan.
                TimePickerWindow timePickerWindow = new TimePickerWindow(this, true, this);
                if(position!=-1){
                    if (deviceType == 6) {
                        timePickerWindow.setTime(feederPlanItems.get(position).getTime(), d2Record == null ? Calendar.getInstance().getTimeZone() : d2Record.getActualTimeZone());
                        timePickerWindow.setPlans(day,differentFeederPlans);
                    } else if (deviceType == 4) {
                        timePickerWindow.setTime(feederPlanItems.get(position).getTime(), feederRecord == null ? Calendar.getInstance().getTimeZone() : feederRecord.getActualTimeZone());
                        timePickerWindow.setPlans(day,differentFeederPlans);
                    } else if (deviceType == 9) {
                        timePickerWindow.setTime(feederPlanItems.get(position).getTime(), d3Record == null ? Calendar.getInstance().getTimeZone() : d3Record.getActualTimeZone());
                        timePickerWindow.setPlans(day,differentFeederPlans);
                    } else if (deviceType == 11) {
                        timePickerWindow.setTime(feederPlanItems.get(position).getTime(), d4Record == null ? Calendar.getInstance().getTimeZone() : d4Record.getActualTimeZone());
                        timePickerWindow.setPlans(day,differentFeederPlans);
                    } else if (deviceType == 20) {
                        timePickerWindow.setTime(feederPlanItems.get(position).getTime(), d4sRecord == null ? Calendar.getInstance().getTimeZone() : d4sRecord.getActualTimeZone());
                        timePickerWindow.setPlans(day,differentFeederPlans);
                    } else if (deviceType == 25) {
                        timePickerWindow.setTime(feederPlanItems.get(position).getTime(), d4shRecord == null ? Calendar.getInstance().getTimeZone() : d4shRecord.getActualTimeZone());
                        timePickerWindow.setPlans(day,differentFeederPlans);
                    } else if (deviceType == 26) {
                        timePickerWindow.setTime(feederPlanItems.get(position).getTime(), d4shRecord == null ? Calendar.getInstance().getTimeZone() : d4shRecord.getActualTimeZone());
                        timePickerWindow.setPlans(day,differentFeederPlans);
                    }
                }
                // Picker text colour follows the device type; 6, 4 and any unlisted type use the
                // default colour.
                if (deviceType == 25) {
                    timePickerWindow.setTextColor(R.color.d4sh_main_orange);
                } else if (deviceType == 9) {
                    timePickerWindow.setTextColor(R.color.d3_main_green);
                } else if (deviceType == 11 || deviceType == 20) {
                    timePickerWindow.setTextColor(R.color.d4_main_yellow);
                } else if (deviceType == 26) {
                    timePickerWindow.setTextColor(R.color.d4sh_main_orange);
                } else {
                    timePickerWindow.setTextColor(R.color.d2_main_color);
                }

                timePickerWindow.show(getWindow().getDecorView());
                break;
            case R.id.rl_feed:
                // Each device type opens its own amount picker. In add mode the starting value is
                // the last amount remembered under a per-type key; otherwise it comes from the
                // item.
                if (deviceType == 6) {
                    D2ScaleSelectWindow d2ScaleSelectWindow = new D2ScaleSelectWindow(this, true, R.color.d2_main_color, this);
                    d2ScaleSelectWindow.setBackgroundDrawable(new BitmapDrawable());
                    if(isAdd){
                        // Stored amounts are divided by 5 to get the picker step; for example, a
                        // remembered 20 starts the picker at 4.
                        d2ScaleSelectWindow.setDefaultScale(CommonUtils.getSysIntMap(this,"DEVICE_FEED_D2_LAST_AMOUNT",0)/5);
                    }else {
                        d2ScaleSelectWindow.setDefaultScale(feederPlanItems.get(position).getAmount() / 5);
                    }
                    d2ScaleSelectWindow.show(getWindow().getDecorView());
                } else if (deviceType == 4) {
                    FeederScaleSelectWindow feederScaleSelectWindow = new FeederScaleSelectWindow(this, true, R.color.d2_main_color, this);
                    feederScaleSelectWindow.setBackgroundDrawable(new BitmapDrawable());
                    if(isAdd){
                        // Same approach with a step of 20; for example, 60 starts at 3.
                        feederScaleSelectWindow.setDefaultScale(CommonUtils.getSysIntMap(this,"DEVICE_FEED_D1_LAST_AMOUNT",0)/20);
                    }else {
                        feederScaleSelectWindow.setDefaultScale(feederPlanItems.get(position).getAmount() / 20);
                    }
                    feederScaleSelectWindow.show(getWindow().getDecorView());
                } else if (deviceType == 9) {
                    D3ScaleSelectGramWindow window = new D3ScaleSelectGramWindow(this, true, R.color.d3_main_green, this);
                    if(isAdd){
                        window.setDefaultScale(CommonUtils.getSysIntMap(this,"DEVICE_FEED_D3_LAST_AMOUNT",0));
                    }else{
                        window.setDefaultScale(feederPlanItems.get(position).getAmount());
                    }
                    window.show(getWindow().getDecorView());
                } else if (deviceType == 11) {
                    // Without a D4 record there is no factor to divide by, so no picker opens.
                    if (d4Record != null) {
                        D4ScaleSelectWindow window = new D4ScaleSelectWindow(this, true, R.color.d4_main_yellow, d4Record.getSettings().getFactor(), this);
                        window.setBackgroundDrawable(new BitmapDrawable());
                        if(isAdd){
                            // The remembered amount is divided by the record's factor; integer
                            // division drops any remainder.
                            window.setDefaultScale(CommonUtils.getSysIntMap(this,"DEVICE_FEED_D4_LAST_AMOUNT",0)/d4Record.getSettings().getFactor());
                        }else{
                            window.setDefaultScale(feederPlanItems.get(position).getAmount() / d4Record.getSettings().getFactor());
                        }
                        window.show(getWindow().getDecorView());
                    }
                } else if (deviceType == 20) {
                    D4sScaleSelectWindow window = new D4sScaleSelectWindow(this, true, R.color.d4_main_yellow, this);
                    window.setBackgroundDrawable(new BitmapDrawable());
                    // Both bucket pickers list the same eleven labels, for indices 0 to 10.
                    String[] middle = {D4sUtils.getD4AmountNumAndUnit(this, 0), D4sUtils.getD4AmountNumAndUnit(this, 1),
                            D4sUtils.getD4AmountNumAndUnit(this, 2), D4sUtils.getD4AmountNumAndUnit(this, 3),
                            D4sUtils.getD4AmountNumAndUnit(this, 4), D4sUtils.getD4AmountNumAndUnit(this, 5),
                            D4sUtils.getD4AmountNumAndUnit(this, 6), D4sUtils.getD4AmountNumAndUnit(this, 7),
                            D4sUtils.getD4AmountNumAndUnit(this, 8), D4sUtils.getD4AmountNumAndUnit(this, 9),
                            D4sUtils.getD4AmountNumAndUnit(this, 10)};
                    window.setList(middle,middle);
                    if(isAdd){
                        // In add mode the remembered pair is used directly. In edit mode each
                        // stored amount is converted with its bucket's factor and parsed back to
                        // an int.
                        window.setNumberPickerValue(CommonUtils.getSysIntMap(this,"DEVICE_FEED_D4S_LAST_AMOUNT1",0),
                                CommonUtils.getSysIntMap(this,"DEVICE_FEED_D4S_LAST_AMOUNT2",0));
                    }else {
                        window.setNumberPickerValue(Integer.valueOf(D4sUtils.getAmountFormat(feederPlanItems.get(position).getAmount1(), d4sRecord.getSettings().getFactor1())),
                                Integer.valueOf(D4sUtils.getAmountFormat(feederPlanItems.get(position).getAmount2(), d4sRecord.getSettings().getFactor2())));
                    }
                    window.show(getWindow().getDecorView());
                } else if (deviceType == 26) {
                    // No record means no factor, so the picker is skipped.
                    if (d4shRecord == null) {
                        break;
                    }
                    D4ScaleSelectWindow window = new D4ScaleSelectWindow(this, true, R.color.d4sh_main_orange, d4shRecord.getSettings().getFactor(), this);
                    window.setBackgroundDrawable(new BitmapDrawable());
                    if(isAdd){
                        window.setDefaultScale(CommonUtils.getSysIntMap(this,"DEVICE_FEED_D4H_LAST_AMOUNT",0)/d4shRecord.getSettings().getFactor());
                    }else{
                        window.setDefaultScale(feederPlanItems.get(position).getAmount() / d4shRecord.getSettings().getFactor());
                    }
                    window.show(getWindow().getDecorView());
                } else if (deviceType == 25) {
                    D4sScaleSelectWindow window = new D4sScaleSelectWindow(this, true, R.color.d4sh_main_orange, this);
                    window.setBackgroundDrawable(new BitmapDrawable());
                    String[] middle = {D4sUtils.getD4AmountNumAndUnit(this, 0), D4sUtils.getD4AmountNumAndUnit(this, 1),
                            D4sUtils.getD4AmountNumAndUnit(this, 2), D4sUtils.getD4AmountNumAndUnit(this, 3),
                            D4sUtils.getD4AmountNumAndUnit(this, 4), D4sUtils.getD4AmountNumAndUnit(this, 5),
                            D4sUtils.getD4AmountNumAndUnit(this, 6), D4sUtils.getD4AmountNumAndUnit(this, 7),
                            D4sUtils.getD4AmountNumAndUnit(this, 8), D4sUtils.getD4AmountNumAndUnit(this, 9),
                            D4sUtils.getD4AmountNumAndUnit(this, 10)};
                    window.setList(middle,middle);
                    if(isAdd){
                        window.setNumberPickerValue(CommonUtils.getSysIntMap(this,"DEVICE_FEED_D4SH_LAST_AMOUNT1",0),
                                CommonUtils.getSysIntMap(this,"DEVICE_FEED_D4SH_LAST_AMOUNT2",0));
                    }else {
                        window.setNumberPickerValue(Integer.valueOf(D4shUtils.getAmountFormat(feederPlanItems.get(position).getAmount1(), d4shRecord.getSettings().getFactor1())),
                                Integer.valueOf(D4shUtils.getAmountFormat(feederPlanItems.get(position).getAmount2(), d4shRecord.getSettings().getFactor2())));
                    }
                    window.show(getWindow().getDecorView());
                } else {
                    // Any other type uses the gram picker, which reports through onScaleResult.
                    ScaleSelectGramWindow window = new ScaleSelectGramWindow(this, true, R.color.d3_main_green, this);
                    window.setDefaultScale(feederPlanItems.get(position).getAmount());
                    window.show(getWindow().getDecorView());
                }
                break;
            case R.id.tv_confirm:
                showDeleteDialog();
                break;
        }

    }

    /**
     * The item is removed and the plan returned only on OK; cancel changes nothing. The dialog is
     * kept for reuse, and the isShowing check prevents a second show while it is already up.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    // position still holds the removed index in the result, so the caller can tell
                    // which item was removed.
                    feederPlanItems.remove(position);
                    Intent result = new Intent();
                    result.putExtra("com.tordavia.android.EXTRA_POSITION", position);
                    result.putExtra("com.tordavia.android.EXTRA_INTEGER", day);
                    result.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN", new Gson().toJson(differentFeederPlans, new TypeToken<List<DifferentFeederPlan>>(){}.getType()));
                    setResult(RESULT_OK, result);
                    finish();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getResources().getString(R.string.Hint_delete_feeder_plan_item));
        }
        if (!deleteDialog.isShowing()) {
            deleteDialog.show(getWindow().getDecorView());
        }
    }

    /**
     * Pass a negative position to add a meal or a valid index to edit one; integer is the day
     * index into the list. The list is sent as JSON, so the whole plan travels in the intent as
     * one string.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, int position,int integer,List<DifferentFeedPlan.FeedDailyListBean> differentFeedPlans) {
        Intent i = new Intent(context, EditDeviceDifferentPlanActivity.class);
        i.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        i.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        i.putExtra("com.tordavia.android.EXTRA_POSITION", position);
        i.putExtra("com.tordavia.android.EXTRA_INTEGER", integer);
        i.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN", new Gson().toJson(differentFeedPlans, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
        return i;
    }

    /**
     * time is seconds since midnight and is stored on the item. If the tag is still empty, a meal
     * name derived from the time is filled in and the cursor moves to the end. Setting the tag
     * fires the watcher, and checkBtnState runs once more after the colour change.
     */
    @Override
    public void onTimeSelect(int time) {
        tvTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(this,time));
        feederPlanItems.get(position).setTime(time);
        if (CommonUtils.isEmpty(tvTag.getEditableText().toString())) {
            tvTag.setText(getDefaultFeederPlanItemNameByTime(time));
            tvTag.setSelection(tvTag.getEditableText().toString().length());
        }
        tvTime.setTextColor(getResources().getColor(R.color.light_black));

        checkBtnState();
    }

    /**
     * Maps seconds of the day to a meal name by hour bands that exclude the lower bound and
     * include the upper. For example, 36000 (10:00) is breakfast, 36001 is lunch, and 14400
     * (04:00) or any time after 21:00 is the night meal.
     */
    private String getDefaultFeederPlanItemNameByTime(int time) {
        if (time > 4 * 3600 && time <= 10 * 3600) {
            return getString(R.string.Breakfast);
        } else if (time > 10 * 3600 && time <= 14 * 3600) {
            return getString(R.string.Lunch);
        } else if (time > 14 * 3600 && time <= 17 * 3600) {
            return getString(R.string.Dim_sum);
        } else if (time > 17 * 3600 && time <= 21 * 3600) {
            return getString(R.string.Dinner);
        } else {
            return getString(R.string.Food_night);
        }
    }

    /**
     * Called by both gram pickers, type 9 and the fallback branch. The value is in grams; it is
     * shown, stored as the single amount, and remembered under the D3 key that the type 9 picker
     * reads in add mode.
     */
    @Override
    public void onScaleResult(int value) {
        int amount = value;
        tvFeed.setText(amount + getResources().getString(R.string.Unit_g));
        feederPlanItems.get(position).setAmount(amount);
        tvFeed.setTextColor(getResources().getColor(R.color.light_black));
        checkBtnState();
        CommonUtils.addSysIntMap("DEVICE_FEED_D3_LAST_AMOUNT",amount);
    }

    /**
     * Single-amount callback for the pickers of types 6, 4, 11 and 26. Types 11 and 26 format
     * through their record's factor and the rest without one. Only these four types remember the
     * amount for the next add.
     */
    @Override
    public void onFeederScaleResult(int value) {
        int amount = 0;
        amount = value;
        if (deviceType == 11) {
            tvFeed.setText(DeviceUtils.getAmountFormatDesc(d4Record.getSettings().getFactor(), amount, deviceType, this));
        } else if (deviceType == 26) {
            tvFeed.setText(DeviceUtils.getAmountFormatDesc(d4shRecord.getSettings().getFactor(), amount, deviceType, this));
        } else {
            tvFeed.setText(DeviceUtils.getAmountFormatDesc(amount, deviceType, this));
        }
        feederPlanItems.get(position).setAmount(amount);
        tvFeed.setTextColor(getResources().getColor(R.color.light_black));
        checkBtnState();
        switch (deviceType){
            case 6:
                CommonUtils.addSysIntMap("DEVICE_FEED_D2_LAST_AMOUNT",amount);
                break;
            case 4:
                CommonUtils.addSysIntMap("DEVICE_FEED_D1_LAST_AMOUNT",amount);
                break;
            case 11:
                CommonUtils.addSysIntMap("DEVICE_FEED_D4_LAST_AMOUNT",amount);
                break;
            case 26:
                CommonUtils.addSysIntMap("DEVICE_FEED_D4H_LAST_AMOUNT",amount);
                break;
        }
    }

    /**
     * Two-bucket callback used only when the type is 20 or 25; for other types it does nothing.
     * Each value goes straight into the amount formatter, as the picker labels for 0 to 10 did,
     * and is stored as amount1 or amount2 and remembered for the next add.
     */
    @Override
    public void onFeederScaleResult(int value1, int value2) {
        int amount1 = 0, amount2 = 0;
        if (deviceType == 20) {
            amount1 = value1;
            amount2 = value2;
            // When both values are zero, the amount display is cleared and turned gray. Save still
            // refuses the item, because both stored amounts are zero.
            if ((amount1 + amount2) != 0) {
                if (amount1 == 0) {
                    tvFeed1.setVisibility(View.GONE);
                    tvFeed.setText(D4sUtils.getD4AmountNumAndUnit(this, amount2));
                    tvFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().
                            getDrawable(R.drawable.bucket2_name_icon), null, null, null);
                } else if (amount2 == 0) {
                    tvFeed1.setVisibility(View.GONE);
                    tvFeed.setText(D4sUtils.getD4AmountNumAndUnit(this, amount1));
                    tvFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().
                            getDrawable(R.drawable.bucket1_name_icon), null, null, null);
                } else {
                    tvFeed1.setVisibility(View.VISIBLE);
                    tvFeed.setText(D4sUtils.getD4AmountNumAndUnit(this, amount1));
                    tvFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().
                            getDrawable(R.drawable.bucket1_name_icon), null, null, null);
                    tvFeed1.setText(D4sUtils.getD4AmountNumAndUnit(this, amount2));
                    tvFeed1.setCompoundDrawablesWithIntrinsicBounds(getResources().
                            getDrawable(R.drawable.bucket2_name_icon), null, null, null);
                }
                tvFeed.setTextColor(getResources().getColor(R.color.light_black));
                tvFeed1.setTextColor(getResources().getColor(R.color.light_black));
            } else {
                tvFeed.setTextColor(getResources().getColor(R.color.gray));
                tvFeed.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvFeed.setText("");
                tvFeed1.setVisibility(View.GONE);
            }
            // The button look is recomputed before the amounts are stored. This order does not
            // matter, because checkBtnState reads only the visible text.
            checkBtnState();
            feederPlanItems.get(position).setAmount1(amount1);
            feederPlanItems.get(position).setAmount2(amount2);
            CommonUtils.addSysIntMap("DEVICE_FEED_D4S_LAST_AMOUNT1",amount1);
            CommonUtils.addSysIntMap("DEVICE_FEED_D4S_LAST_AMOUNT2",amount2);
        } else if (deviceType == 25) {
            amount1 = value1;
            amount2 = value2;
            if ((amount1 + amount2) != 0) {
                if (amount1 == 0) {
                    tvFeed1.setVisibility(View.GONE);
                    tvFeed.setText(D4shUtils.getD4AmountNumAndUnit(this, amount2));
                    tvFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().
                            getDrawable(R.drawable.bucket2_name_icon), null, null, null);
                } else if (amount2 == 0) {
                    tvFeed1.setVisibility(View.GONE);
                    tvFeed.setText(D4shUtils.getD4AmountNumAndUnit(this, amount1));
                    tvFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().
                            getDrawable(R.drawable.bucket1_name_icon), null, null, null);
                } else {
                    tvFeed1.setVisibility(View.VISIBLE);
                    tvFeed.setText(D4shUtils.getD4AmountNumAndUnit(this, amount1));
                    tvFeed.setCompoundDrawablesWithIntrinsicBounds(getResources().
                            getDrawable(R.drawable.bucket1_name_icon), null, null, null);
                    tvFeed1.setText(D4shUtils.getD4AmountNumAndUnit(this, amount2));
                    tvFeed1.setCompoundDrawablesWithIntrinsicBounds(getResources().
                            getDrawable(R.drawable.bucket2_name_icon), null, null, null);
                }
                tvFeed.setTextColor(getResources().getColor(R.color.light_black));
                tvFeed1.setTextColor(getResources().getColor(R.color.light_black));
            } else {
                tvFeed.setTextColor(getResources().getColor(R.color.gray));
                tvFeed.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvFeed.setText("");
                tvFeed1.setVisibility(View.GONE);
            }
            checkBtnState();
            feederPlanItems.get(position).setAmount1(amount1);
            feederPlanItems.get(position).setAmount2(amount2);
            CommonUtils.addSysIntMap("DEVICE_FEED_D4SH_LAST_AMOUNT1",amount1);
            CommonUtils.addSysIntMap("DEVICE_FEED_D4SH_LAST_AMOUNT2",amount2);
        }
    }

    /**
     * Shows a full-screen prompt naming the time returned by the helper. Cancel only closes it and
     * keeps the screen open. Confirm returns the plan and finishes, just as a normal save does.
     */
    private void showTipWindow(String time) {
        View promptView = LayoutInflater.from(this).inflate(R.layout.pop_prompt_layout, null);
        EasyPopupWindow popupWindow = new EasyPopupWindow(this);
        popupWindow.setOutsideTouchable(false);
        TextView tvTitle = (TextView) promptView.findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.Prompt));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvTitle.setVisibility(View.VISIBLE);
        TextView tvCancel = (TextView) promptView.findViewById(R.id.tv_cancel);
        tvCancel.setText(getResources().getString(R.string.Cancel));
        tvCancel.setOnClickListener((v) -> popupWindow.dismiss());
        TextView tvConfrim = (TextView) promptView.findViewById(R.id.tv_confirm);
        tvConfrim.setText(getResources().getString(R.string.Confirm));
        tvConfrim.setOnClickListener((v) -> {
            popupWindow.dismiss();
            Intent result = new Intent();
            result.putExtra("com.tordavia.android.EXTRA_POSITION", position);
            result.putExtra("com.tordavia.android.EXTRA_INTEGER", day);
            result.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN", new Gson().toJson(differentFeederPlans, new TypeToken<List<DifferentFeedPlan.FeedDailyListBean>>(){}.getType()));
            setResult(RESULT_OK, result);
            finish();
        });
        TextView tvContent = (TextView) promptView.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.Feeder_prompt, time));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        popupWindow.setContentView(promptView);
        // The full-size layout makes the prompt cover the screen, and it is not outside-touchable.
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
