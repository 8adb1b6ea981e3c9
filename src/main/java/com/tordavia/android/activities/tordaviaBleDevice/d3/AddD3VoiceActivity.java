/*
 * Records a voice clip for a device while the user holds a button, then lets them play it, discard
 * it or save it under a name. The activity forwards each action to the injected presenter (start,
 * stop, play, delete, save). The presenter calls back through updateVolume, refreshRecordingTime,
 * recordSuccess and resetRecord to drive the screen. The canRecord flag links the two sides:
 * recordSuccess clears it so the hold button stops responding, and resetRecord sets it again after
 * a re-record. initData must run before any touch, because it hands the device id and this view to
 * the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.component.DaggerAddD3VoiceComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.AddD3VoiceContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.AddD3VoicePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.DeviceInputWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.VoiceLineView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public class AddD3VoiceActivity extends BaseActivity<AddD3VoicePresenter> implements AddD3VoiceContract.View, View.OnTouchListener, DeviceInputWindow.OnClickListener, View.OnClickListener {
    private TextView tvStartTime;
    private TextView tvEndTime;
    private ImageButton ibVoice;
    private TextView tvPlay;
    private TextView tvRerecord;
    private RelativeLayout rlControlPanel;
    private TextView tvCenterPrompt;
    private SeekBar sbVoiceTime;
    private TextView toolbarRightText;
    private VoiceLineView voiceLineView;
    /**
     * Device id taken from saved state or the launch intent; 0 when neither carries it.
     */
    private long deviceId;
    /**
     * While false, onTouch returns false for the record button, so a finished clip cannot be
     * overwritten until resetRecord runs.
     */
    private boolean canRecord = true;

    /**
     * Kept so that a second Save tap does not open another name window while one is already
     * showing.
     */
    private DeviceInputWindow deviceInputWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAddD3VoiceComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_d3_voice; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }


    /**
     * Looks up the views and routes clicks on Play, Re-record and the toolbar Save text to
     * onClick(View); the record button gets its touch listener later in initData.
     */
    private void initViews() {
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        ibVoice = (ImageButton) findViewById(R.id.ib_voice);
        tvPlay = (TextView) findViewById(R.id.tv_play);
        tvRerecord = (TextView) findViewById(R.id.tv_rerecord);
        rlControlPanel = (RelativeLayout) findViewById(R.id.rl_control_panel);
        tvCenterPrompt = (TextView) findViewById(R.id.tv_center_prompt);
        sbVoiceTime = (SeekBar) findViewById(R.id.sb_voice_time);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        voiceLineView = (VoiceLineView) findViewById(R.id.voiceLine);
        tvPlay.setOnClickListener(this);
        tvRerecord.setOnClickListener(this);
        toolbarRightText.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            // The saved state wins, then the intent extra, then 0 when neither has the key.
            this.deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        } else {
            this.deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(R.string.Add_voice);

        toolbarRightText.setText(getResources().getString(R.string.Save));
        toolbarRightText.setTextColor(getResources().getColor(R.color.d3_main_green));
        // Save stays hidden until recordSuccess reports a finished clip.
        toolbarRightText.setVisibility(View.INVISIBLE);
        // The seek bar only shows progress set by refreshRecordingTime; disabling it keeps the
        // user from dragging it.
        sbVoiceTime.setEnabled(false);
        ibVoice.setOnTouchListener(this);
        // Comes after deviceId is resolved, since the presenter is given the id here.
        mPresenter.initParams(deviceId, this);

    }

    /**
     * Builds the launch intent; the extra key matches the one initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, AddD3VoiceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_play:
                mPresenter.playRecord();
                break;
            case R.id.tv_rerecord:
                // The presenter discards the clip first, then resetRecord restores the idle look
                // and sets canRecord again.
                mPresenter.deleteRecord();
                resetRecord();
                break;
            case R.id.toolbar_right_text:
                showVoiceNameWindow();
                break;
        }
    }

    private void showVoiceNameWindow() {
        // A new window is built only when none exists or the last one has closed; a tap while one
        // is showing does nothing.
        if (deviceInputWindow == null || !deviceInputWindow.isShowing()) {
            deviceInputWindow = new DeviceInputWindow(this, this, false);
            deviceInputWindow.setCancelTextColor(getResources().getColor(R.color.gray));
            deviceInputWindow.setConfirmTextColor(getResources().getColor(R.color.d3_main_green));
            deviceInputWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Set once a press has started recording, so a repeated ACTION_DOWN in the same press does not
     * call startRecord again; cleared on release or cancel.
     */
    boolean touch = false;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = 0;
        // Touches on the record button are consumed (true is returned) only while canRecord is
        // true; otherwise the event is passed on.
        if (view.getId() == R.id.ib_voice && canRecord) {
            action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (!touch) {
                        String promiss = Manifest.permission.RECORD_AUDIO;
                        // Without the microphone permission no recording starts. The permission
                        // dialog activity is launched with the presenter's tag and the permission
                        // name, and touch stays false so the next press checks again.
                        if (CommonUtils.checkPermission(this, promiss)) {
                            mPresenter.startRecord();
                            ibVoice.setImageResource(R.drawable.d3_recording);
                            sbVoiceTime.setThumb(getResources().getDrawable(R.drawable.d3_voice_point_green));
                            touch = true;
                        } else {
                            launchActivity(PermissionDialogActivity.newIntent(AddD3VoiceActivity.this, mPresenter.tag, promiss));
                        }
                    }

                    break;
                // stopRecord runs on every release or cancel, even when the press never started a
                // recording. Moves and other actions are ignored.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mPresenter.stopRecord();
                    touch = false;
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public void resetRecord() {
        ibVoice.setImageResource(R.drawable.d3_start_record);
        tvPlay.setTextColor(getResources().getColor(R.color.walk_text));
        tvRerecord.setTextColor(getResources().getColor(R.color.walk_text));
        sbVoiceTime.setThumb(getResources().getDrawable(R.drawable.d3_voice_point_gray));
        tvStartTime.setText("00:00:00");
        sbVoiceTime.setProgress(0);
        toolbarRightText.setVisibility(View.INVISIBLE);
        canRecord = true;
    }

    /**
     * Time of the last volume update sent to the screen, used to throttle updateVolume.
     */
    long lastTime = 0;

    @Override
    public void updateVolume(final double volume) {
        // Allows at most one redraw per 800 ms. If lastTime is 1000, a call at 1500 is dropped,
        // and one at 1801 goes through and moves lastTime to 1801. Dropped volumes are not queued.
        if (System.currentTimeMillis() - lastTime > 800) {
            Runnable runnable = new Runnable() {
                public void run() {
                    voiceLineView.setVolume((int)volume);
                    TordaviaLog.d("updateVolume", "updateVolume:" + volume);
                }
            };
            // The redraw is posted to the main looper, so the line view is touched on the UI
            // thread whatever thread the presenter calls from.
            new Handler(Looper.getMainLooper()).post(runnable);
            lastTime = System.currentTimeMillis();
        }

    }

    @Override
    public void recordSuccess(final double recordTime) {
        ibVoice.setImageResource(R.drawable.d3_record_complete);
        tvPlay.setTextColor(getResources().getColor(R.color.d3_main_green));
        tvRerecord.setTextColor(getResources().getColor(R.color.d3_main_green));
        tvStartTime.setText("00:00:" + (recordTime < 10 ? "0" + recordTime : recordTime));
        toolbarRightText.setVisibility(View.VISIBLE);
        // Locks the record button until the user chooses Re-record.
        canRecord = false;
    }


    @Override
    public void refreshRecordingTime(int second) {
        sbVoiceTime.setProgress(second);
        // Seconds under 10 get a leading zero: 7 shows "00:00:07" and 42 shows "00:00:42". The
        // seek bar progress moves in the same seconds.
        tvStartTime.setText("00:00:" + (second < 10 ? "0" + second : second));

    }

    /**
     * Confirm callback from the name window. A non-empty name goes to the presenter to be saved;
     * an empty one only shows a hint toast and saves nothing.
     */
    @Override
    public void onClick(String text) {
        if (!TextUtils.isEmpty(text)) {
            mPresenter.saveD3Voice(text);
        } else {
            TordaviaToast.showToast(getResources().getString(R.string.Hint_device_set_name));
        }

    }
}
