/*
 * Lets the user pick a start and end minute of the day on a two-thumb seek bar, snaps each to a
 * quarter hour, shows the formatted range, and hands it to the presenter when save is tapped.
 * initData resolves the device id, styles the bar, wires its listener and then calls
 * mPresenter.initParams. setupView is the contract callback that seeds the bar and the range
 * label. mStart and mEnd are shared by setupView, the listener and the save click, so save sends
 * whichever of them wrote last.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sAlarmTimeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sAlarmTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sAlarmTimeModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sAlarmTimePresenter;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

public class D4sAlarmTimeActivity extends BaseActivity<D4sAlarmTimePresenter>implements D4sAlarmTimeContract.View,View.OnClickListener {

    private long deviceId;

    TextView d4FoodWarnRange;
    SeekBarPressure d4Seekbar;

    public D4sAlarmTimeActivity() {}


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD4sAlarmTimeComponent
                .builder()
                .appComponent(appComponent)
                .d4sAlarmTimeModule(new D4sAlarmTimeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4s_alarm_time;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the intent, so a recreated activity keeps the id from
        // onSaveInstanceState; a missing id leaves deviceId at 0.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            if (getIntent() != null){
                deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            }
        }
        setTitle(R.string.Alarm_time);

        d4Seekbar.setScrollBarColor(R.color.login_new_blue);
        d4Seekbar.setThumb(R.drawable.seekbarpressure_thumb_d4s);
        d4Seekbar.setNotScrollBarBg(R.drawable.circle_light_range_bg);
        d4Seekbar.setmScollBarHeight((int) DeviceUtils.dpToPixel(this, 30.0f));
        d4Seekbar.setTouchable(true);

        d4Seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekbar, double progressLow, double progressHigh) {
                // Inverse of setupView's scaling: progress times 72/5 (14.4) gives minutes, which
                // intValue truncates and getTime then snaps, e.g. 50.5 becomes 727.2, then 727,
                // then 720 (12:00).
                mStart =getTime(Double.valueOf(progressLow * 72 / 5).intValue());
                mEnd = getTime(Double.valueOf(progressHigh * 72 / 5).intValue());
               d4FoodWarnRange.setText(FeederUtils.formatLightTime(D4sAlarmTimeActivity.this, mStart, mEnd));
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });
        mPresenter.initParams(deviceId);
    }

    private void initViews() {
        d4FoodWarnRange = findViewById(R.id.d4_food_warn_range);
        d4Seekbar = findViewById(R.id.d4_seekbar);
        findViewById(R.id.tv_save).setOnClickListener(this);

        }


    /**
     * Selected range in minutes from midnight; both stay 0 until setupView or a thumb move sets
     * them.
     */
    private int mStart, mEnd;

    @Override
    public void setupView(int start, int end) {
        mStart =start;
        mEnd = end;
        // Converts minutes to percent of the day: 360 (06:00) gives 25.0 and 1080 gives 75.0; the
        // double divisor keeps the fractional part.
        d4Seekbar.setProgressLow(start * 100 / 1440.0);
        d4Seekbar.setProgressHigh(end * 100 / 1440.0);
        d4FoodWarnRange.setText(FeederUtils.formatLightTime(this, start, end));

    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save){
            mPresenter.changeFoodWarnRange(mStart,mEnd);
        }
    }
    // rounds the minute of day to the nearest quarter-hour step
    private int getTime(int progress) {
        // Thresholds 8, 23, 38 and 53 pick the nearest quarter; from minute 53 it rolls to the
        // next hour, so 775 returns 780 and 1433 returns 1440.
        int minutes = progress % 60;
        int hours = progress / 60;
        if (minutes < 8) { //select the hours position
            return hours * 60;
        } else if (minutes < 23) { //select 15m  position
            return hours * 60 + 15;
        } else if (minutes < 38) {
            return hours * 60 + 30;
        } else if (minutes < 53) { //select 45m position
            return hours * 60 + 45;
        } else {
            return hours * 60 + 60;
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);

    }

    /**
     * Launch intent for one device; its extra key must match the one that initData and
     * onSaveInstanceState use.
     */
    public static Intent newIntent(Context context,long deviceId){
        Intent intent = new Intent(context,D4sAlarmTimeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        return intent;
    }
}
