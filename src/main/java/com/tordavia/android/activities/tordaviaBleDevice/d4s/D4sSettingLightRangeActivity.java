/*
 * Lets the user pick a daily light-on window for a D4s device with a two-thumb seek bar, and sends
 * that window to the presenter. The presenter loads the stored window into setupView as minutes
 * from midnight, which become seek-bar percentages. Each drag turns the percentages back into
 * minutes snapped to quarter hours and refreshes the label. mStart and mEnd hold the last window
 * from either source, and tapping OK passes them to changeLightRange.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sSettingLightRangeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sSettingLightRangeModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sSettingLightRangePresenter;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

public class D4sSettingLightRangeActivity extends BaseActivity<D4sSettingLightRangePresenter>
implements D4sSettingLightRangeContract.View, View.OnClickListener {

    private long mDeviceId;
    /**
     * Start and end of the window in minutes from midnight, from 0 to 1440. Both stay 0 until
     * setupView or a drag sets them.
     */
    private int mStart;
    private int mEnd;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD4sSettingLightRangeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d4sSettingLightRangeModule(new D4sSettingLightRangeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4s_setting_light_range; //设置布局id
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if(savedInstanceState != null){
            // A restored bundle is preferred over the intent, so recreation keeps the same device;
            // a missing extra gives 0.
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
        }

        setTitle(R.string.Mode_of_light_time);
        toolbarRightText.setVisibility(View.VISIBLE);
        toolbarRightText.setText(R.string.OK);
        toolbarRightText.setTextColor(getResources().getColor(R.color.login_new_blue));

        d4Seekbar.setScrollBarColor(R.color.login_new_blue);//设置播放条被选部分颜色
        d4Seekbar.setThumb(R.drawable.seekbarpressure_thumb_d4s);
        d4Seekbar.setNotScrollBarBg(R.drawable.circle_light_range_bg);//设置播放条未被选部分背景
        d4Seekbar.setmScollBarHeight((int) DeviceUtils.dpToPixel(this, 30));//设置播放条的高度

        d4Seekbar.setTouchable(true);
        d4Seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
                // Progress runs from 0 to 100, and 72/5 equals 1440/100, so a percentage becomes
                // minutes of the day. For example, 30 gives 432, which getTime rounds to 435, that
                // is 7:15.
                mStart = getTime((Double.valueOf(progressLow * 72.0 / 5.0)).intValue());
                mEnd = getTime((Double.valueOf(progressHigh * 72.0 / 5.0)).intValue());
                d4LightRange.setText(FeederUtils.formatLightTime(D4sSettingLightRangeActivity.this, mStart, mEnd));
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });
        // This is called after the bar is styled and its listener is attached, so the loaded
        // window is drawn on a fully configured bar.
        mPresenter.initParams(mDeviceId);
    }

    TextView d4LightRangeStart;
    TextView d4LightRange;
    TextView d4LightRangeEnd;
    SeekBarPressure d4Seekbar;
    TextView toolbarRightText;

    private void initViews() {
        d4LightRangeStart = (TextView) findViewById(R.id.d4_light_range_start);
        d4LightRange = (TextView) findViewById(R.id.d4_light_range);
        d4LightRangeEnd = (TextView) findViewById(R.id.d4_light_range_end);
        d4Seekbar = (SeekBarPressure) findViewById(R.id.d4_seekbar);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        findViewById(R.id.toolbar_right_text).setOnClickListener(this);//监听控件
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
        // This is the inverse of the drag mapping: 435 minutes gives about 30.2 percent, and 1440
        // gives 100.
        d4Seekbar.setProgressLow(100*start/1440.0);
        d4Seekbar.setProgressHigh(100*end/1440.0);
        d4LightRange.setText(FeederUtils.formatLightTime(this, start, end));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_text:
                // Sends whatever the fields hold, so tapping OK before any load or drag sends 0
                // and 0.
                mPresenter.changeLightRange(mStart, mEnd);
                break;
            default:
                break;
        }
    }

    /**
     * Rounds minutes to the nearest quarter hour: 0-7 gives :00, 8-22 gives :15, 23-37 gives :30,
     * 38-52 gives :45, 53-59 gives the next hour. So 67 gives 60 and 75 gives 75.
     */
    private int getTime(int duration) {
        // Splits the total into hour and minute so that only the minute part is rounded. For
        // example, 1433 gives hour 23 and minute 53, and the method returns 1440.
        int min = duration % 60;
        int hour = duration / 60;
        if (min < 8) {
            return hour * 60;
        } else if (min < 23) {
            return hour * 60 + 15;
        } else if (min < 38) {
            return hour * 60 + 30;
        } else if (min < 53) {
            return hour * 60 + 45;
        } else {
            return hour * 60 + 60;
        }
    }

    /**
     * Builds the launch intent with the device id under the key that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4sSettingLightRangeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }


}
