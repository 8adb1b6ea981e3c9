/*
 * Lets the user pick a daily alarm window for one device on a two-thumb slider, and sends the
 * chosen start and end (minutes of the day) to the presenter when Save is tapped. The device id
 * comes from saved state or the launching intent and is passed to the presenter's initParams.
 * setupView places both thumbs from minute values. Slider drags convert thumb positions back to
 * minutes, snap them to quarter hours and refresh the range label. mStart and mEnd hold the latest
 * values from either path, and Save sends those.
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
import com.tordavia.android.activities.tordaviaBleDevice.d4.component.DaggerD4AlarmTimeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4AlarmTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4AlarmTimeModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4AlarmTimePresenter;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

public class D4AlarmTimeActivity extends BaseActivity<D4AlarmTimePresenter> implements D4AlarmTimeContract.View, View.OnClickListener {

    TextView d4FoodWarnRange;
    SeekBarPressure d4Seekbar;
    private long deviceId;

    /**
     * Window start and end in minutes since midnight, snapped to 15-minute steps when set by the
     * slider; both stay 0 until setupView or a drag sets them.
     */
    private int mStart, mEnd;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4AlarmTimeComponent
                .builder()
                .appComponent(appComponent)
                .d4AlarmTimeModule(new D4AlarmTimeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d4_alarm_time;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state is read before the intent, so a recreated screen keeps its device; a missing
        // extra leaves the id at 0.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else if (getIntent() != null){
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Alarm_time);
        d4Seekbar.setScrollBarColor(R.color.login_new_blue);
        d4Seekbar.setThumb(R.drawable.seekbarpressure_thumb_d4s);
        d4Seekbar.setNotScrollBarBg(R.drawable.circle_light_range_bg);
        d4Seekbar.setmScollBarHeight((int) DeviceUtils.dpToPixel(this, 30));
        d4Seekbar.setTouchable(true);
        d4Seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
                // Multiplying by 72/5 is multiplying by 14.4, the inverse of setupView's
                // minutes*100/1440, so progress 100 maps to 1440 minutes. Example: progress 34.7
                // gives 499.68, which is cast to 499 and then snapped by getTime to 495 (8:15).
                mStart = getTime((int)(progressLow*72/5.0));
                mEnd = getTime((int)(progressHigh*72/5.0));
                d4FoodWarnRange.setText(FeederUtils.formatLightTime(D4AlarmTimeActivity.this,mStart,mEnd));
            }

            @Override
            public void onProgressAfter() {

            }
        });

        // Called after the views and listener are ready, so whatever the presenter pushes back can
        // be shown.
        mPresenter.initParams(deviceId);
    }

    private void initViews() {
        d4FoodWarnRange = findViewById(R.id.d4_food_warn_range);
        d4Seekbar = findViewById(R.id.d4_seekbar);

        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void setupView(int start, int end) {
        this.mStart = start;
        this.mEnd = end;

        // Converts minutes to the slider's 0 to 100 scale; for example, 480 (8:00) becomes 33.33.
        d4Seekbar.setProgressLow(start*100/1440.0);
        d4Seekbar.setProgressHigh(end*100/1440.0);
        d4FoodWarnRange.setText(FeederUtils.formatLightTime(this,start,end));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save){
            // Sends the stored values rather than reading the slider, so a window set by setupView
            // and never dragged is saved unchanged.
            mPresenter.changeFoodWarnRange(mStart,mEnd);
        }
    }

    /**
     * Snaps a minute count to the nearest quarter hour. A remainder of 0 to 7 goes to the hour, 8
     * to 22 to :15, 23 to 37 to :30, 38 to 52 to :45, and above that to the next hour. For example,
     * 500 becomes 495.
     */
    private int getTime(int startTime){
        int startB=startTime%60;
        int startA=startTime/60;
        if(startB<8){
            startTime=60*startA;
        }else if(startB<23){
            startTime=60*startA+15;
        }else if(startB<38){
            startTime=60*startA+15*2;
        }else if(startB<53){
            startTime=60*startA+15*3;
        }else {
            startTime=60*startA+15*4;
        }

        return startTime;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initData reads back and newIntent writes.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4AlarmTimeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        return intent;
    }
}
