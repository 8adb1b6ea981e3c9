/*
 * Lets the user pick a daily light-on time window for a device on a two-thumb seek bar and sends
 * it to the presenter. The device id comes from the intent built by newIntent, or from saved state
 * after recreation, and is handed to the presenter only after the views and the seek-bar listener
 * are in place. The window ends are held as minutes of the day in mStart and mEnd: setupView sets
 * them and positions the thumbs, each drag overwrites them with quarter-hour-snapped values, and
 * the toolbar OK text passes the current pair to changeLightRange.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4SettingLightRangeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4SettingLightRangePresenter;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

public class T4SettingLightRangeActivity extends BaseActivity<T4SettingLightRangePresenter> implements T4SettingLightRangeContract.View, View.OnClickListener {

    /**
     * Target device id; falls back to 0 when the launch intent carries no extra.
     */
    private long mDeviceId;
    private View titleDividerLine;
    private AutoToolbar toolbar;
    private ImageButton toolbarBack;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private TextView t4LightRangeStart;
    private TextView t4LightRange;
    private TextView t4LightRangeEnd;

    /**
     * Window start and end as minutes since midnight, 0 to 1440 given seek-bar progress of 0 to
     * 100; both stay 0 until setupView or a drag sets them.
     */
    private int mStart;
    private int mEnd;
    private SeekBarPressure t4Seekbar;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects
        // mPresenter through T4SettingLightRangeActivity_MembersInjector.
        DaggerT4SettingLightRangeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t4_setting_light_range;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A recreated activity reads the id saved by onSaveInstanceState under the same key, so it
        // survives a configuration change.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Screen_light_time);
        initViews();
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightText.setText(R.string.OK);
        toolbarRightText.setTextColor(getResources().getColor(R.color.t3_main_blue));
        t4Seekbar.setScrollBarColor(R.color.t3_main_blue);
        t4Seekbar.setThumb(R.drawable.seekbarpressure_thumb_blue);
        t4Seekbar.setNotScrollBarBg(R.drawable.circle_feed_time_bg);
        // Scroll bar height is 24dp, converted to pixels for this screen's density.
        t4Seekbar.setmScollBarHeight((int) DeviceUtils.dpToPixel(this, 24));
        t4Seekbar.setTouchable(true);
        t4Seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBarPressure, double progressLow, double progressHigh) {
                // Progress maps to minutes as progress × 72 / 5, i.e. × 14.4, so 100 maps to 1440;
                // the result is truncated to int and then snapped, e.g. 34.72 gives 499.968, then
                // 499 (8:19), then 495 (8:15). The snapped value is only shown in the label; the
                // thumb itself is not moved.
                mStart = getTime(((int) ((progressLow * 72) / 5d)));
                mEnd = getTime(((int) (((progressHigh * 72) / 5d))));
                t4LightRange.setText(FeederUtils.formatLightTime(T4SettingLightRangeActivity.this, mStart, mEnd));
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });
        // Called last so that the views and the listener already exist if the presenter calls back
        // into setupView.
        mPresenter.initParams(mDeviceId);
    }

    private void initViews() {
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        t4LightRangeStart = (TextView) findViewById(R.id.t4_light_range_start);
        t4LightRange = (TextView) findViewById(R.id.t4_light_range);
        t4LightRangeEnd = (TextView) findViewById(R.id.t4_light_range_end);
        t4Seekbar = (SeekBarPressure) findViewById(R.id.t4_seekbar);
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        // Only the toolbar's right text gets this activity as click listener; onClick still checks
        // the id before acting.
        toolbarRightText.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id under the same key initData reads on restore.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4SettingLightRangeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(int start, int end) {
        mStart = start;
        mEnd = end;
        //计算seekbar格式换算已此方式
        t4Seekbar.setProgressLow(mStart * 100d / (60 * 24d));
        t4Seekbar.setProgressHigh(end * 100d / (60 * 24d));
        t4LightRange.setText(FeederUtils.formatLightTime(this, mStart, mEnd));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_right_text){
            // Sends whatever mStart and mEnd hold now: the values from setupView, or the last
            // snapped drag values.
            mPresenter.changeLightRange(mStart, mEnd);
        }
    }

    /**
     * Snaps to the nearest quarter hour by minute bands: 0–7 gives :00, 8–22 gives :15, 23–37
     * gives :30, 38–52 gives :45, 53–59 gives the next hour. For example, 500 (8:20) becomes 495
     * (8:15), and 1440 stays 1440.
     */
    private int getTime(int ave) {
        int m = ave % 60;
        int h = ave / 60;
        if (m < 8) {
            return h * 60 + 0;
        } else if (m < 23) {
            return (h * 60 + 15);
        } else if (m < 38) {
            return (h * 60 + 30);
        } else if (m < 53) {
            return (h * 60 + 45);
        } else {
            return (h * 60 + 60);
        }
    }
}
