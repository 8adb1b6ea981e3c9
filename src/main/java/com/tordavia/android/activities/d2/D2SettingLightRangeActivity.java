/*
 * Lets the user pick a daily light time range for a device on a two-thumb seek bar, keeping start
 * and end as minutes of the day. initData reads the device id from saved state or the intent,
 * styles the bar, and installs a listener. The listener turns thumb percentages into minutes
 * rounded to quarter hours and updates the label, after which initData asks the presenter to load
 * the current range. setupView places the thumbs for a given range, and the Done button sends the
 * latest start and end to the presenter.
 */
package com.tordavia.android.activities.d2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.d2.component.DaggerD2SettingLightRangeComponent;
import com.tordavia.android.activities.d2.contract.D2SettingLightRangeContract;
import com.tordavia.android.activities.d2.module.D2SettingLightRangeModule;
import com.tordavia.android.activities.d2.presenter.D2SettingLightRangePresenter;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

public class D2SettingLightRangeActivity extends BaseActivity<D2SettingLightRangePresenter> implements D2SettingLightRangeContract.View, View.OnClickListener {

    /**
     * Taken from saved state on recreation, otherwise from the intent, defaulting to 0 when the
     * extra is missing.
     */
    private long mDeviceId;

    private SeekBarPressure mBarPressure;

    private TextView mTimeTextView;

    /**
     * Minutes since midnight, set by setupView or the slider and sent as they are when Done is
     * pressed.
     */
    private int mStart;

    private int mEnd;

    private TextView mTitleRightText;

    /**
     * The device id is the only extra, and initData reads it back under the same key.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D2SettingLightRangeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD2SettingLightRangeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d2SettingLightRangeModule(new D2SettingLightRangeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_setting_light_range;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        initViews();
        setTitle(R.string.Mode_of_light_time);
        mTitleRightText.setVisibility(View.VISIBLE);
        mTitleRightText.setText(R.string.Done);

        mBarPressure.setScrollBarColor(R.color.feeder_main_color);
        mBarPressure.setThumb(R.drawable.seekbarpressure_thumb_green);
        mBarPressure.setNotScrollBarBg(R.drawable.circle_feed_time_bg);
        mBarPressure.setmScollBarHeight((int) DeviceUtils.dpToPixel(this, 24));
        mBarPressure.setTouchable(true);

        mBarPressure.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double left, double right) {
                // left and right are percentages; multiplying by 72/5 (14.4) gives minutes of a
                // 1440-minute day. For example, 33.3 becomes 479.52, which is truncated to 479 and
                // rounded by getTime to 480, which is 8:00.
                mStart = getTime(Double.valueOf(left * 72 / 5).intValue());
                mEnd = getTime(Double.valueOf(right * 72 / 5).intValue());

                mTimeTextView.setText(FeederUtils.formatLightTime(D2SettingLightRangeActivity.this, mStart, mEnd));
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });

        // Runs last, after the bar and its listener are ready.
        mPresenter.initParams(mDeviceId);
    }

    private void initViews() {
        mTimeTextView = findViewById(R.id.d2_light_range);
        mBarPressure = findViewById(R.id.seekbar);
        mTitleRightText = findViewById(R.id.toolbar_right_text);
        mTitleRightText.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void setupView(int start, int end) {
        mStart = start;
        mEnd = end;
        // Reverse mapping from minutes to percent: 360 gives 25.0, and the double divisor keeps
        // the fraction.
        mBarPressure.setProgressLow((double) (mStart * 100 / 1440.0));
        mBarPressure.setProgressHigh((double) (mEnd * 100 / 1440.0));

        mTimeTextView.setText(FeederUtils.formatLightTime(this, mStart, mEnd));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_text:
                // Sends whatever start and end were set last, whether by setupView or by the
                // slider.
                mPresenter.changeLightRange(mStart, mEnd);
                break;
            default:
                break;
        }
    }

    // Rounds a minute-of-day value to the nearest quarter hour
    private int getTime(int pressure) {
        // The minute within the hour picks the quarter. 0-7 goes down to the hour, 8-22 to :15,
        // 23-37 to :30, 38-52 to :45 and 53-59 up to the next hour. So 128 gives 135, and 1439
        // gives 1440.
        int min = pressure % 60;
        int hour = pressure / 60;
        if (min < 8) {
            return hour * 60;
        } else if (min < 23) {
            return hour * 60 + 15;
        } else if (min < 38) {
            return hour * 60 + 30;
        } else if (min < 53) {
            return hour * 60 + 45;
        }
        return hour * 60 + 60;
    }
}
