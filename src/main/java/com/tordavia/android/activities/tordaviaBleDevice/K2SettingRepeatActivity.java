/*
 * Lets the user pick days of the week and returns them to the caller as a comma-separated string
 * of day codes. Codes run from "1" for Sunday to "7" for Saturday, and the chosen ones live in a
 * sorted set. initData fills that set from saved state, from the launching intent, or from
 * CozyUtils.EVERYDAY when neither gives any days. Each row's selected flag and tick mirror the
 * set: initSelected syncs them at start and onClick toggles all three together. Confirm returns
 * the joined codes with RESULT_OK and refuses an empty selection. onSaveInstanceState keeps the
 * live set, so a recreated screen shows the user's edits.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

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
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2SettingRepeatComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingRepeatContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2SettingRepeatPresenter;
import com.tordavia.oversea.R;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

public class K2SettingRepeatActivity extends BaseActivity<K2SettingRepeatPresenter> implements View.OnClickListener, K2SettingRepeatContract.View
{
    private long deviceId;
    private ImageView ivFridayTick;
    private ImageView ivMondayTick;
    private ImageView ivSaturdayTick;
    private ImageView ivSundayTick;
    private ImageView ivThursdayTick;
    private ImageView ivTuesdayTick;
    private ImageView ivWednesdayTick;
    private RelativeLayout llFriday;
    private RelativeLayout llMonday;
    private RelativeLayout llSaturday;
    private RelativeLayout llSunday;
    private RelativeLayout llThursday;
    private RelativeLayout llTuesday;
    private RelativeLayout llWednesday;
    /**
     * Raw comma-separated input, used only to seed repeatSet in initData.
     */
    private String repeats;
    /**
     * Selected day codes. As a TreeSet it drops duplicates and iterates in string order, which for
     * single digits matches numeric order, so confirm returns the codes sorted, e.g. "2,7".
     */
    private Set<String> repeatSet = new TreeSet<String>();
    private TextView tvConfirm;
    private TextView tvFriday;
    private TextView tvMonday;
    private TextView tvSaturday;
    private TextView tvSunday;
    private TextView tvThursday;
    private TextView tvTuesday;
    private TextView tvWednesday;
    
    @Override
    public void setupActivityComponent(@NonNull final AppComponent appComponent) {
        DaggerK2SettingRepeatComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }
    
    @Override
    public int initView(@Nullable final Bundle bundle) {
        return R.layout.activity_k2_setting_repeat;
    }
    
    /**
     * Binds all seven day rows with their labels and ticks, then routes row, back and confirm
     * clicks to onClick.
     */
    private void initViews() {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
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
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }
    
    @Override
    public void initData(@Nullable final Bundle bundle) {
        this.initViews();
        // Saved state wins over the intent, so a recreated screen shows the current edits rather
        // than the original input.
        if (bundle != null) {
            this.repeats = bundle.getString("repeats");
            this.deviceId = bundle.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        else {
            this.repeats = this.getIntent().getStringExtra("repeats");
            this.deviceId = this.getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        // Codes are kept as written: one outside "1" to "7" stays in the set and is returned on
        // confirm, but no row shows it.
        if (!TextUtils.isEmpty(this.repeats)) {
            this.repeatSet.addAll(Arrays.asList(this.repeats.split(",")));
        }
        else {
            // With no input, the set is filled from CozyUtils.EVERYDAY instead.
            this.repeatSet.addAll(Arrays.asList(CozyUtils.EVERYDAY.split(",")));
        }
        this.setTitle(R.string.Repetition_period);
        // Labels are set before initSelected marks rows, and both steps need the views that
        // initViews bound.
        this.initRepeatsView();
        this.initSelected();
    }
    
    private void initRepeatsView() {
        // The week unit prefix is added only when the locale's country is "CN"; elsewhere the
        // prefix is empty and the day name stands alone.
        final String weekPrefix = this.getResources().getConfiguration().locale.getCountry().equals("CN") ? this.getResources().getString(R.string.Unit_week) : "";
        this.tvMonday.setText(weekPrefix + this.getString(R.string.Week_Monday_2));
        this.tvTuesday.setText(weekPrefix + this.getString(R.string.Week_tuesday_2));
        this.tvWednesday.setText(weekPrefix + this.getString(R.string.Week_wednesday_2));
        this.tvThursday.setText(weekPrefix + this.getString(R.string.Week_thursday_2));
        this.tvFriday.setText(weekPrefix + this.getString(R.string.Week_friday_2));
        this.tvSaturday.setText(weekPrefix + this.getString(R.string.Week_saturday_2));
        this.tvSunday.setText(weekPrefix + this.getString(R.string.Week_sunday_2));
    }
    
    /**
     * Marks each row whose code is in the set by setting both its selected flag and its tick.
     * onClick later reads that flag to decide whether a tap adds or removes a day, so the flag and
     * the set must start in step.
     */
    private void initSelected() {
        for (final String dayCode : this.repeatSet) {
            switch (dayCode) {
                case "7": {
                    this.llSaturday.setSelected(true);
                    this.ivSaturdayTick.setVisibility(View.VISIBLE);
                    continue;
                }
                case "6": {
                    this.llFriday.setSelected(true);
                    this.ivFridayTick.setVisibility(View.VISIBLE);
                    continue;
                }
                case "5": {
                    this.llThursday.setSelected(true);
                    this.ivThursdayTick.setVisibility(View.VISIBLE);
                    continue;
                }
                case "4": {
                    this.llWednesday.setSelected(true);
                    this.ivWednesdayTick.setVisibility(View.VISIBLE);
                    continue;
                }
                case "3": {
                    this.llTuesday.setSelected(true);
                    this.ivTuesdayTick.setVisibility(View.VISIBLE);
                    continue;
                }
                case "2": {
                    this.llMonday.setSelected(true);
                    this.ivMondayTick.setVisibility(View.VISIBLE);
                    continue;
                }
                case "1": {
                    this.llSunday.setSelected(true);
                    this.ivSundayTick.setVisibility(View.VISIBLE);
                    continue;
                }
            }
        }
    }
    
    @Override
    public void onClick(final View view) {
        // Each day row toggles three things together: its selected flag, its code in repeatSet and
        // its tick. For example, tapping a selected Monday row removes "2" and hides the tick.
        final int id = view.getId();
        if (id == R.id.ll_monday) {
            if (this.llMonday.isSelected()) {
                this.llMonday.setSelected(false);
                this.repeatSet.remove("2");
                this.ivMondayTick.setVisibility(View.GONE);
            }
            else {
                this.llMonday.setSelected(true);
                this.repeatSet.add("2");
                this.ivMondayTick.setVisibility(View.VISIBLE);
            }
        }
        else if (id == R.id.ll_tuesday) {
            if (this.llTuesday.isSelected()) {
                this.llTuesday.setSelected(false);
                this.repeatSet.remove("3");
                this.ivTuesdayTick.setVisibility(View.GONE);
            }
            else {
                this.llTuesday.setSelected(true);
                this.repeatSet.add("3");
                this.ivTuesdayTick.setVisibility(View.VISIBLE);
            }
        }
        else if (id == R.id.ll_wednesday) {
            if (this.llWednesday.isSelected()) {
                this.llWednesday.setSelected(false);
                this.repeatSet.remove("4");
                this.ivWednesdayTick.setVisibility(View.GONE);
            }
            else {
                this.llWednesday.setSelected(true);
                this.repeatSet.add("4");
                this.ivWednesdayTick.setVisibility(View.VISIBLE);
            }
        }
        else if (id == R.id.ll_thursday) {
            if (this.llThursday.isSelected()) {
                this.llThursday.setSelected(false);
                this.repeatSet.remove("5");
                this.ivThursdayTick.setVisibility(View.GONE);
            }
            else {
                this.llThursday.setSelected(true);
                this.repeatSet.add("5");
                this.ivThursdayTick.setVisibility(View.VISIBLE);
            }
        }
        else if (id == R.id.ll_friday) {
            if (this.llFriday.isSelected()) {
                this.llFriday.setSelected(false);
                this.repeatSet.remove("6");
                this.ivFridayTick.setVisibility(View.GONE);
            }
            else {
                this.llFriday.setSelected(true);
                this.repeatSet.add("6");
                this.ivFridayTick.setVisibility(View.VISIBLE);
            }
        }
        else if (id == R.id.ll_saturday) {
            if (this.llSaturday.isSelected()) {
                this.llSaturday.setSelected(false);
                this.repeatSet.remove("7");
                this.ivSaturdayTick.setVisibility(View.GONE);
            }
            else {
                this.llSaturday.setSelected(true);
                this.repeatSet.add("7");
                this.ivSaturdayTick.setVisibility(View.VISIBLE);
            }
        }
        else if (id == R.id.ll_sunday) {
            if (this.llSunday.isSelected()) {
                this.llSunday.setSelected(false);
                this.repeatSet.remove("1");
                this.ivSundayTick.setVisibility(View.GONE);
            }
            else {
                this.llSunday.setSelected(true);
                this.repeatSet.add("1");
                this.ivSundayTick.setVisibility(View.VISIBLE);
            }
        }
        else if (id == R.id.toolbar_back) {
            // Back leaves without calling setResult here, so no new repeats are handed back from
            // this branch.
            this.killMyself();
        }
        else if (id == R.id.tv_confirm) {
            // An empty selection is refused with a toast, and the screen stays open.
            if (!CollectionUtil.isEmpty(this.repeatSet)) {
                final StringBuilder sb = new StringBuilder();
                for (final String dayCode : this.repeatSet) {
                    sb.append(dayCode);
                    sb.append(",");
                }
                // Drops the trailing comma, which exists because the set is non-empty; e.g. codes
                // 1 and 7 build "1,7," and end as "1,7".
                sb.deleteCharAt(sb.length() - 1);
                final Intent intent = new Intent();
                intent.putExtra("repeats", sb.toString());
                // The caller reads the joined codes from the "repeats" extra of this OK result.
                this.setResult(RESULT_OK, intent);
                this.finish();
            }
            else {
                TordaviaToast.showToast(this.getString(R.string.Choose_repeat));
            }
        }
    }
    
    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live selection in the same comma format that initData parses. If every day was
        // deselected, this stores an empty string, which on restore falls back to
        // CozyUtils.EVERYDAY.
        outState.putString("repeats", TextUtils.join(",", this.repeatSet));
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", this.deviceId);
    }
    
    /**
     * repeats holds the preselected days in the same comma-separated code format that
     * confirm returns, and null or empty means every day.
     */
    public static Intent newIntent(final Context context, final long deviceId, final String repeats) {
        // Both extras use the keys that initData reads when there is no saved state.
        final Intent intent = new Intent(context, K2SettingRepeatActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("repeats", repeats);
        return intent;
    }
}
