/*
 * Screen for choosing a device's daily light time window with a two-thumb seek bar. initData binds
 * the views, resolves the device id from saved state or the launch intent, styles the bar and
 * hands the id to the presenter. mStart and mEnd, in minutes of the day, are the shared state.
 * setupView and the seek bar listener write them, and the toolbar OK click sends them to the
 * presenter's changeLightRange.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.component.DaggerD4SettingLightRangeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SettingLightRangePresenter;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

public class D4SettingLightRangeActivity extends BaseActivity<D4SettingLightRangePresenter> implements D4SettingLightRangeContract.View, View.OnClickListener{

    /**
     * Set in initData; falls back to 0 when the launch intent carries no id extra.
     */
    private long mDeviceId;

    TextView d4LightRangeStart;
    TextView d4LightRange;
    TextView d4LightRangeEnd;
    SeekBarPressure d4Seekbar;

    TextView toolbarRightText;

    /**
     * Start and end of the window in minutes since midnight, 0 to 1440; values from the listener
     * are snapped to quarter hours before being stored.
     */
    private int mStart, mEnd;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4SettingLightRangeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d4_setting_light_range;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must run first, because the lines below dereference toolbarRightText and d4Seekbar,
        // which stay null until initViews binds them.
        initViews();

        // A restored instance reads the id it wrote in onSaveInstanceState, and a fresh launch
        // reads the extra put by newIntent; both use the same key.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(R.string.Mode_of_light_time);
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightText.setText(R.string.OK);
        toolbarRightText.setTextColor(getResources().getColor(R.color.d3_main_green));

        d4Seekbar.setScrollBarColor(R.color.d3_main_green);
        d4Seekbar.setThumb(R.drawable.seekbarpressure_thumb_d3);
        d4Seekbar.setNotScrollBarBg(R.drawable.circle_feed_time_bg);
        d4Seekbar.setmScollBarHeight((int)DeviceUtils.dpToPixel(this, 24));
        d4Seekbar.setTouchable(true);
        d4Seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            public void onProgressBefore() {
            }

            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
                // The bar reports percentages from 0 to 100, and 72/5 (14.4) maps them onto 0 to
                // 1440 minutes before intValue truncates. For example, 35.0 gives 504, which
                // getTime snaps to 510 (8:30).
                mStart = (Double.valueOf(progressLow * 72 / 5)).intValue();
                mStart = getTime(mStart);

                mEnd = (Double.valueOf(progressHigh * 72 / 5)).intValue();
                mEnd = getTime(mEnd);

                // Only the label changes while dragging; nothing reaches the presenter until OK is
                // tapped.
                d4LightRange.setText(FeederUtils.formatLightTime(D4SettingLightRangeActivity.this, mStart, mEnd));
            }

            public void onProgressAfter() {
            }
        });

        // Runs after the views and listener exist, since setupView writes to d4Seekbar and
        // d4LightRange.
        mPresenter.initParams(mDeviceId);
    }

    private void initViews() {
        d4LightRangeStart = (TextView) findViewById(R.id.d4_light_range_start);
        d4LightRange = (TextView) findViewById(R.id.d4_light_range);
        d4LightRangeEnd = (TextView) findViewById(R.id.d4_light_range_end);

        d4Seekbar = (SeekBarPressure) findViewById(R.id.d4_seekbar);

        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        toolbarRightText.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void setupView(int start, int end) {
        // Stored as given, without snapping, so tapping OK without dragging resends them
        // unchanged.
        mStart = start;
        mEnd = end;
        // Reverses the listener's mapping by dividing minutes by 1440 and multiplying by 100. For
        // example, 480 (8:00) gives about 33.33 and 1440 gives 100; the 24.0 keeps the division in
        // double so the fraction survives.
        d4Seekbar.setProgressLow(start * 100 / (60 * 24.0) );
        d4Seekbar.setProgressHigh(end * 100 / (60 * 24.0) );
        d4LightRange.setText(FeederUtils.formatLightTime(this, start, end));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.toolbar_right_text) {
            // Sends whatever mStart and mEnd hold at the moment of the tap.
            mPresenter.changeLightRange(mStart, mEnd);

        }
    }

    // Snaps a minute-of-day value to a quarter-hour step
    private int getTime(int value) {
        // Snaps to the nearest quarter. Minutes 0..7 become :00, 8..22 become :15, 23..37 become
        // :30, 38..52 become :45 and 53..59 the next hour. For example, 500 (8:20) gives 495
        // (8:15), and 1440 stays 1440.
        int min = value % 60;
        int hour = value / 60;
        int result;
        if (min < 8) {
            result = hour * 60;
        } else if (min < 23) {
            result = hour * 60 + 15;
        } else if (min < 38) {
            result = hour * 60 + 30;
        } else if (min < 53) {
            result = hour * 60 + 45;
        } else {
            // This carry is how the top end is reached, as with 1439 (23:59) becoming 1440.
            result = hour * 60 + 60;
        }

        return result;
    }

    /**
     * The id goes under the key that initData and onSaveInstanceState read and write.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4SettingLightRangeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
}
