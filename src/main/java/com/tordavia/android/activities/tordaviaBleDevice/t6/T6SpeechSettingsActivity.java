package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6SpeechSettingsComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SpeechSettingsPresenter;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Speech settings of a T5/T6: the system sounds, the tone mode and the volume (1 to 9).
 */
public class T6SpeechSettingsActivity extends BaseActivity<T6SpeechSettingsPresenter> implements T6SpeechSettingsContract.View {

    private CheckBox cbSystemSound;
    private CheckBox cbToneMode;
    private TextView tvVolume;
    private List<Integer> volumeList = new ArrayList<>();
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
        long deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        int deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
        ImageView toolbarBack = findViewById(R.id.toolbar_back);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        cbSystemSound = findViewById(R.id.cb_system_sound);
        cbToneMode = findViewById(R.id.cb_tone_mode);
        tvVolume = findViewById(R.id.tv_volume);
        toolbarBack.setOnClickListener(v -> finish());
        toolbarTitle.setText(R.string.Speech_settings);
        cbSystemSound.setOnClickListener(v -> mPresenter.updateDeviceSettings("systemSoundEnable", cbSystemSound.isChecked()));
        cbToneMode.setOnClickListener(v -> mPresenter.updateDeviceSettings("toneMode", cbToneMode.isChecked()));
        findViewById(R.id.rl_volume).setOnClickListener(v -> showVolumePicker());
        mPresenter.initParams(deviceId, deviceType, this);
    }

    private void showVolumePicker() {
        if (t6Record == null || volumeList.isEmpty()) {
            return;
        }
        String[] items = new String[volumeList.size()];
        int checked = 0;
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(volumeList.get(i));
            if (volumeList.get(i) == t6Record.getSettings().getVolume()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this).setTitle(R.string.Volume)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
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
        if (t6Record == null || t6Record.getSettings() == null) {
            return;
        }
        this.t6Record = t6Record;
        cbSystemSound.setChecked(t6Record.getSettings().getSystemSoundEnable() == 1);
        cbToneMode.setChecked(t6Record.getSettings().getToneMode() == 1);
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
