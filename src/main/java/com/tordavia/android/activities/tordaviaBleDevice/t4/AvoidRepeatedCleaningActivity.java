/*
 * Shows and edits three device settings for one device, given by id and type code: an avoid-repeat
 * switch, an interval picked from a fixed list, and an underweight switch. The id and type come
 * from the saved state or the launching intent. The interval labels are then built and the
 * presenter is handed the device. Each of three setupView overloads takes a device record, stores
 * it, and sets the rows' checked state and visibility from its settings. User actions in onClick
 * and in the interval picker are routed by deviceType to one of four presenter update methods,
 * each given a setting name and the new value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.UnderweightNotCleanActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerAvoidRepeatedCleaningComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.AvoidRepeatedCleaningContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.AvoidRepeatedCleaningPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.widget.frame.TipWindow;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the last record shown for each family in t3Record, t4Record or t6Record, depending on
 * which setupView overload ran; deviceType decides which one the picker reads and which presenter
 * update method is called.
 */
public class AvoidRepeatedCleaningActivity extends BaseActivity<AvoidRepeatedCleaningPresenter> implements AvoidRepeatedCleaningContract.View, View.OnClickListener {

    /**
     * 设备id
     */
    private long deviceId;
    
    /**
     * 设备类型
     */
    private int deviceType;

    /**
     * Filled by initTimeData with 61 entries, 0 through 60, each followed by the short minute
     * unit.
     */
    private List<String> waitMinList = new ArrayList<>();

    /**
     * Maps autoIntervalMin values to display labels. LinkedHashMap keeps insertion order, so a
     * key's position equals its picker row index; for example key 900 sits at index 3 and is shown
     * as 15 plus the minute unit.
     */
    private Map<Integer, String> intervalMinSec = new LinkedHashMap<>();

    /**
     * Held so showCreatePetWindow can skip building a second prompt while one is visible, and so
     * the prompt's own buttons can dismiss it.
     */
    private TipWindow createPetWindow;

    /**
     * Last record passed to the matching setupView; showIntervalTimeWindow reads it when
     * deviceType is 7.
     */
    private T3Record t3Record;

    /**
     * Last record passed to the matching setupView; showIntervalTimeWindow reads it when
     * deviceType is 15.
     */
    private T4Record t4Record;

    /**
     * Last record passed to the matching setupView; showIntervalTimeWindow reads it when
     * deviceType is 27 or 21.
     */
    private T6Record t6Record;

    /**
     * Bound by initViews and null until initData runs it.
     */
    TextView tvAvoidRepeatedCleaning;
    CheckBox cbAvoidRepeatedCleaning;
    RelativeLayout rlAvoidRepeatedCleaning;
    ImageView ivIntervalTimeIcon;
    TextView tvIntervalTimeTitle;
    TextView tvIntervalTimeState;
    ImageView ivIntervalTimeArrowIcon;
    TextView tvIntervalTimeContent;
    RelativeLayout rlIntervalTime;
    TextView tvUnderweightNotClean;
    CheckBox cbUnderweightNotClean;
    TextView tvUnderweightNotCleanPrompt;
    RelativeLayout rlUnderweightNotClean;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component with this activity as the view and injects it, which
        // fills mPresenter, used by initData and by every settings update.
        DaggerAvoidRepeatedCleaningComponent
            .builder()
            .appComponent(appComponent)
                .view(this)
            .build()
            .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout resource for this screen; initViews later looks up its views by id.
        return R.layout.activity_avoid_repeated_cleaning;
    }

    /**
     * Registers this activity as click listener for both checkboxes, the interval row and the
     * underweight label, so onClick can dispatch by view id.
     */
    private void initViews() {
        tvAvoidRepeatedCleaning = findViewById(R.id.tv_avoid_repeated_cleaning);
        cbAvoidRepeatedCleaning = findViewById(R.id.cb_avoid_repeated_cleaning);
        rlAvoidRepeatedCleaning = findViewById(R.id.rl_avoid_repeated_cleaning);
        ivIntervalTimeIcon = findViewById(R.id.iv_interval_time_icon);
        tvIntervalTimeTitle = findViewById(R.id.tv_interval_time_title);
        tvIntervalTimeState = findViewById(R.id.tv_interval_time_state);
        ivIntervalTimeArrowIcon = findViewById(R.id.iv_interval_time_arrow_icon);
        tvIntervalTimeContent = findViewById(R.id.tv_interval_time_content);
        rlIntervalTime = findViewById(R.id.rl_interval_time);
        tvUnderweightNotClean = findViewById(R.id.tv_underweight_not_clean);
        cbUnderweightNotClean = findViewById(R.id.cb_underweight_not_clean);
        tvUnderweightNotCleanPrompt = findViewById(R.id.tv_underweight_not_clean_prompt);
        rlUnderweightNotClean = findViewById(R.id.rl_underweight_not_clean);

        cbAvoidRepeatedCleaning.setOnClickListener(this);
        cbUnderweightNotClean.setOnClickListener(this);
        rlIntervalTime.setOnClickListener(this);
        tvUnderweightNotClean.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // A saved bundle takes precedence over the intent, so a recreated activity keeps the
        // device it was showing. Both sources use the same keys as newIntent and
        // onSaveInstanceState, and a missing intent extra gives 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(getString(R.string.Interval_time));
        // Labels are built before the presenter gets the device, because setupView looks its label
        // up in intervalMinSec and an empty map yields null text.
        initTimeData();
        mPresenter.initParams(deviceId, deviceType);
    }

    /**
     * The extra keys must match the ones initData reads. deviceTypeCode becomes deviceType, which
     * picks the update path: 7, 15, 27 or 21.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceTypeCode) {
        Intent intent = new Intent(context, AvoidRepeatedCleaningActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceTypeCode);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists id and type under the same keys initData reads on recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }
 
    /**
     * Stores the record and mirrors its settings. The interval label comes from intervalMinSec:
     * for example autoIntervalMin 1800 shows 30 plus the minute unit, and a value not in the map
     * gives null text. With avoidRepeat 1 the interval row is shown. The underweight row is shown,
     * with its checkbox set from underweight, only when getDeviceShared is null. Otherwise both
     * rows are hidden.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupView(T4Record record) {
        t4Record = record;
        tvIntervalTimeState.setText(intervalMinSec.get(record.getSettings().getAutoIntervalMin()));
        cbAvoidRepeatedCleaning.setChecked(record.getSettings().getAvoidRepeat() == 1);
        if (record.getSettings().getAvoidRepeat() == 1) {
            rlIntervalTime.setVisibility(View.VISIBLE);
            if (record.getDeviceShared() != null) {
                rlUnderweightNotClean.setVisibility(View.GONE);
            } else {
                rlUnderweightNotClean.setVisibility(View.VISIBLE);
                cbUnderweightNotClean.setChecked(record.getSettings().getUnderweight() == 1);
            }
        } else {
            rlIntervalTime.setVisibility(View.GONE);
            rlUnderweightNotClean.setVisibility(View.GONE);
        }

        // Tapping the compound drawable (start side in RTL, end side otherwise) opens the details
            tvUnderweightNotClean.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // getCompoundDrawables returns left, top, right, bottom, so index 0 is the
                        // left drawable and 2 the right one; the language check picks which side
                        // holds the icon.
                        Drawable drawable = tvUnderweightNotClean.getCompoundDrawables()[CommonUtils.isLanguageIsIw() ? 0 : 2];
                        if (drawable != null) {
                            // Hit test against the drawable's width. On the right side, with a 400
                            // px wide label and a 48 px drawable, only an up event past x 352
                            // counts; on the left side, x must be below 48.
                            float w = drawable.getBounds().width();
                            float x = event.getX();
                            if (CommonUtils.isLanguageIsIw()) {
                                if (x < w) {
                                    // Opens the details screen with 15 as its type argument and
                                    // false as its last flag, while onClick passes deviceType and
                                    // true.
                                    launchActivity(UnderweightNotCleanActivity.newIntent(AvoidRepeatedCleaningActivity.this,deviceId,15,false));
                                }
                            } else {
                                if (x > tvUnderweightNotClean.getWidth() - w) {
                                    launchActivity(UnderweightNotCleanActivity.newIntent(AvoidRepeatedCleaningActivity.this,deviceId,15,false));
                                }
                            }
                        }
                    }
                    // Returns true for every event, so this listener consumes all touches on the
                    // label, not only taps on the drawable.
                    return true;
                }
            });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupView(T3Record record) {
        // Same flow as the other overloads, keeping the record in t3Record for the picker.
        t3Record = record;
        tvIntervalTimeState.setText(intervalMinSec.get(record.getSettings().getAutoIntervalMin()));
        cbAvoidRepeatedCleaning.setChecked(record.getSettings().getAvoidRepeat() == 1);
        if (record.getSettings().getAvoidRepeat() == 1) {
            rlIntervalTime.setVisibility(View.VISIBLE);
            if (record.getDeviceShared() != null) {
                rlUnderweightNotClean.setVisibility(View.GONE);
            } else {
                rlUnderweightNotClean.setVisibility(View.VISIBLE);
                cbUnderweightNotClean.setChecked(record.getSettings().getUnderweight() == 1);
            }
        } else {
            rlIntervalTime.setVisibility(View.GONE);
            rlUnderweightNotClean.setVisibility(View.GONE);
        }

        // Each setupView call sets a new touch listener, which replaces the earlier one on the
        // label.
        tvUnderweightNotClean.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawable = tvUnderweightNotClean.getCompoundDrawables()[CommonUtils.isLanguageIsIw() ? 0 : 2];
                    if (drawable != null) {
                        float w = drawable.getBounds().width();
                        float x = event.getX();
                        if (CommonUtils.isLanguageIsIw()) {
                            if (x < w) {
                                // Passes 7 as the type argument to the details screen.
                                launchActivity(UnderweightNotCleanActivity.newIntent(AvoidRepeatedCleaningActivity.this,deviceId,7,false));
                            }
                        } else {
                            if (x > tvUnderweightNotClean.getWidth() - w) {
                                launchActivity(UnderweightNotCleanActivity.newIntent(AvoidRepeatedCleaningActivity.this,deviceId,7,false));
                            }
                        }
                    }
                }
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupView(T6Record record) {
        // Keeps the record in t6Record, which the picker reads for both deviceType 27 and 21.
        t6Record = record;
        tvIntervalTimeState.setText(intervalMinSec.get(record.getSettings().getAutoIntervalMin()));
        cbAvoidRepeatedCleaning.setChecked(record.getSettings().getAvoidRepeat() == 1);
        if (record.getSettings().getAvoidRepeat() == 1) {
            rlIntervalTime.setVisibility(View.VISIBLE);
            if (record.getDeviceShared() != null) {
                rlUnderweightNotClean.setVisibility(View.GONE);
            } else {
                rlUnderweightNotClean.setVisibility(View.VISIBLE);
                cbUnderweightNotClean.setChecked(record.getSettings().getUnderweight() == 1);
            }
        } else {
            rlIntervalTime.setVisibility(View.GONE);
            rlUnderweightNotClean.setVisibility(View.GONE);
        }

        tvUnderweightNotClean.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawable = tvUnderweightNotClean.getCompoundDrawables()[CommonUtils.isLanguageIsIw() ? 0 : 2];
                    if (drawable != null) {
                        float w = drawable.getBounds().width();
                        float x = event.getX();
                        if (CommonUtils.isLanguageIsIw()) {
                            if (x < w) {
                                // The type argument comes from the record: typeCode 0 passes 27,
                                // and any other value passes 21.
                                launchActivity(UnderweightNotCleanActivity.newIntent(AvoidRepeatedCleaningActivity.this,deviceId,
                                        record.getTypeCode() == 0 ? 27 : 21, false));
                            }
                        } else {
                            if (x > tvUnderweightNotClean.getWidth() - w) {
                                launchActivity(UnderweightNotCleanActivity.newIntent(AvoidRepeatedCleaningActivity.this,deviceId,
                                        record.getTypeCode() == 0 ? 27 : 21, false));
                            }
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Labels are built from string resources, so they follow the current locale; intervalMinSec
     * gets 11 entries in ascending key order.
     */
    private void initTimeData() {
        for (int i = 0; i <= 60; i++) {
            waitMinList.add(i + getResources().getString(R.string.Unit_minute_short));
        }
        // Key 0 maps to the no-limit label. Keys from 3600 up get an hour part; for example 5400
        // builds 1 plus the hour unit plus 30 plus the minute unit.
        intervalMinSec.put(0, getResources().getString(R.string.Do_not_limit));
        intervalMinSec.put(300, "5" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(600, "10" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(900, "15" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(1800, "30" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(2700, "45" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(3600, "1" + getResources().getString(R.string.Unit_hour_short));
        intervalMinSec.put(4500, "1" + getResources().getString(R.string.Unit_hour_short) + "15" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(5400, "1" + getResources().getString(R.string.Unit_hour_short) + "30" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(6300, "1" + getResources().getString(R.string.Unit_hour_short) + "45" + getResources().getString(R.string.Unit_minute_short));
        intervalMinSec.put(7200, "2" + getResources().getString(R.string.Unit_hour_short));
    }

    /**
     * Opens a single-column picker of the interval labels, preselected at the current value, and
     * sends the chosen key to the presenter. It reads the record for deviceType, so the matching
     * setupView must have stored one first.
     */
    private void showIntervalTimeWindow() {
        // Index of the current interval; equals the number of entries when none matches
        int seletedCheckValue = 0;
        // Keys come out in insertion order, so index i here matches row i of the labels set on the
        // picker below.
        Object[] values = intervalMinSec.keySet().toArray();
        // Counts up until the stored record's autoIntervalMin equals a key; for example 1800 stops
        // at index 4.
        for (int i = 0; i < values.length; i++) {
            if ((deviceType == 7
                    && t3Record.getSettings().getAutoIntervalMin() == (Integer) values[i])
                    || (deviceType == 15
                    && t4Record.getSettings().getAutoIntervalMin() == (Integer) values[i])
                    || (deviceType == 27
                    && t6Record.getSettings().getAutoIntervalMin() == (Integer) values[i])
                    || (deviceType == 21
                    && t6Record.getSettings().getAutoIntervalMin() == (Integer) values[i])) {
                break;
            }
            seletedCheckValue++;
        }

        int selectValue = seletedCheckValue;
        OptionsPickerView optionPickDate = new OptionsPickerBuilder(AvoidRepeatedCleaningActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (deviceType == 7) {
                    mPresenter.updateT3DeviceSettings("autoIntervalMin", (Integer) intervalMinSec.keySet().toArray()[options1]);
                } else if (deviceType == 15) {
                    mPresenter.updateT4DeviceSettings("autoIntervalMin", (Integer) intervalMinSec.keySet().toArray()[options1]);
                } else if (deviceType == 27) {
                    mPresenter.updateT6DeviceSettings("autoIntervalMin", (Integer) intervalMinSec.keySet().toArray()[options1]);
                } else if (deviceType == 21) {
                    mPresenter.updateT5DeviceSettings("autoIntervalMin", (Integer) intervalMinSec.keySet().toArray()[options1]);
                }
            }
        })
                .setCancelText(getString(R.string.Cancel))
                .setSubmitText(getString(R.string.Confirm))
                .setCancelColor(getResources().getColor(R.color.t3_main_blue))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setSelectOptions(selectValue)
                .build();
        // Only the first column is filled; the two null lists leave the picker with one column.
        optionPickDate.setPicker(Arrays.asList(intervalMinSec.values().toArray()), null, null);
        optionPickDate.show();
    }

    /**
     * Shows a prompt asking the user to create a pet, unless one is already showing. Confirm
     * closes it and opens PetCreateActivity; cancel only closes it.
     */
    private void showCreatePetWindow() {
        if (createPetWindow != null && createPetWindow.isShowing()) {
            return;
        }
        createPetWindow = new TipWindow(this, getResources().getString(R.string.Please_create_a_pet_first), new TipWindow.TipClickListener() {

            @Override
            public void onCancelClick() {
                createPetWindow.dismiss();
            }

            @Override
            public void onConfirmClick() {
                createPetWindow.dismiss();
                launchActivity(new Intent(AvoidRepeatedCleaningActivity.this, PetCreateActivity.class));
            }
        });
        createPetWindow.setConfirmColor(getResources().getColor(R.color.login_new_blue), true);
        createPetWindow.setCancelColor(getResources().getColor(R.color.w5_home_black));
        createPetWindow.setActionText(getResources().getString(R.string.Immediately_create), null);
        createPetWindow.show(getWindow().getDecorView());
    }

    /**
     * Dispatches by view id. A checkbox click arrives after CompoundButton has toggled the box, so
     * isChecked is the new state the user asked for.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_underweight_not_clean) {
            // Opens the details screen with deviceType and true, whereas the drawable touch path
            // passes a fixed type and false.
            launchActivity(UnderweightNotCleanActivity.newIntent(this,deviceId,deviceType,true));
        } else if (view.getId() == R.id.rl_interval_time) {
            showIntervalTimeWindow();
        } else if (view.getId() == R.id.cb_avoid_repeated_cleaning) {
            // Same routing as the picker: 7, 15, 27 and 21 each map to one update method, and
            // other types send nothing.
            if (deviceType == 7) {
                mPresenter.updateT3DeviceSettings("avoidRepeat", cbAvoidRepeatedCleaning.isChecked());
            } else if (deviceType == 15) {
                mPresenter.updateT4DeviceSettings("avoidRepeat", cbAvoidRepeatedCleaning.isChecked());
            } else if (deviceType == 27) {
                mPresenter.updateT6DeviceSettings("avoidRepeat", cbAvoidRepeatedCleaning.isChecked());
            } else if (deviceType == 21) {
                mPresenter.updateT5DeviceSettings("avoidRepeat", cbAvoidRepeatedCleaning.isChecked());
            }
        } else if (view.getId() == R.id.cb_underweight_not_clean) {
            // Counts the logged-in user's pets whose type id is 2; a null or empty list leaves the
            // count at 0.
            int localDogs = 0;
            List<Pet> list = UserInforUtils.getCurrentLoginResult().getUser().getDogs();
            if (null != list && !list.isEmpty()) {
                for (Pet pet : list) {
                    if (pet.getType().getId() == 2) {
                        localDogs++;
                    }
                }
            }

            // Turning the option on with a count of 0 undoes the toggle and shows the create-pet
            // prompt instead of sending anything. Turning it off, or turning it on with at least
            // one such pet, sends the new state to the update method for deviceType.
            if (cbUnderweightNotClean.isChecked() && localDogs == 0) {
                cbUnderweightNotClean.setChecked(false);
                showCreatePetWindow();
            } else {
                if (deviceType == 7) {
                    mPresenter.updateT3DeviceSettings("underweight", cbUnderweightNotClean.isChecked());
                } else if (deviceType == 15) {
                    mPresenter.updateT4DeviceSettings("underweight", cbUnderweightNotClean.isChecked());
                } else if (deviceType == 27) {
                    mPresenter.updateT6DeviceSettings("underweight", cbUnderweightNotClean.isChecked());
                } else if (deviceType == 21) {
                    mPresenter.updateT5DeviceSettings("underweight", cbUnderweightNotClean.isChecked());
                }
            }
        }
    }
}
