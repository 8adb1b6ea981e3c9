/*
 * Lets the user pick a daily alarm time window on a two-thumb seek bar and save it through the
 * presenter. The device id and type code come from saved state or from the intent built by
 * newIntent, and initData passes them to the presenter's initParams. setupView fills the bar and
 * label from a start and end given in minutes of the day. Each drag rewrites mStart and mEnd,
 * snapped to quarter hours, and Save sends those two fields to changeFoodWarnRange.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shAlarmTimeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shAlarmTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shAlarmTimePresenter;
import com.tordavia.android.widget.SeekBarPressure;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4shAlarmTimeActivity extends BaseActivity<D4shAlarmTimePresenter> implements D4shAlarmTimeContract.View, View.OnClickListener {

    ImageButton toolbarBack;
    TextView toolbarTitle;
    TextView toolbarRightText;
    View titleDividerLine;
    TextView d4FoodWarnRange;
    SeekBarPressure d4Seekbar;
    TextView tvSave;

    /**
     * Window start and end in minutes of the day; they stay 0 until setupView runs or the bar is
     * dragged, and Save sends whatever they hold.
     */
    private int mStart;
    private int mEnd;

    private long deviceId;
    private int typeCode;

    /**
     * Builds the Dagger component, which sets mPresenter through
     * D4shAlarmTimeActivity_MembersInjector before initData uses it.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shAlarmTimeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_alarm_time; //The layout ID
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be looked up first, because every step below uses d4Seekbar or
        // d4FoodWarnRange.
        initViews();
        // Restored state takes priority over the intent; missing intent extras fall back to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        setTitle(R.string.Alarm_time);
        d4Seekbar.setScrollBarColor(R.color.login_new_blue);
        d4Seekbar.setThumb(R.drawable.seekbarpressure_thumb_d4s);
        d4Seekbar.setNotScrollBarBg(R.drawable.circle_light_range_bg);
        d4Seekbar.setmScollBarHeight((int) DeviceUtils.dpToPixel(this, 30));
        d4Seekbar.setTouchable(true);
        d4Seekbar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
                // Progress runs on a 0 to 100 scale covering 1440 minutes, so minutes = progress *
                // 14.4 (written as 12 * 6 / 5). For example, progress 10 gives 144, which getTime
                // snaps to 150 (2:30).
                mStart = getTime(Double.valueOf(progressLow * 12 * 6 / 5).intValue());
                mEnd = getTime(Double.valueOf(progressHigh * 12 * 6 / 5).intValue());
                d4FoodWarnRange.setText(FeederUtils.formatLightTime(D4shAlarmTimeActivity.this, mStart, mEnd));
            }

            @Override
            public void onProgressBefore() {

            }

            @Override
            public void onProgressAfter() {

            }
        });

        // Called after the listener is attached, so values the presenter pushes back through
        // setupView also update the bar.
        mPresenter.initParams(deviceId, typeCode);
    }

    private void initViews() {
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        d4FoodWarnRange = (TextView) findViewById(R.id.d4_food_warn_range);
        d4Seekbar = (SeekBarPressure) findViewById(R.id.d4_seekbar);
        tvSave = (TextView) findViewById(R.id.tv_save);
        // Only Save gets a click listener here; onClick handles no other id.
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void setupView(int mStart, int mEnd) {
        this.mStart = mStart;
        this.mEnd = mEnd;
        // This is the inverse of the drag mapping: 480 minutes (8:00) gives 480 * 100 / 1440 ≈
        // 33.3. The 60d makes the division floating-point, so fractions are kept.
        d4Seekbar.setProgressLow((mStart * 100) / (24 * 60d));
        d4Seekbar.setProgressHigh((mEnd * 100) / (24 * 60d));
        d4FoodWarnRange.setText(FeederUtils.formatLightTime(this, mStart, mEnd));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Sends the last snapped values; the presenter handles storing or sending them.
                mPresenter.changeFoodWarnRange(mStart, mEnd);
                break;
            default:
                break;
        }
    }

    /**
     * Takes minutes of the day and returns the nearest quarter-hour mark. A remainder up to 7 goes
     * to the hour, up to 22 to :15, up to 37 to :30, up to 52 to :45, and above that to the next
     * hour. For example, 100 has remainder 40 and becomes 105.
     */
    private int getTime(int startHour) {
        int position = startHour % 60;
        int hour = startHour / 60;
        if (position < 8) {
            return 60 * hour;
        } else if (position < 23) {
            return 60 * hour + 15;
        } else if (position < 38) {
            return 60 * hour + 30;
        } else if (position < 53) {
            return 60 * hour + 45;
        } else {
            // Rolls up to the next hour, so 1439 (remainder 59, hour 23) returns 1440.
            return 60 * hour + 60;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the same keys that initData reads back, so a recreated activity keeps its device
        // after the intent is no longer read.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    /**
     * Builds the launch intent with the same extra keys that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode) {
        Intent intent = new Intent(context, D4shAlarmTimeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }
}
