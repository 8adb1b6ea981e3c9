/*
 * Lets the user choose a daily light window for one K2 device on a two-thumb slider and sends it
 * to the presenter when Done is tapped. The device id comes from saved state or the intent and is
 * handed to the presenter last in initData. setupView places the thumbs from minute values. Slider
 * moves turn progress into minutes, rounded to quarter hours by getTime, store them in mStart and
 * mEnd, and refresh the label, so Done sends the most recent pair.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2SettingLightRangeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2SettingLightRangePresenter;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

public class K2SettingLightRangeActivity extends BaseActivity<K2SettingLightRangePresenter>
        implements K2SettingLightRangeContract.View,  View.OnClickListener {

    /**
     * 0 when the intent lacks the extra; it is the id given to the presenter.
     */
    private long mDeviceId;

    private TextView k2LightRangeStart;
    private TextView k2LightRange;
    private TextView k2LightRangeEnd;
    private SeekBarPressure k2Seekbar;

    /**
     * Start and end of the window in minutes since midnight, from 0 to 1440; both stay 0 until
     * setupView or the slider sets them.
     */
    private int mStart;
    private int mEnd;
    private TextView toolbarRightText;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerK2SettingLightRangeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_k2_setting_light_range;
    }


    private void initViews() {
        k2LightRangeStart = findViewById(R.id.k2_light_range_start);
        k2LightRange = findViewById(R.id.k2_light_range);
        k2LightRangeEnd = findViewById(R.id.k2_light_range_end);
        k2Seekbar = findViewById(R.id.k2_seekbar);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        toolbarRightText.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // A saved id takes precedence after recreation; both branches use the key that newIntent
        // and onSaveInstanceState write.
        if (savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        setTitle(R.string.Mode_of_light_time);
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightText.setText(R.string.Done);
        toolbarRightText.setTextColor(getResources().getColor(R.color.k2_main_green));
        k2Seekbar.setScrollBarColor(R.color.k2_main_green);
        k2Seekbar.setThumb(R.drawable.seekbarpressure_thumb_k2_green);
        k2Seekbar.setNotScrollBarBg(R.drawable.circle_feed_time_bg);
        k2Seekbar.setmScollBarHeight((int) DeviceUtils.dpToPixel(this, 24.0F));
        k2Seekbar.setTouchable(true);

        k2Seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            // Example: step 33.4 gives 480.96, which intValue truncates to 480, and getTime keeps
            // it as 480 (8:00); both thumbs go through the same rounding.
            @Override
            public void onProgressChanged(SeekBarPressure SeekBarPressure, double step, double step2) {
                // progress 0..100 maps to minutes of the day 0..1440
                mStart = getTime(Double.valueOf(step * 72.0 / 5.0).intValue());
                mEnd = getTime(Double.valueOf(step2 * 72.0 / 5.0).intValue());
                k2LightRange.setText(FeederUtils.formatLightTime(K2SettingLightRangeActivity.this, mStart, mEnd));
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });
        // The id is passed only after the slider has been styled and its listener set.
        mPresenter.initParams(mDeviceId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void setupView(int start, int end) {
        this.mStart = start;
        this.mEnd = end;
        // Reverses the slider mapping: 480 minutes gives 480*100/1440.0 = 33.33, and the 1440.0
        // keeps the division in double.
        k2Seekbar.setProgressLow(start * 100 / 1440.0);
        k2Seekbar.setProgressHigh(end * 100 / 1440.0);
        k2LightRange.setText(FeederUtils.formatLightTime(K2SettingLightRangeActivity.this, start, end));
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.toolbar_right_text) {
            // Sends the last pair set by setupView or by the slider; if neither has run, it sends
            // 0 and 0.
            mPresenter.changeLightRange(mStart, mEnd);
        }
    }

    /**
     * Rounds a minute-of-day value to the nearest quarter hour.
     *
     * @param time minutes since midnight
     * @return the rounded minutes since midnight
     */
    private int getTime(int time) {
        // 0 to 7 give 0, 8 to 22 give 15, 23 to 37 give 30, 38 to 52 give 45, and 53 to 59 give
        // the next hour. For example, 555 (9:15) gives 555, and 479 gives 480.
        int min = time % 60;
        int hour = time / 60;
        if (min < 8) {
            return hour * 60;
        } else if (min < 23) {
            return hour * 60 + 15;
        } else if (min < 38) {
            return hour * 60 + 30;
        } else if (min < 53) {
            return hour * 60 + 45;
        } else {
            // Any minute of 53 or more rolls into the next hour, so 1439 gives 1440, and the
            // slider's maximum of 1440 stays 1440.
            return hour * 60 + 60;
        }
    }

    public static Intent newIntent(Context mContext,
                                   long deviceId) {
        Intent mIntent = new Intent(mContext,
                K2SettingLightRangeActivity.class);
        // This key has to match the one that initData and onSaveInstanceState read and write.
        mIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return mIntent;
    }
}
