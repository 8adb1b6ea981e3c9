/*
 * Lets the user pick the daily screen light time range on a two-thumb seek bar and save it. Bar
 * progress from 0 to 100 is turned into minutes of the day, snapped to quarter hours, and kept in
 * mStart and mEnd. The injected presenter seeds these values through setupView and receives them
 * through changeLightRange when OK is tapped. The device id comes from the launching intent, or
 * from saved state after re-creation.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3SettingLightRangeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3SettingLightRangePresenter;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

public class T3SettingLightRangeActivity extends BaseActivity<T3SettingLightRangePresenter> implements T3SettingLightRangeContract.View, View.OnClickListener {
    private long mDeviceId;
    /**
     * Start and end of the range in minutes from midnight, 0 to 1440; both are 0 until setupView
     * or a drag sets them.
     */
    private int mStart;
    private int mEnd;

    TextView t3LightRangeStart;
    TextView t3LightRange;
    TextView t3LightRangeEnd;
    SeekBarPressure t3Seekbar;
    View titleDividerLine;
    AutoToolbar toolbar;
    ImageButton toolbarBack;
    TextView toolbarTitle;
    TextView toolbarRightText;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT3SettingLightRangeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_setting_light_range;
    }

    private void initViews() {
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        t3LightRangeStart = findViewById(R.id.t3_light_range_start);
        t3LightRange = findViewById(R.id.t3_light_range);
        t3LightRangeEnd = findViewById(R.id.t3_light_range_end);
        t3Seekbar = findViewById(R.id.t3_seekbar);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarRightText = findViewById(R.id.toolbar_right_text);

        toolbarRightText.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are looked up before the bar setup and the presenter call below, which both write
        // to them.
        initViews();

        // After re-creation the id comes from the bundle written in onSaveInstanceState; on first
        // launch it comes from the intent, with 0 when the extra is missing.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(R.string.Screen_light_time);

        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightText.setText(R.string.OK);
        toolbarRightText.setTextColor(getResources().getColor(R.color.t3_main_blue));

        t3Seekbar.setScrollBarColor(R.color.t3_main_blue);
        t3Seekbar.setThumb(R.drawable.seekbarpressure_thumb_blue);
        t3Seekbar.setNotScrollBarBg(R.drawable.circle_feed_time_bg);
        // Converts 24dp to pixels for the bar height.
        t3Seekbar.setmScollBarHeight((int) DeviceUtils.dpToPixel(T3SettingLightRangeActivity.this, 24));
        t3Seekbar.setTouchable(true);
        t3Seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {

            }
            @Override
            public void onProgressChanged(SeekBarPressure seekBarPressure, double progressLow, double progressHigh) {
                // Progress (0-100) mapped to minutes of the day
                mStart = getTime(Double.valueOf(progressLow * 72 / 5).intValue());
                // intValue truncates, then getTime snaps the result; for example, progress 33
                // gives 475.2, which truncates to 475 (07:55) and rounds up to 480 (08:00).
                mEnd = getTime(Double.valueOf(progressHigh * 72 / 5).intValue());
                t3LightRange.setText(FeederUtils.formatLightTime(T3SettingLightRangeActivity.this, mStart, mEnd));
            }

            @Override
            public void onProgressAfter() {

            }
        });

        // Called last, once the views and the listener exist, since setupView writes to the bar
        // and the label.
        mPresenter.initParams(mDeviceId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the device id across re-creation; the range itself is not saved.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void setupView(int start, int end) {
        mStart = start;
        mEnd = end;
        // Inverse of the 72/5 mapping: for example, 480 minutes gives 100 * 480 / 1440 = 33.33.
        // The given values are stored without snapping.
        t3Seekbar.setProgressLow((100.0 * start) / 1440);
        t3Seekbar.setProgressHigh((100.0 * end) / 1440);
        t3LightRange.setText(FeederUtils.formatLightTime(T3SettingLightRangeActivity.this, mStart, mEnd));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_right_text) {
            // Sends mStart and mEnd in minutes, as last set by setupView or by a drag.
            mPresenter.changeLightRange(mStart, mEnd);
        } else if (id == R.id.toolbar_back) {
            finish();
        }
    }

    // Snaps a minute value to a quarter-hour step
    private int getTime(int time) {
        // The minute part maps as 0-7 to :00, 8-22 to :15, 23-37 to :30, 38-52 to :45 and 53-59
        // to the next hour. For example, 735 (12:15) stays 735, 734 becomes 735, and 1440 stays
        // 1440.
        int minutes = time % 60;
        time = time / 60;
        if (minutes < 8) {
            return time * 60;
        } else if (minutes < 23) {
            return time * 60 + 15;
        } else if (minutes < 38) {
            return time * 60 + 30;
        } else if (minutes < 53) {
            return time * 60 + 45;
        } else {
            return time * 60 + 60;
        }
    }

    /**
     * Builds the launch intent with the device id under the same extra key that initData reads.
     */
    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, T3SettingLightRangeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id);
        return intent;
    }
}
