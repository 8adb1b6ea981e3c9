/*
 * Lets the user pick a daily light window for a D3 device on a two-thumb seek bar and submit it.
 * The device id comes from the launching intent or saved state and is handed to the presenter,
 * which can fill the bar through setupView. Each drag turns both thumb percentages into
 * quarter-hour minutes in mStart and mEnd, and the OK toolbar text sends that pair to the
 * presenter. Positions are percentages of a 1440-minute day, converted that way in both
 * directions.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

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
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.component.DaggerD3SettingLightRangeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3SettingLightRangePresenter;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

public class D3SettingLightRangeActivity extends BaseActivity<D3SettingLightRangePresenter> implements D3SettingLightRangeContract.View, View.OnClickListener{


    private ImageButton toolbarBack;
    private TextView toolbarRightText;

    private TextView d3LightRangeStart;
    private TextView d3LightRange;
    private TextView d3LightRangeEnd;
    private SeekBarPressure d3Seekbar;

    /**
     * Kept across recreation under the same extra key newIntent writes; 0 when the intent lacks
     * it.
     */
    private long mDeviceId;
    /**
     * Minutes of the day, 0 to 1440, set by setupView or by the last drag; both are 0 if neither
     * happened before OK is pressed.
     */
    private int mStart;
    private int mEnd;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD3SettingLightRangeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d3_setting_light_range;
    }

    /**
     * Must run before any view field is used, which is why initData calls it first.
     */
    private void initViews(){
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        d3LightRangeStart = (TextView) findViewById(R.id.d3_light_range_start);
        d3LightRange = (TextView) findViewById(R.id.d3_light_range);
        d3LightRangeEnd = (TextView) findViewById(R.id.d3_light_range_end);
        d3Seekbar = (SeekBarPressure) findViewById(R.id.d3_seekbar);
        toolbarRightText.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // A recreated activity reads the id it stored in onSaveInstanceState; a fresh launch reads
        // the intent extra.
        if (savedInstanceState!=null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Mode_of_light_time);
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightText.setText(R.string.OK);
        toolbarRightText.setTextColor(getResources().getColor(R.color.d3_main_green));
        d3Seekbar.setScrollBarColor(R.color.d3_main_green);
        d3Seekbar.setThumb(R.drawable.seekbarpressure_thumb_d3);
        d3Seekbar.setNotScrollBarBg(R.drawable.circle_feed_time_bg);
        d3Seekbar.setmScollBarHeight((int) DeviceUtils.dpToPixel(this,24));//modify height
        d3Seekbar.setTouchable(true);

        d3Seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
                // progress 0..100 maps to minutes of the day 0..1440
                mStart = getTime((int) (progressLow*72/5));
                // The int cast truncates before snapping: progress 32.1 gives 462.24, cut to 462
                // (7:42), which getTime snaps to 465 (7:45).
                mEnd = getTime((int) (progressHigh*72/5));
                d3LightRange.setText(FeederUtils.formatLightTime(D3SettingLightRangeActivity.this, mStart, mEnd));
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });
        // Called after the views and listener are ready, so values pushed back through setupView
        // land on a configured seek bar.
        mPresenter.initParams(mDeviceId);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void setupView(int start , int end) {
        mStart = start;
        mEnd = end;
        // Inverse of the drag mapping: 465 minutes becomes 465*100/1440 ≈ 32.29 percent; the
        // double arithmetic keeps the fraction instead of rounding to a whole percent.
        d3Seekbar.setProgressLow((double)mStart*100 / (60*24));
        d3Seekbar.setProgressHigh((double) (mEnd*100)/(60*24));
        d3LightRange.setText(FeederUtils.formatLightTime(D3SettingLightRangeActivity.this,mStart ,mEnd));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_right_text:
                // Sends whatever mStart and mEnd hold now, already snapped when they came from a
                // drag.
                mPresenter.changeLightRange(mStart,mEnd);
                break;
        }
    }

    // snaps a minute-of-day value to a quarter-hour step
    private int getTime(int minute){
        // The snap is computed within the hour, so an input of 1440 stays 1440. For example, 460
        // (7:40) gives m=40, which snaps to 465 (7:45).
        int m = minute % 60;
        int h = minute / 60;
        if(m<8){
            return h * 60;
        }else if ( m < 23){
            return h * 60 + 15 ;
        }else if(m < 38){
            return h *60 + 30;
        }else if(m < 53){
            return h*60 + 45;
        }else{
            // Minutes 53 to 59 round up into the next hour: 475 (7:55) gives 480 (8:00), and 1435
            // gives 1440.
            return h*60 + 60;
        }
    }

    /**
     * Builds the launch intent with the device id under the key initData reads.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, D3SettingLightRangeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
}
