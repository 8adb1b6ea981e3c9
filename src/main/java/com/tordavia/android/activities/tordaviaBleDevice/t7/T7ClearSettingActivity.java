/*
 * Shows and edits the T7's clean delay. initData reads the device id, taking it from saved state
 * before the intent, and the optional origin, then asks the presenter to load. setupView receives
 * the record, keeps it and shows its delay. Tapping the row opens a 62-choice picker; the chosen
 * index is turned into seconds and sent to the presenter under "stillTime". When a record arrives
 * after such a pick, the page closes itself if it was opened with an origin and the new delay is
 * 30 minutes or less.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t7.component.DaggerT7ClearSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7ClearSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.presenter.T7ClearSettingPresenter;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The T7's clean delay: how long it waits after a pet left before it cleans ("stillTime", in
 * seconds). The choices are those of the T6: 0 (not suggested), 30 seconds, then 1 to 60 minutes.
 * The pH and occult blood recognitions need a delay of 30 minutes at most.
 */
public class T7ClearSettingActivity extends BaseActivity<T7ClearSettingPresenter> implements T7ClearSettingContract.View {

    /**
     * Shows the current delay, formatted by formatStillTime.
     */
    private TextView tvStillTime;
    private long deviceId;
    /**
     * Origin screen from the second newIntent; null when opened from the home page, which keeps
     * the page open after a change.
     */
    private String from;
    /**
     * Set only by a pick in the picker, so the first record load never closes the page.
     */
    private boolean changed;
    /**
     * Latest record from setupView; the picker stays closed until it is set.
     */
    private T7Record t7Record;

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T7ClearSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Opened from a recognition screen (from names it) that needs a delay of 30 minutes at most:
     * the page goes back there once such a delay is set.
     */
    public static Intent newIntent(Context context, long deviceId, String from) {
        return newIntent(context, deviceId).putExtra("com.tordavia.android.EXTRA_FROM", from);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT7ClearSettingComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t7_clear_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the device id is saved, so the origin below is always read from the intent again.
        deviceId = savedInstanceState != null ? savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID")
                : getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        from = getIntent().getStringExtra("com.tordavia.android.EXTRA_FROM");
        ImageView toolbarBack = findViewById(R.id.toolbar_back);
        TextView tvTip = findViewById(R.id.tv_tip);
        tvStillTime = findViewById(R.id.tv_still_time);
        toolbarBack.setOnClickListener(v -> finish());
        tvTip.setText(R.string.T7_auto_clean_still_time_tips);
        findViewById(R.id.rl_wait_time).setOnClickListener(v -> showStillTimePicker());
        // The record comes back through setupView, which enables the picker.
        mPresenter.initParam(deviceId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Index 0 is 0 s, index 1 is 30 s, index i from 2 on is (i - 1) minutes.
     */
    private static int indexToSeconds(int index) {
        // Example: index 1 gives 30, index 2 gives 60, index 61 gives 3600 (60 minutes).
        return index == 0 ? 0 : index == 1 ? 30 : (index - 1) * 60;
    }

    private static int secondsToIndex(int seconds) {
        // Inverse of indexToSeconds, rounding down to whole minutes. Example: 30 gives 1, 90 gives
        // 90/60+1 = 2 (1 minute), 3600 gives 61.
        return seconds <= 0 ? 0 : seconds < 60 ? 1 : seconds / 60 + 1;
    }

    private String formatStillTime(int seconds) {
        // Only 30 s is shown in seconds; every other value is shown as whole minutes, so 0 shows
        // as 0 minutes.
        if (seconds == 30) {
            return seconds + getString(R.string.Unit_second_short);
        }
        return seconds / 60 + getString(R.string.Unit_minute_short);
    }

    private void showStillTimePicker() {
        // Tapping before the first record arrives does nothing, since the checked item needs the
        // current delay.
        if (t7Record == null) {
            return;
        }
        List<String> items = new ArrayList<>();
        // 62 entries, indexes 0 to 61: 0 s, 30 s, then 1 to 60 minutes.
        for (int i = 0; i <= 61; i++) {
            String item = formatStillTime(indexToSeconds(i));
            items.add(i == 0 ? item + "(" + getString(R.string.Do_Not_Suggestion) + ")" : item);
        }
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(items.toArray(new String[0]), secondsToIndex(t7Record.getSettings().getStillTime()), (dialog, which) -> {
                    dialog.dismiss();
                    // Marks the change so the next setupView may close the page.
                    changed = true;
                    mPresenter.updateDeviceSettings("stillTime", indexToSeconds(which));
                })
                .show();
    }

    @Override
    public void setupView(T7Record t7Record) {
        if (t7Record == null) {
            return;
        }
        this.t7Record = t7Record;
        tvStillTime.setText(formatStillTime(t7Record.getSettings().getStillTime()));
        // Example: opened from a recognition screen, picking 30 minutes (1800 ≤ 1800) closes the
        // page, while 31 minutes keeps it open.
        if (changed && from != null && t7Record.getSettings().getStillTime() <= 30 * 60) {
            finish();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
