/*
 * Lets the user pick the weekdays a schedule repeats on and returns the choice to the caller as a
 * comma-separated string. Days are coded as the strings "1" to "7", Sunday through Saturday, as
 * the switch in initSelected maps them. initData reads the incoming string from the saved state or
 * the launch intent, fills repeatSet, and then paints the rows. Each row tap flips the row's
 * selected flag and the set together, so the two stay in step. Confirm returns the set with
 * RESULT_OK, or shows a toast and keeps the screen open if nothing is picked.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3RegularCleanRepeatComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3RegularCleanRepeatContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3RegularCleanRepeatPresenter;
import com.tordavia.oversea.R;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/**
 * The view fields stay null until initData calls initViews, so nothing may touch them before that.
 */
public class T3RegularCleanRepeatActivity extends BaseActivity<T3RegularCleanRepeatPresenter> implements T3RegularCleanRepeatContract.View, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvConfirm;
    View titleDividerLine;
    AutoToolbar toolbar;
    TextView tvSunday;
    ImageView ivSundayTick;
    RelativeLayout llSunday;
    TextView tvMonday;
    ImageView ivMondayTick;
    RelativeLayout llMonday;
    TextView tvTuesday;
    ImageView ivTuesdayTick;
    RelativeLayout llTuesday;
    TextView tvWednesday;
    ImageView ivWednesdayTick;
    RelativeLayout llWednesday;
    TextView tvThursday;
    ImageView ivThursdayTick;
    RelativeLayout llThursday;
    TextView tvFriday;
    ImageView ivFridayTick;
    RelativeLayout llFriday;
    TextView tvSaturday;
    ImageView ivSaturdayTick;
    RelativeLayout llSaturday;

    /**
     * Device the schedule belongs to. In this screen it only passes through the intent and the
     * saved state, and it defaults to 0 when the extra is absent.
     */
    private long deviceId;
    /**
     * Raw comma-separated day codes as received, e.g. "2,4,6". It is read once in initData and is
     * not updated by later taps.
     */
    private String repeats;
    /**
     * Live selection. A TreeSet drops duplicates and iterates in ascending string order, so the
     * input "6,2,2" becomes {"2","6"} and is returned as "2,6". With single-digit codes, string
     * order is the same as day order.
     */
    private Set<String> repeatSet = new TreeSet<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT3RegularCleanRepeatComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_regular_clean_repeat;
    }

    /**
     * Binds every view and routes the seven day rows, the back arrow and the confirm button to the
     * single onClick below.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvSunday = (TextView) findViewById(R.id.tv_sunday);
        ivSundayTick = (ImageView) findViewById(R.id.iv_sunday_tick);
        llSunday = (RelativeLayout) findViewById(R.id.ll_sunday);
        tvMonday = (TextView) findViewById(R.id.tv_monday);
        ivMondayTick = (ImageView) findViewById(R.id.iv_monday_tick);
        llMonday = (RelativeLayout) findViewById(R.id.ll_monday);
        tvTuesday = (TextView) findViewById(R.id.tv_tuesday);
        ivTuesdayTick = (ImageView) findViewById(R.id.iv_tuesday_tick);
        llTuesday = (RelativeLayout) findViewById(R.id.ll_tuesday);
        tvWednesday = (TextView) findViewById(R.id.tv_wednesday);
        ivWednesdayTick = (ImageView) findViewById(R.id.iv_wednesday_tick);
        llWednesday = (RelativeLayout) findViewById(R.id.ll_wednesday);
        tvThursday = (TextView) findViewById(R.id.tv_thursday);
        ivThursdayTick = (ImageView) findViewById(R.id.iv_thursday_tick);
        llThursday = (RelativeLayout) findViewById(R.id.ll_thursday);
        tvFriday = (TextView) findViewById(R.id.tv_friday);
        ivFridayTick = (ImageView) findViewById(R.id.iv_friday_tick);
        llFriday = (RelativeLayout) findViewById(R.id.ll_friday);
        tvSaturday = (TextView) findViewById(R.id.tv_saturday);
        ivSaturdayTick = (ImageView) findViewById(R.id.iv_saturday_tick);
        llSaturday = (RelativeLayout) findViewById(R.id.ll_saturday);

        llSunday.setOnClickListener(this);
        llMonday.setOnClickListener(this);
        llTuesday.setOnClickListener(this);
        llWednesday.setOnClickListener(this);
        llThursday.setOnClickListener(this);
        llFriday.setOnClickListener(this);
        llSaturday.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();

        // A saved state takes priority over the intent, so toggles made before a rotation survive.
        // onSaveInstanceState writes the same two keys.
        if (savedInstanceState != null) {
            repeats = savedInstanceState.getString("repeats");
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        } else {
            repeats = getIntent().getStringExtra("repeats");
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // An empty or missing string means no days were given, and the screen starts with the
        // CozyUtils.EVERYDAY codes selected instead. A saved state with no ticked days is stored
        // as an empty string, so it is also restored as that default.
        if (!TextUtils.isEmpty(repeats)) {
            // The split is on bare commas, so a token such as " 3" keeps its space. It matches no
            // row in initSelected but still stays in the set and is returned on confirm.
            String[] repeatArray = repeats.split(",");
            repeatSet.addAll(Arrays.asList(repeatArray));
        } else {
            String[] repeatArray = CozyUtils.EVERYDAY.split(",");
            repeatSet.addAll(Arrays.asList(repeatArray));
        }
        // Views must be bound and repeatSet filled before these two calls, because both write to
        // the day rows.
        setTitle(R.string.Repetition_period);
        initRepeatsView();
        initSelected();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live selection, not the original repeats string; for example {"1","7"} is
        // saved as "1,7".
        outState.putString("repeats", TextUtils.join(",", repeatSet));
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Builds the launch intent. The extra keys must match those read in initData, and a null or
     * empty repeats opens the screen with the EVERYDAY default.
     */
    public static Intent newIntent(Context context, long deviceId, String repeats) {
        Intent intent = new Intent(context, T3RegularCleanRepeatActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("repeats", repeats);
        return intent;
    }

    /**
     * Labels the day rows. A week unit string is prefixed only when the locale's country is CN;
     * everywhere else the prefix is empty and the plain day name is shown.
     */
    private void initRepeatsView() {
        String unit = "";
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            unit = getResources().getString(R.string.Unit_week);
        }
        tvMonday.setText(unit + getString(R.string.Week_monday));
        tvTuesday.setText(unit + getString(R.string.Week_tuesday));
        tvWednesday.setText(unit + getString(R.string.Week_wednesday));
        tvThursday.setText(unit + getString(R.string.Week_thursday));
        tvFriday.setText(unit + getString(R.string.Week_friday));
        tvSaturday.setText(unit + getString(R.string.Week_saturday));
        tvSunday.setText(unit + getString(R.string.Week_sunday));
    }

    /**
     * Marks the row and shows the tick for each code in repeatSet. Codes outside "1" to "7" fall
     * to default and show nothing.
     */
    private void initSelected() {
        for (String repeat : repeatSet) {
            switch (repeat) {
                case "1":
                    llSunday.setSelected(true);
                    ivSundayTick.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    llMonday.setSelected(true);
                    ivMondayTick.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    llTuesday.setSelected(true);
                    ivTuesdayTick.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    llWednesday.setSelected(true);
                    ivWednesdayTick.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    llThursday.setSelected(true);
                    ivThursdayTick.setVisibility(View.VISIBLE);
                    break;
                case "6":
                    llFriday.setSelected(true);
                    ivFridayTick.setVisibility(View.VISIBLE);
                    break;
                case "7":
                    llSaturday.setSelected(true);
                    ivSaturdayTick.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each day row toggles on its own selected flag. A selected row is cleared, its code is
        // removed and its tick is hidden; otherwise the reverse happens. For example, tapping an
        // unselected Wednesday adds "4".
        if (view.getId() == R.id.ll_sunday) {
            if(llSunday.isSelected()){
                llSunday.setSelected(false);
                repeatSet.remove("1");
                ivSundayTick.setVisibility(View.GONE);
            } else {
                llSunday.setSelected(true);
                repeatSet.add("1");
                ivSundayTick.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.ll_monday) {
            if(llMonday.isSelected()){
                llMonday.setSelected(false);
                repeatSet.remove("2");
                ivMondayTick.setVisibility(View.GONE);
            } else {
                llMonday.setSelected(true);
                repeatSet.add("2");
                ivMondayTick.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.ll_tuesday) {
            if(llTuesday.isSelected()){
                llTuesday.setSelected(false);
                repeatSet.remove("3");
                ivTuesdayTick.setVisibility(View.GONE);
            } else {
                llTuesday.setSelected(true);
                repeatSet.add("3");
                ivTuesdayTick.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.ll_wednesday) {
            if(llWednesday.isSelected()){
                llWednesday.setSelected(false);
                repeatSet.remove("4");
                ivWednesdayTick.setVisibility(View.GONE);
            } else {
                llWednesday.setSelected(true);
                repeatSet.add("4");
                ivWednesdayTick.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.ll_thursday) {
            if(llThursday.isSelected()){
                llThursday.setSelected(false);
                repeatSet.remove("5");
                ivThursdayTick.setVisibility(View.GONE);
            } else {
                llThursday.setSelected(true);
                repeatSet.add("5");
                ivThursdayTick.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.ll_friday) {
            if(llFriday.isSelected()){
                llFriday.setSelected(false);
                repeatSet.remove("6");
                ivFridayTick.setVisibility(View.GONE);
            } else {
                llFriday.setSelected(true);
                repeatSet.add("6");
                ivFridayTick.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.ll_saturday) {
            if(llSaturday.isSelected()){
                llSaturday.setSelected(false);
                repeatSet.remove("7");
                ivSaturdayTick.setVisibility(View.GONE);
            } else {
                llSaturday.setSelected(true);
                repeatSet.add("7");
                ivSaturdayTick.setVisibility(View.VISIBLE);
            }

        } else if (view.getId() == R.id.toolbar_back) {
            killMyself();

        } else if (view.getId() == R.id.tv_confirm) {
            // An empty selection is refused with a toast, so a returned result always carries at
            // least one day.
            if (!CollectionUtil.isEmpty(repeatSet)) {
                StringBuilder cloudRepeats = new StringBuilder();
                for (String s1 : repeatSet) {
                    cloudRepeats.append(s1).append(",");
                }
                // Drops the trailing comma left by the loop: for {"2","4"} the builder holds
                // "2,4," and becomes "2,4". The non-empty check above guarantees there is a
                // character to delete.
                cloudRepeats.deleteCharAt(cloudRepeats.length() - 1);
                Intent intent = new Intent();
                intent.putExtra("repeats", cloudRepeats.toString());
                // The caller receives the string under the same "repeats" key that this screen
                // reads on launch.
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                TordaviaToast.showToast(getString(R.string.Choose_repeat));
            }
        }
    }
}
