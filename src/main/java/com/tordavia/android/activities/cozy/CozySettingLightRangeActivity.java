/*
 * Lets the user pick a daily light window on a two-thumb range bar and sends it to the presenter.
 * initData reads the device id, styles the bar, attaches a change listener and then passes the id
 * to the presenter. setupView places the thumbs from start and end minutes as percentages of a
 * 1440-minute day. Dragging turns each thumb percentage back into minutes snapped to a quarter
 * hour. The Done text in the toolbar sends the current mStart and mEnd, which setupView, the
 * listener and onClick all share.
 */
package com.tordavia.android.activities.cozy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.cozy.component.DaggerCozySettingLightRangeComponent;
import com.tordavia.android.activities.cozy.contract.CozySettingLightRangeContract;
import com.tordavia.android.activities.cozy.module.CozySettingLightRangeModule;
import com.tordavia.android.activities.cozy.presenter.CozySettingLightRangePresenter;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

public class CozySettingLightRangeActivity extends BaseActivity<CozySettingLightRangePresenter> implements CozySettingLightRangeContract.View, View.OnClickListener{

    /**
     * Written to the bundle in onSaveInstanceState so it survives recreation; 0 when the launching
     * intent has no extra.
     */
    private long mDeviceId;
    private TextView mTitleRightText;
    private TextView mTimeTextView;
    private SeekBarPressure mBarPressure;
    /**
     * mStart and mEnd are minutes from midnight, from 0 to 1440; the last writer wins, whether
     * that is setupView or a drag.
     */
    private int mStart;
    private int mEnd;

    /**
     * The extra key must match the one read in initData and written in onSaveInstanceState, or the
     * id falls back to 0.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, CozySettingLightRangeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCozySettingLightRangeComponent
                .builder()
                .appComponent(appComponent)
                .cozySettingLightRangeModule(new CozySettingLightRangeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cozy_setting_light_range;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On recreation the id comes from the bundle, and on first launch from the intent.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Mode_of_light_time);
        // Must run before the next lines, which dereference mTitleRightText and mBarPressure.
        initViews();
        mTitleRightText.setVisibility(View.VISIBLE);
        mTitleRightText.setText(R.string.Done);
        mBarPressure.setScrollBarColor(R.drawable.solid_cozy_gradient_color_seekbar);
        mBarPressure.setThumb(R.drawable.seekbarpressure_thumb_cozy);
        mBarPressure.setNotScrollBarBg(R.drawable.circle_cozy_bg);
        mBarPressure.setmScollBarHeight((int) DeviceUtils.dpToPixel(this, 24));
        mBarPressure.setTouchable(true);
        mBarPressure.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBarPressure, double progressLow, double progressHigh) {
                // Progress is a 0 to 100 percentage, and times 72/5 (14.4) maps it onto 1440
                // minutes, truncated and then snapped. Example: 35.0 gives 504 (8:24), which
                // getTime turns into 510 (8:30).
                mStart = getTime(Double.valueOf(progressLow*72/5).intValue());
                mEnd = getTime(Double.valueOf(progressHigh*72/5).intValue());
                mTimeTextView.setText(FeederUtils.formatLightTime(CozySettingLightRangeActivity.this, mStart, mEnd));
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });
        // Called last, once the views and the listener are in place.
        mPresenter.initParams(mDeviceId);
    }

    private void initViews() {
        mTimeTextView = findViewById(R.id.cozy_light_range);
        mBarPressure = findViewById(R.id.seekbar);
        mTitleRightText = (TextView)findViewById(R.id.toolbar_right_text);
        // The Done text is the only view bound to onClick.
        findViewById(R.id.toolbar_right_text).setOnClickListener(this);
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
        // This is the inverse of the listener's conversion, done in double to keep fractions.
        // Example: 510 gives 35.4166…, which maps back to 510 after snapping.
        mBarPressure.setProgressLow(start*100/(double) 1440);
        mBarPressure.setProgressHigh(end*100/(double) 1440);
        mTimeTextView.setText(FeederUtils.formatLightTime(this, start, end));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.toolbar_right_text) {
            // Sends the last snapped values; both are 0 if neither setupView nor a drag has set
            // them.
            mPresenter.changeLightRange(mStart, mEnd);
        }
    }

    /**
     * 将分钟数对齐到一刻钟
     * @param time 一天中的分钟数
     */
    private int getTime(int time){
        // Minutes 0 to 7 of an hour map to :00, 8 to 22 to :15, 23 to 37 to :30, 38 to 52 to
        // :45, and 53 to 59 to the next hour. Example: 500 is h=8, m=20, so it returns 495. An
        // input of 1440 returns 1440.
        int m = time % 60;
        int h = time / 60;
        if(m<8){
            return h*60;
        }else if(m<23){
            return h*60+15;
        }else if(m<38){
            return h*60+30;
        }else if(m<53){
            return h*60+45;
        }else{
            // Example: 1435 (h=23, m=55) gives 1440, so a time can land on the end of the day.
            return h*60+60;
        }
    }
}
