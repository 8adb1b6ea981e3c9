/*
 * Shows and edits a T5/T6's sound settings. The presenter, started with the intent's id and type,
 * first supplies the list of allowed volumes through initVolume and the device record through
 * setupViews. Each checkbox tap and volume pick goes straight to the presenter as a single setting
 * change. The screen is refreshed only when setupViews runs again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6SpeechSettingsComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SpeechSettingsPresenter;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Speech settings of a T5/T6: the system sounds, the tone mode (while on, its do-not-disturb times
 * open T6SpeechDoNotDisturbSettingActivity) and the volume (1 to 9).
 */
public class T6SpeechSettingsActivity extends BaseActivity<T6SpeechSettingsPresenter> implements T6SpeechSettingsContract.View {

    private CheckBox cbSystemSound;
    private CheckBox cbToneMode;
    private TextView tvVolume;
    private TextView tvDontDisturbTime;
    /**
     * Stays empty until initVolume runs; until then the volume picker does not open.
     */
    private List<Integer> volumeList = new ArrayList<>();
    /**
     * Set only by setupViews, and only when the record has settings; the volume picker needs it to
     * preselect the current value.
     */
    private T6Record t6Record;

    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T6SpeechSettingsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT6SpeechSettingsComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_speech_settings;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing id reads as 0, and a missing type reads as 27.
        long deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        int deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
        ImageView toolbarBack = findViewById(R.id.toolbar_back);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        cbSystemSound = findViewById(R.id.cb_system_sound);
        cbToneMode = findViewById(R.id.cb_tone_mode);
        tvVolume = findViewById(R.id.tv_volume);
        tvDontDisturbTime = findViewById(R.id.tv_dont_disturb_time);
        toolbarBack.setOnClickListener(v -> finish());
        toolbarTitle.setText(R.string.Speech_settings);
        // A CheckBox has already flipped its state when the click listener runs, so isChecked() is
        // the newly chosen value sent to the device.
        cbSystemSound.setOnClickListener(v -> mPresenter.updateDeviceSettings("systemSoundEnable", cbSystemSound.isChecked()));
        cbToneMode.setOnClickListener(v -> mPresenter.updateDeviceSettings("toneMode", cbToneMode.isChecked()));
        findViewById(R.id.rl_volume).setOnClickListener(v -> showVolumePicker());
        findViewById(R.id.ll_dont_disturb).setOnClickListener(v -> launchActivity(T6SpeechDoNotDisturbSettingActivity.newIntent(this, deviceId, deviceType)));
        mPresenter.initParams(deviceId, deviceType, this);
    }

    private void showVolumePicker() {
        if (t6Record == null || volumeList.isEmpty()) {
            return;
        }
        String[] items = new String[volumeList.size()];
        // If the current volume is not in the list, the first item stays preselected.
        int checked = 0;
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(volumeList.get(i));
            // The Integer from the list is unboxed before comparing, so values are compared rather
            // than object references.
            if (volumeList.get(i) == t6Record.getSettings().getVolume()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this).setTitle(R.string.Volume)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    // The dialog closes before the update is sent. tvVolume is not changed here;
                    // it shows the new value only after setupViews runs again.
                    dialog.dismiss();
                    mPresenter.updateDeviceVolume(volumeList.get(which));
                })
                .show();
    }

    @Override
    public void initVolume(List<Integer> volumeList) {
        this.volumeList = volumeList;
    }

    @Override
    public void setupViews(T6Record t6Record) {
        // A missing record or missing settings leaves every view and the stored record unchanged.
        if (t6Record == null || t6Record.getSettings() == null) {
            return;
        }
        this.t6Record = t6Record;
        cbSystemSound.setChecked(t6Record.getSettings().getSystemSoundEnable() == 1);
        cbToneMode.setChecked(t6Record.getSettings().getToneMode() == 1);
        // As on the D4sh: the do-not-disturb row shows while the tone mode is on, with its one range or "set".
        findViewById(R.id.ll_dont_disturb).setVisibility(t6Record.getSettings().getToneMode() == 1 ? View.VISIBLE : View.GONE);
        List<List<Integer>> ranges = t6Record.getSettings().getToneMultiRange();
        // Only exactly one range shows its start and end as a time span; none, null or several
        // ranges show the "set" text instead.
        if (ranges != null && ranges.size() == 1) {
            tvDontDisturbTime.setText(D4shUtils.convertorTimeStr(this, ranges.get(0).get(0), ranges.get(0).get(1)));
        } else {
            tvDontDisturbTime.setText(R.string.Aqh1_setted);
        }
        tvVolume.setText(String.valueOf(t6Record.getSettings().getVolume()));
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
