/*
 * Lets the user add, edit or delete one meal in a device's feeding plan, then hands the whole plan
 * back to the caller. The plan arrives as a JSON list of FeederPlanItem plus a position, and a
 * negative position appends a blank item and edits that one. The time and amount pickers report
 * back through listener callbacks that write into the item at position, and the tag field supplies
 * its name. Save checks the item against the rest of the list and returns the reserialized list
 * with RESULT_OK, and delete removes the item and returns the list the same way. For types 6, 4, 9
 * and 11 a device record is loaded; it supplies the time zone for the warning and the picker, and
 * for type 11 the amount factor.
 */
package com.tordavia.android.activities.device;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.d2.widget.D2ScaleSelectWindow;
import com.tordavia.android.activities.device.component.DaggerEditDeviceFeedComponent;
import com.tordavia.android.activities.device.contract.EditDeviceFeedContract;
import com.tordavia.android.activities.device.module.EditDeviceFeedModule;
import com.tordavia.android.activities.device.presenter.EditDeviceFeedPresenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feed.widget.ScaleSelectGramWindow;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.widget.FeederScaleSelectWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3ScaleSelectGramWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.widget.D4ScaleSelectWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.TimePickerWindow;
import com.tordavia.oversea.R;

import java.util.Calendar;
import java.util.List;

public class EditDeviceFeedActivity extends BaseActivity<EditDeviceFeedPresenter> implements EditDeviceFeedContract.View, TimePickerWindow.onTimeSelectListener, D2ScaleSelectWindow.onFeederScaleResultListener, FeederScaleSelectWindow.onFeederScaleResultListener, ScaleSelectGramWindow.onScaleResultListener, D3ScaleSelectGramWindow.onScaleResultListener, D4ScaleSelectWindow.onFeederScaleResultListener, View.OnClickListener {

    private TextView toolbarTitle;
    private TextView tvConfirm;
    private TextView tvTimePrompt;
    private ImageView ivTimeArrow;
    private TextView tvTime;
    private RelativeLayout rlTime;
    private TextView tvTagPrompt;
    private ImageView ivTagArrow;
    private EditText tvTag;
    private RelativeLayout rlTag;
    private TextView tvFeedPrompt;
    private ImageView ivFeedArrow;
    private TextView tvFeed;
    private RelativeLayout rlFeed;
    private RelativeLayout rlBg;
    private TextView tvSave;
    private LinearLayout llPlanTimezoneWarn;

    /**
     * Parsed plan; every callback reads or writes the item at position, so this list and that
     * index must be valid before any picker result arrives.
     */
    private List<FeederPlanItem> feederPlanItems;
    /**
     * The JSON exactly as received; onSaveInstanceState writes this string back, so a recreated
     * screen reparses the list as it arrived, without the appended item or any picks made so far.
     */
    private String feederPlanItemsStr;
    private long deviceId;
    private int deviceType;
    /**
     * Index of the edited item; the intent default of -1 means add, and initData then replaces it
     * with the index of the appended item.
     */
    private int position;
    /**
     * Set when the screen opened with a negative position; it picks the remembered last amount as
     * the picker default and makes the saved state hold -1 again.
     */
    private boolean isAdd;
    /**
     * Minimum spacing between two meals of the same device, in seconds: 5 * 60 = 300, so five
     * minutes.
     */
    private final int INTERVAL_TIME = 5 * 60;
    /**
     * Only the record matching deviceType is loaded in initData; the other three stay null.
     */
    private D2Record d2Record;
    private D3Record d3Record;
    private D4Record d4Record;
    private FeederRecord feederRecord;

    /**
     * Builds the Dagger component with this activity passed to the module as its view, then
     * injects the presenter field declared by BaseActivity.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

        DaggerEditDeviceFeedComponent
                .builder()
                .appComponent(appComponent)
                .editDeviceFeedModule(new EditDeviceFeedModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_edit_device_feed;
    }


    /**
     * Reads the device, position and plan, loads the device record, sets the time zone warning,
     * fills the fields for add or edit mode, and wires the tag watcher.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state is read before the intent so a recreated screen keeps the same device and
        // list; onSaveInstanceState stores -1 here for add mode.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            position = savedInstanceState.getInt("com.tordavia.android.EXTRA_POSITION");
            feederPlanItemsStr = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            // A missing position defaults to -1, which takes the add branch below.
            position = getIntent().getIntExtra("com.tordavia.android.EXTRA_POSITION", -1);
            feederPlanItemsStr = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
        }
        // Views are bound first because every branch below sets text or visibility on them.
        initViews();
        // Gson gives a null list for a null string; add mode then skips the append and position
        // stays negative.
        feederPlanItems = new Gson().fromJson(feederPlanItemsStr, new TypeToken<List<FeederPlanItem>>() {
        }.getType());

        // Types outside 6, 4, 9 and 11 load no record, so the amount and time code that reads a
        // record falls back or takes its default branch.
        if (deviceType == 6) {
            d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
        } else if (deviceType == 4) {
            feederRecord = FeederUtils.getFeederRecordByDeviceId(deviceId);
        } else if (deviceType == 9) {
            d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        } else if (deviceType == 11) {
            d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        }

        // Warn only when the device's time zone differs from the local one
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
        } else {
            // Reached when a loaded record's zone differs, and also for any type other than -1, 6,
            // 4, 9 and 11, since no branch above matches those.
            llPlanTimezoneWarn.setVisibility(View.VISIBLE);
        }
        // Add mode: a blank item carrying this device's id and type is appended and position moves
        // to its index, so a list of 3 items gives position 3.
        if (position < 0) {
            isAdd = true;
            setTitle(getResources().getString(R.string.Add_a_meal));
            // The confirm view opens the delete dialog, so it is hidden while there is no stored
            // item to delete.
            tvConfirm.setVisibility(View.GONE);
            tvTime.setTextColor(getResources().getColor(R.color.gray));
            tvFeed.setTextColor(getResources().getColor(R.color.gray));
            FeederPlanItem feederPlanItem = new FeederPlanItem();
            feederPlanItem.setDeviceId(deviceId);
            feederPlanItem.setDeviceType(deviceType);
            if (feederPlanItems != null) {
                feederPlanItems.add(feederPlanItem);
                position = feederPlanItems.size() - 1;
            }

        } else {
            // Edit mode fills time, tag and amount from the stored item; type 9 shows the raw
            // amount followed by the gram unit.
            isAdd = false;
            setTitle(getResources().getString(R.string.Feeder_plan_item_edit));
            tvConfirm.setVisibility(View.VISIBLE);
            tvTime.setTextColor(getResources().getColor(R.color.light_black));
            tvFeed.setTextColor(getResources().getColor(R.color.light_black));
            tvTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(this, feederPlanItems.get(position).getTime()));
            tvTag.setText(feederPlanItems.get(position).getName());
            if (deviceType == 9) {
                tvFeed.setText(feederPlanItems.get(position).getAmount() + getResources().getString(R.string.Unit_g));
            } else if (deviceType == 11) {
                // Type 11 formats with the settings factor of d4Record when the record was loaded
                // above, and without a factor otherwise.
                tvFeed.setText(d4Record != null ? DeviceUtils.getAmountFormatDesc(d4Record.getSettings().getFactor(), feederPlanItems.get(position).getAmount(), deviceType, this) : DeviceUtils.getAmountFormatDesc(feederPlanItems.get(position).getAmount(), deviceType, this));
            } else {
                tvFeed.setText(DeviceUtils.getAmountFormatDesc(feederPlanItems.get(position).getAmount(), deviceType, this));
            }
        }
        // Every tag edit re-runs checkBtnState so the save button look follows the text.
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
        // Initial check so the button already reflects the prefilled values in edit mode.
        checkBtnState();
    }

    /**
     * Binds the views; only the save view, the time row, the feed row and the confirm view get
     * click listeners, and all of them route to onClick.
     */
    private void initViews() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvTimePrompt = (TextView) findViewById(R.id.tv_time_prompt);
        ivTimeArrow = (ImageView) findViewById(R.id.iv_time_arrow);
        tvTime = (TextView) findViewById(R.id.tv_time);
        rlTime = (RelativeLayout) findViewById(R.id.rl_time);
        tvTagPrompt = (TextView) findViewById(R.id.tv_tag_prompt);
        ivTagArrow = (ImageView) findViewById(R.id.iv_tag_arrow);
        tvTag = (EditText) findViewById(R.id.tv_tag);
        rlTag = (RelativeLayout) findViewById(R.id.rl_tag);
        tvFeedPrompt = (TextView) findViewById(R.id.tv_feed_prompt);
        ivFeedArrow = (ImageView) findViewById(R.id.iv_feed_arrow);
        tvFeed = (TextView) findViewById(R.id.tv_feed);
        rlFeed = (RelativeLayout) findViewById(R.id.rl_feed);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        tvSave = (TextView) findViewById(R.id.tv_save);
        llPlanTimezoneWarn = findViewById(R.id.ll_plan_timezone_warn);
        tvSave.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        rlFeed.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Only the save button's background changes; taps are still handled, and onClick does its own
     * checks. It turns gray while the tag is empty or the feed or time text still equals its hint
     * string; otherwise types 6, 4, 9 and 11 get their own colour, and any other type keeps its
     * current background.
     */
    private void checkBtnState() {
        if (TextUtils.isEmpty(tvTag.getText().toString()) || getResources().getString(R.string.Hint_set_feeder_amount).equals(tvFeed.getText().toString()) || getResources().getString(R.string.Hint_set_feeder_time).equals(tvTime.getText().toString())) {
            tvSave.setBackgroundResource(R.drawable.solid_normal_gray_btn_with_radius);
        } else {
            if (deviceType == 6) {
                tvSave.setBackgroundResource(R.drawable.solid_d2_green_btn_with_radius);
            } else if (deviceType == 4) {
                tvSave.setBackgroundResource(R.drawable.solid_d2_green_btn_with_radius);
            } else if (deviceType == 9) {
                tvSave.setBackgroundResource(R.drawable.solid_d3_green_btn_with_radius);
            } else if (deviceType == 11) {
                tvSave.setBackgroundResource(R.drawable.solid_d4_yellow_btn_with_radius);
            }
        }
    }

    /**
     * Dispatches the four clickable views: save validates and returns the plan, the rows open
     * pickers, and confirm asks before deleting.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_save) {
            // Save checks run in order (amount, name, time, the two BleDeviceUtils checks, then
            // the spacing loop); the first failure shows a message and returns without setting a
            // result.
            if (feederPlanItems.get(position).getAmount() <= 0) {
                showMessage(getString(R.string.Hint_set_feeder_plan_amount_null));
                return;
            }
            String name = tvTag.getEditableText().toString();
            if (CommonUtils.isEmpty(name)) {
                showMessage(getString(R.string.Hint_set_feeder_plan_tag_null));
                return;
            }
            // The name is stored before the time checks, so it stays in the in-memory item even
            // when a later check rejects the save.
            feederPlanItems.get(position).setName(name);
            // A negative time is rejected as a time the user has not picked.
            if (feederPlanItems.get(position).getTime() < 0) {
                showMessage(getString(R.string.Hint_set_feeder_plan_time_null));
                return;
            } else if (!BleDeviceUtils.checkPlanItemSameTime(feederPlanItems, feederPlanItems.get(position))) {
                showMessage(getString(R.string.Hint_set_feeder_plan_time_invalid));
                return;
            } else if (!BleDeviceUtils.checkPlanItemTimeBreak(feederPlanItems, feederPlanItems.get(position))) {
                showMessage(getString(R.string.Hint_set_d2_plan_time_break));
                return;
            }
            feederPlanItems.get(position).setDeviceId(deviceId);
            feederPlanItems.get(position).setDeviceType(deviceType);
            if (feederPlanItems != null) {
                // Reject a meal closer than INTERVAL_TIME seconds to another meal of the same device
                for (int i = 0; i < feederPlanItems.size(); i++) {
                    int time = feederPlanItems.get(position).getTime();
                    // Example: times 28800 and 29000 differ by 200, which is under 300, so the
                    // save is refused; 28800 and 29100 differ by exactly 300 and pass.
                    boolean verifyTime = Math.abs(feederPlanItems.get(i).getTime() - time) < INTERVAL_TIME ? true : false;
                    if (feederPlanItems.get(i).getDeviceId() == feederPlanItems.get(position).getDeviceId()
                            && feederPlanItems.get(i).getDeviceType() == feederPlanItems.get(position).getDeviceType()
                            && verifyTime && position != i) {
                        TordaviaToast.showToast(getString(R.string.Hint_set_d2_plan_time_break));
                        return;
                    }
                }
            }

            // The result holds the full list plus the edited index, so the caller replaces its
            // whole plan rather than one entry.
            Intent intent = new Intent();
            intent.putExtra("com.tordavia.android.EXTRA_POSITION", position);
            String feederPlanItemsListStr = new Gson().toJson(feederPlanItems, new TypeToken<List<FeederPlanItem>>() {
            }.getType());
            intent.putExtra("com.tordavia.android.EXTRA_STRING", feederPlanItemsListStr);
            setResult(RESULT_OK, intent);
            finish();

        } else if (id == R.id.rl_time) {
            // The picker starts at the item's stored time only for types 6, 4, 9 and 11, shown in
            // the record's actual time zone or the phone's zone when no record was loaded; other
            // types open with the window's own default.
            TimePickerWindow timePickerWindow = new TimePickerWindow(EditDeviceFeedActivity.this, true, this);
            if (position != -1) {
                if (deviceType == 6) {
                    timePickerWindow.setTime(feederPlanItems.get(position).getTime(), d2Record == null ? Calendar.getInstance().getTimeZone() : d2Record.getActualTimeZone());
                } else if (deviceType == 4) {
                    timePickerWindow.setTime(feederPlanItems.get(position).getTime(), feederRecord == null ? Calendar.getInstance().getTimeZone() : feederRecord.getActualTimeZone());
                } else if (deviceType == 9) {
                    timePickerWindow.setTime(feederPlanItems.get(position).getTime(), d3Record == null ? Calendar.getInstance().getTimeZone() : d3Record.getActualTimeZone());
                } else if (deviceType == 11) {
                    timePickerWindow.setTime(feederPlanItems.get(position).getTime(), d4Record == null ? Calendar.getInstance().getTimeZone() : d4Record.getActualTimeZone());
                }
            }

            // The picker's text colour matches the device theme: d3 green for 9, d4 yellow for 11,
            // and the d2 colour for every other type.
            if (deviceType == 9) {
                timePickerWindow.setTextColor(R.color.d3_main_green);
            } else if (deviceType == 11) {
                timePickerWindow.setTextColor(R.color.d4_main_yellow);
            } else {
                timePickerWindow.setTextColor(R.color.d2_main_color);
            }
            timePickerWindow.show(getWindow().getDecorView());

        } else if (id == R.id.rl_feed) {
            // Each window counts in steps, so its default scale is amount divided by the step with
            // integer division: step 5 for type 6, 20 for type 4, 1 for type 9, the record factor
            // for type 11. Example: 45 on type 4 gives scale 2.
            if (deviceType == 6) {
                D2ScaleSelectWindow timePickerWindow = new D2ScaleSelectWindow(EditDeviceFeedActivity.this, true, R.color.d2_main_color, this);
                timePickerWindow.setBackgroundDrawable(new BitmapDrawable());
                if (isAdd) {
                    // Add mode starts from the last amount saved under this type's key, or 0 when
                    // none was saved.
                    timePickerWindow.setDefaultScale(CommonUtils.getSysIntMap(EditDeviceFeedActivity.this, "DEVICE_FEED_D2_LAST_AMOUNT", 0) / 5);
                } else {
                    timePickerWindow.setDefaultScale(feederPlanItems.get(position).getAmount() / 5);
                }
                timePickerWindow.show(getWindow().getDecorView());
            } else if (deviceType == 4) {
                FeederScaleSelectWindow timePickerWindow = new FeederScaleSelectWindow(EditDeviceFeedActivity.this, true, R.color.d2_main_color, this);
                timePickerWindow.setBackgroundDrawable(new BitmapDrawable());
                if (isAdd) {
                    timePickerWindow.setDefaultScale(CommonUtils.getSysIntMap(EditDeviceFeedActivity.this, "DEVICE_FEED_D1_LAST_AMOUNT", 0) / 20);
                } else {
                    timePickerWindow.setDefaultScale(feederPlanItems.get(position).getAmount() / 20);
                }
                timePickerWindow.show(getWindow().getDecorView());
            } else if (deviceType == 9) {
                D3ScaleSelectGramWindow timePickerWindow = new D3ScaleSelectGramWindow(EditDeviceFeedActivity.this, true, R.color.d3_main_green, this);
                if (isAdd) {
                    timePickerWindow.setDefaultScale(CommonUtils.getSysIntMap(EditDeviceFeedActivity.this, "DEVICE_FEED_D3_LAST_AMOUNT", 0));
                } else {
                    timePickerWindow.setDefaultScale(feederPlanItems.get(position).getAmount());
                }
                timePickerWindow.show(getWindow().getDecorView());
            } else if (deviceType == 11) {
                // The type 11 window needs the record's factor, so without a record the feed row
                // does nothing.
                if (d4Record == null) {
                    return;
                }
                D4ScaleSelectWindow timePickerWindow = new D4ScaleSelectWindow(EditDeviceFeedActivity.this, true, R.color.d4_main_yellow, d4Record.getSettings().getFactor(), this);
                timePickerWindow.setBackgroundDrawable(new BitmapDrawable());
                if (isAdd) {
                    timePickerWindow.setDefaultScale(CommonUtils.getSysIntMap(EditDeviceFeedActivity.this, "DEVICE_FEED_D4_LAST_AMOUNT", 0) / d4Record.getSettings().getFactor());
                } else {
                    timePickerWindow.setDefaultScale(feederPlanItems.get(position).getAmount() / d4Record.getSettings().getFactor());
                }
                timePickerWindow.show(getWindow().getDecorView());
            } else {
                // Any other type gets the gram window, which always starts at the item's amount
                // and reports through onScaleResult.
                ScaleSelectGramWindow timePickerWindow = new ScaleSelectGramWindow(EditDeviceFeedActivity.this, true, R.color.d3_main_green, this);
                timePickerWindow.setDefaultScale(feederPlanItems.get(position).getAmount());
                timePickerWindow.show(getWindow().getDecorView());
            }

        } else if (id == R.id.tv_confirm) {
            showDeleteDialog();

        }
    }

    /**
     * Shows a non-cancellable confirmation; OK removes the item and finishes with the list, while
     * Cancel only closes the dialog and leaves the screen open.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_feeder_plan_item)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Items after the removed one shift down by one index; the result still
                        // carries the removed index.
                        feederPlanItems.remove(position);
                        Intent intent = new Intent();
                        intent.putExtra("com.tordavia.android.EXTRA_POSITION", position);
                        String feederPlanItemsListStr = new Gson().toJson(feederPlanItems, new TypeToken<List<FeederPlanItem>>() {
                        }.getType());
                        intent.putExtra("com.tordavia.android.EXTRA_STRING", feederPlanItemsListStr);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }

    /**
     * Stores -1 for add mode so a restore appends a fresh item to the reparsed list instead of
     * pointing at an index the original JSON does not have.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putInt("com.tordavia.android.EXTRA_POSITION", isAdd ? -1 : position);
        outState.putString("com.tordavia.android.EXTRA_STRING", feederPlanItemsStr);
    }

    /**
     * Builds the launch intent with the same keys initData reads; a negative position opens the
     * screen in add mode.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, int position, String planItems) {
        Intent mIntent = new Intent(context, EditDeviceFeedActivity.class);
        mIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        mIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        mIntent.putExtra("com.tordavia.android.EXTRA_POSITION", position);
        mIntent.putExtra("com.tordavia.android.EXTRA_STRING", planItems);
        return mIntent;
    }

    /**
     * Receives the picked time in seconds, stores it on the item and shows it formatted; a default
     * name is filled only when the tag is empty, with the cursor moved to its end.
     */
    @Override
    public void onTimeSelect(int timeSelected) {
        tvTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(this, timeSelected));
        feederPlanItems.get(position).setTime(timeSelected);
        if (CommonUtils.isEmpty(tvTag.getEditableText().toString())) {
            tvTag.setText(getDefaultFeederPlanItemNameByTime(timeSelected));
            tvTag.setSelection(tvTag.getEditableText().toString().length());
        }
        tvTime.setTextColor(getResources().getColor(R.color.light_black));
        checkBtnState();
    }

    /**
     * Seconds of the day map to a default name with an exclusive lower and inclusive upper bound:
     * (4:00, 10:00] breakfast, (10:00, 14:00] lunch, (14:00, 17:00] dim sum, (17:00, 21:00]
     * dinner, else the night meal. Example: 36000 gives Breakfast and 36001 gives Lunch.
     */
    private String getDefaultFeederPlanItemNameByTime(int time) {
        if (time > 14400 && time <= 36000) {
            return getString(R.string.Breakfast);
        } else if (time > 36000 && time <= 50400) {
            return getString(R.string.Lunch);
        } else if (time > 50400 && time <= 61200) {
            return getString(R.string.Dim_sum);
        } else if (time > 61200 && time <= 75600) {
            return getString(R.string.Dinner);
        } else {
            return getString(R.string.Food_night);
        }
    }

    /**
     * Result of the two gram windows (type 9 and the default branch); the text is grams, and the
     * amount is always remembered under the D3 key, whatever the type.
     */
    @Override
    public void onScaleResult(int amount) {
        tvFeed.setText(amount + getResources().getString(R.string.Unit_g));
        feederPlanItems.get(position).setAmount(amount);
        tvFeed.setTextColor(getResources().getColor(R.color.light_black));
        checkBtnState();
        CommonUtils.addSysIntMap("DEVICE_FEED_D3_LAST_AMOUNT", amount);
    }

    /**
     * Result of the D2, Feeder and D4 windows; type 11 text uses the record's factor, while types
     * 4 and 6 pass the number part separately so TextUtil can style it within the full text.
     */
    @Override
    public void onFeederScaleResult(int amount) {

        if (deviceType == 11) {
            tvFeed.setText(DeviceUtils.getAmountFormatDesc(d4Record.getSettings().getFactor(), amount, deviceType, this));
        } else if (deviceType == 4) {
            String desc1 = FeederUtils.getAmountFormat(amount) + getString(FeederUtils.getFeederAmountUnit(amount));
            String desc2 = FeederUtils.getAmountFormat(amount);
            SpannableString spannableString = new SpannableString(desc1);
            spannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, desc1, desc2, -1, 20, false);
            tvFeed.setText(spannableString);
        } else if (deviceType == 6) {
            String desc1 = D2Utils.getAmountFormat(amount) + getString(D2Utils.getD2AmountUnit(amount));
            String desc2 = D2Utils.getAmountFormat(amount);
            SpannableString spannableString = new SpannableString(desc1);
            spannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, desc1, desc2, -1, 20, false);
            tvFeed.setText(spannableString);
        } else {
            tvFeed.setText(amount + CommonUtils.getAppContext().getResources().getString(R.string.Unit_g));
        }

        // The raw amount is stored on the item whatever format was shown above.
        feederPlanItems.get(position).setAmount(amount);
        tvFeed.setTextColor(getResources().getColor(R.color.light_black));
        checkBtnState();
        // Remembers the amount under the key the feed row reads for that type in add mode; a type
        // without a case here remembers nothing.
        switch (deviceType) {
            case 26:
                CommonUtils.addSysIntMap("DEVICE_FEED_D4H_LAST_AMOUNT", amount);
                break;
            case 6:
                CommonUtils.addSysIntMap("DEVICE_FEED_D2_LAST_AMOUNT", amount);
                break;
            case 11:
                CommonUtils.addSysIntMap("DEVICE_FEED_D4_LAST_AMOUNT", amount);
                break;
            case 4:
                CommonUtils.addSysIntMap("DEVICE_FEED_D1_LAST_AMOUNT", amount);
                break;
            default:
                break;
        }
    }

}
