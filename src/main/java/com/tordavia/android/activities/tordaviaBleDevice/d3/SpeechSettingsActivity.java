/*
 * Shows and edits a feeding device's sound settings: sound on or off, system sound, recorded
 * custom voices, volume and do-not-disturb. initData binds the views, picks a sample clip and
 * hands the device id to the presenter. The presenter answers through the contract callbacks:
 * initVolume, setupViews, refreshSoundList and the recording callbacks. initVolume must arrive
 * before setupViews or any volume change, because both look up seek bar positions in that list.
 * Recording runs as VoiceWindow callbacks into presenter calls. Event-bus events and the
 * permission broadcast make the screen re-read the device record or reopen the recorder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.tordaviaBleDevice.FeederDoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.adapter.D3VoiceAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.component.DaggerSpeechSettingsComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.RefreshVoiceEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.SpeechSettingsPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.CenterPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.VoiceWindow;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SpeechSettingsActivity extends BaseActivity<SpeechSettingsPresenter> implements SpeechSettingsContract.View, D3VoiceAdapter.OnClickListener, CenterPromptWindow.OnClickListener, VoiceWindow.VoiceClickListener, SeekBar.OnSeekBarChangeListener, K2TimePickerWindow.onTimeSelectListener, View.OnClickListener {

    /**
     * Device id read from saved state or the launch intent; it is 0 when the extra is missing.
     */
    private long mDeviceId;
    /**
     * Set only by setupViews and refreshData. The do-not-disturb row click and showTimeWindow read
     * its firmware and time zone.
     */
    private D3Record d3Record;
    /**
     * Identity string of this instance. It is passed to the permission dialog so the broadcast
     * receiver can ignore results meant for other screens.
     */
    private String tag;
    private CenterPromptWindow centerPromptWindow;
    private VoiceWindow voiceWindow;
    private D3VoiceAdapter d3VoiceAdapter;
    /**
     * Starts at 5 and is replaced by the settings' number limit in setupViews. Adding a voice is
     * refused once the list size reaches this value.
     */
    private int maxVoiceCount = 5;
    /**
     * The sound last long-pressed or play-clicked. Both confirm handlers read it, so the most
     * recent of the two clicks decides which sound is deleted or played.
     */
    private D3Sound d3Sound;
    private BroadcastReceiver mBroadcastReceiver;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable animationDrawable;
    /**
     * Device volume values indexed by seek bar position; filled by initVolume.
     */
    private List<Integer> volume;
    /**
     * Once a touch sets it to true, it stays true until the next setupViews call.
     */
    private boolean isManual = false;//区分是用户主动滑动seekbar还是代码设置progress到seekbar，避免副作用的代码，主动滑动请求volume接口，代码设置不请求volume接口。

    public SpeechSettingsActivity() {
    }

    /**
     * Builds the Dagger component from the app component and this view, then injects the
     * mPresenter that every handler here calls.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        DaggerSpeechSettingsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_speech_settings; //返回布局文件
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs first because every later line uses the view fields it binds.
        initViews();
        // Restored state wins over the intent, so the same device is shown after the activity is
        // recreated.
        if (savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // This local record only picks the language of the sample clip; the d3Record field stays
        // unset until setupViews.
        D3Record d3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
        setTitle(R.string.Speech_settings);
        tag = this.toString();
        registerBroadcastReceiver();
        // Every language except en_US gets the cn clip.
        if (!"en_US".equals(d3Record.getSettings().getLanguage())){
            mediaPlayer = MediaPlayer.create(this, R.raw.time_to_eat_cn);
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_to_eat_en);
        }
        // When the clip ends, the animation stops and the play button goes back to its static
        // frame.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAnionAnimation();
                lavPlay.setImageResource(R.drawable.voice_play_00024);
            }
        });
        lavPlay.setImageResource(R.drawable.voice_play_00024);
        rvVoiceContent.setLayoutManager(new LinearLayoutManager(this));
        d3VoiceAdapter = new D3VoiceAdapter(this, mDeviceId);
        d3VoiceAdapter.setListener(this);
        rvVoiceContent.setAdapter(d3VoiceAdapter);
        rvVoiceContent.setScrollingEnabled(false);
        sbVolume.setOnSeekBarChangeListener(this);
        // Returning false lets the seek bar still handle the touch. isManual is set before
        // onProgressChanged fires for the drag.
        sbVolume.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isManual = true;//区分是用户主动滑动seekbar还是代码设置progress到seekbar，避免副作用的代码，主动滑动请求volume接口，代码设置不请求volume接口。
                return false;
            }
        });
        // Results come back asynchronously through the contract callbacks below.
        mPresenter.initParams(mDeviceId, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that initData reads on restore.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * Binds each view field by id and routes the clickable ones to onClick(View).
     */
    private void initViews() {
        cbOpenVoice = findViewById(R.id.cb_open_voice);
        ivSelectSystem = findViewById(R.id.iv_select_system);
        tvUseSystemVoice = findViewById(R.id.tv_use_system_voice);
        tvAddVoice = findViewById(R.id.tv_add_voice);
        rlSystemPanel = findViewById(R.id.rl_system_panel);
        rvVoiceContent = findViewById(R.id.rv_voice_content);
        ivD3LeftVolume = findViewById(R.id.iv_d3_left_volume);
        ivD3RightVolume = findViewById(R.id.iv_d3_right_volume);
        sbVolume = findViewById(R.id.sb_volume);
        cbSystemOpenVoice = findViewById(R.id.cb_system_open_voice);
        ivSystemVoiceIcon = findViewById(R.id.iv_system_voice_icon);
        ivDoNotDisturbIcon = findViewById(R.id.iv_do_not_disturb_icon);
        tvDoNotDisturbTitle = findViewById(R.id.tv_do_not_disturb_title);
        d3DoNotDisturbCheckbox = findViewById(R.id.d3_do_not_disturb_checkbox);
        tvDoNotDisturbContent = findViewById(R.id.tv_do_not_disturb_content);
        rlDoNotDisturb = findViewById(R.id.rl_do_not_disturb);
        dontDisturbValue = findViewById(R.id.dont_disturb_value);
        llD3DontDisturbTime = findViewById(R.id.ll_d3_dont_disturb_time);
        ivVoiceIcon = findViewById(R.id.iv_voice_icon);
        tvTitle = findViewById(R.id.tv_title);
        viewLeft = findViewById(R.id.view_left);
        viewRight = findViewById(R.id.view_right);
        lineDontDisturb = findViewById(R.id.line_dont_disturb);
        lavPlay = findViewById(R.id.lav_play);

        findViewById(R.id.toolbar_back).setOnClickListener(this);
        d3DoNotDisturbCheckbox.setOnClickListener(this);
        tvAddVoice.setOnClickListener(this);
        cbOpenVoice.setOnClickListener(this);
        rlSystemPanel.setOnClickListener(this);
        cbSystemOpenVoice.setOnClickListener(this);
        llD3DontDisturbTime.setOnClickListener(this);
        lavPlay.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            killMyself();
        } else if (id == R.id.tv_add_voice) {
            // With the microphone permission granted, the voice limit is checked right away; with
            // maxVoiceCount 5 and 5 voices a toast is shown. Without it, the permission dialog
            // opens with this screen's tag, and the broadcast receiver repeats the same limit
            // check after the grant.
            if (CommonUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
                if (d3VoiceAdapter.getDataList() != null && d3VoiceAdapter.getDataList().size() >= maxVoiceCount) {
                    TordaviaToast.showToast(getResources().getString(R.string.D3_record_max_prompt));
                } else {
                    showVoiceWindow();
                }
            } else {
                launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.RECORD_AUDIO));
            }
        } else if (id == R.id.lav_play) {
            // Pause keeps the playback position, so the next tap resumes from there.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                stopAnionAnimation();
            } else {
                mediaPlayer.start();
                startAnionAnimation();
            }
        } else if (id == R.id.cb_open_voice) {
            // A checkbox has already toggled when its click listener runs, so isChecked is the new
            // value being sent.
            mPresenter.updateDeviceSettings("soundEnable", cbOpenVoice.isChecked());
        } else if (id == R.id.cb_system_open_voice) {
            mPresenter.updateDeviceSettings("systemSoundEnable", cbSystemOpenVoice.isChecked());
        } else if (id == R.id.rl_system_panel) {
            // -1 selects the system sound; setupViews and refreshSoundList show the system
            // checkmark for that value.
            mPresenter.updateDeviceSound(-1);
        } else if (id == R.id.d3_do_not_disturb_checkbox) {
            mPresenter.updateDeviceSettings("disturbMode", d3DoNotDisturbCheckbox.isChecked());
        } else if (id == R.id.ll_d3_dont_disturb_time) {
            //检查固件，如果固件低于1.443，提示升级，跳转到升级页面，高于1.443跳转到D3免打扰设置页面。
            if (Double.parseDouble(d3Record.getFirmware()) >= 1.443) {
                // Reads the d3Record field, which is filled by setupViews.
                launchActivity(FeederDoNotDisturbSettingActivity.newIntent(this, mDeviceId, 9));
            } else {
                // A shared device only gets an information window. The owner gets a prompt that
                // can start the update.
                if (d3Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    showOtaWindow();
                }
            }
        }
    }

    /**
     * Swaps in the animation drawable before starting it; the cast holds only if that resource is
     * an animation list.
     */
    private void startAnionAnimation() {
        lavPlay.setImageResource(R.drawable.voice_play_animation_drawable);
        animationDrawable = (AnimationDrawable) lavPlay.getDrawable();
        if(animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * Stops on the current frame. The completion listener restores the static image, and a pause
     * leaves the current frame.
     */
    private void stopAnionAnimation() {
        if(animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Puts the device id under the key that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, SpeechSettingsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Confirm opens the firmware update screen for this device; cancel and back do nothing.
     */
    public void showOtaWindow() {
        OtaPromptWindow showOtaWindow = new OtaPromptWindow(this,
                getResources().getString(R.string.Ota_prompt),
                getResources().getString(R.string.Update_right_now),
                getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                launchActivity(D3SettingOtaActivity.newIntent(SpeechSettingsActivity.this, mDeviceId));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {

            }
        }, true);

        showOtaWindow.show(getWindow().getDecorView());
    }


    public void showShareOtaWindow() {
        NewIKnowWindow showOtaWindow = new NewIKnowWindow(this,
                null,
                getResources().getString(R.string.Ota_prompt_share),
                null);

        showOtaWindow.show(getWindow().getDecorView());
    }

    /**
     * Keeps at most one recorder window open. Its default name comes from the presenter, based on
     * the voices already listed.
     */
    private void showVoiceWindow() {
        if (voiceWindow == null || !voiceWindow.isShowing()) {
            voiceWindow = new VoiceWindow(this, this);
            voiceWindow.setDefaultName(mPresenter.getDefaultName(d3VoiceAdapter == null ? null : d3VoiceAdapter.getDataList()));
            voiceWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Applies a device record to every control. It is called by the presenter and by refreshData,
     * and it also updates the voice limit.
     */
    @Override
    public void setupViews(D3Record d3Record) {
        this.d3Record = d3Record;
        maxVoiceCount = d3Record.getSettings().getNumLimit();
        cbOpenVoice.setChecked(d3Record.getSettings().getSoundEnable() == 1);
        cbSystemOpenVoice.setChecked(d3Record.getSettings().getSystemSoundEnable() == 1);
        ivSelectSystem.setVisibility(d3Record.getSettings().getSelectedSound() == -1 ? View.VISIBLE : View.INVISIBLE);

        // Reset so that setting the progress below does not send a volume request.
        isManual = false;

        // The seek position is the index of the device volume in the volume list, and an unknown
        // value falls back to position 1. For example, if the device volume is the list's third
        // entry, progress becomes 2; a value not in the list gives 1.
        sbVolume.setProgress(volume.indexOf(d3Record.getSettings().getVolume()) == -1 ? 1 : volume.indexOf(d3Record.getSettings().getVolume()));
        // With sound off, the system panel, the add button and the voice list are hidden.
        if (!cbOpenVoice.isChecked()) {
            rlSystemPanel.setVisibility(View.GONE);
            tvAddVoice.setVisibility(View.GONE);
            rvVoiceContent.setVisibility(View.GONE);
        } else {
            rlSystemPanel.setVisibility(View.VISIBLE);
            tvAddVoice.setVisibility(View.VISIBLE);
            rvVoiceContent.setVisibility(View.VISIBLE);
        }
        // A disturb mode of 1 means on; any other value is treated as off.
        if (d3Record.getSettings().getDisturbMode() == 1) {
            d3DoNotDisturbCheckbox.setChecked(true);
            tvDoNotDisturbContent.setText(getString(R.string.Device_muted_during_the_do_not_disturb_period));
            // Firmware at or above the threshold keeps ranges as a list of pairs. Exactly one pair
            // is shown as its start and end time; a null list or any other count shows the generic
            // "set" label.
            if (Double.parseDouble(d3Record.getFirmware()) >= 1.443) {
                if (d3Record.getSettings().getDisturbMultiTime() != null && d3Record.getSettings().getDisturbMultiTime().size() == 1) {
                    dontDisturbValue.setText(T4Utils.convertorTimeStr(this, d3Record.getSettings().getDisturbMultiTime().get(0).get(0), d3Record.getSettings().getDisturbMultiTime().get(0).get(1)));
                } else {
                    dontDisturbValue.setText(R.string.Aqh1_setted);
                }
            } else {
                // Older firmware stores one low and high index pair. The text is only updated when
                // both are non-null.
                if (d3Record.getSettings().getDisturbLowIndex() != null && d3Record.getSettings().getDisturbHighIndex() != null) {
                    if (d3Record.getSettings().getDisturbLowIndex() == 0 && d3Record.getSettings().getDisturbHighIndex() == 0) {
                        dontDisturbValue.setText(T4Utils.convertorTimeStr(this, d3Record.getSettings().getDisturbLowIndex(), d3Record.getSettings().getDisturbHighIndex()));
                    } else {
                        dontDisturbValue.setText(T4Utils.convertorTimeStr(this, d3Record.getSettings().getDisturbLowIndex(), d3Record.getSettings().getDisturbHighIndex()));
                    }
                }
            }

        } else {
            d3DoNotDisturbCheckbox.setChecked(false);
            tvDoNotDisturbContent.setText(getString(R.string.Device_dont_enable_disturb_mode));
        }

        // The time row and its separator are shown only while do-not-disturb is on.
        if (d3Record.getSettings().getDisturbMode() == 1) {
            llD3DontDisturbTime.setVisibility(View.VISIBLE);
            lineDontDisturb.setVisibility(View.VISIBLE);
        } else {
            llD3DontDisturbTime.setVisibility(View.GONE);
            lineDontDisturb.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the adapter if needed, otherwise replaces its data and redraws. Then it re-reads the
     * stored record to update the system sound checkmark.
     */
    @Override
    public void refreshSoundList(List<D3Sound> datalist) {
        if (d3VoiceAdapter == null) {
            d3VoiceAdapter = new D3VoiceAdapter(this, mDeviceId);
            d3VoiceAdapter.setListener(this);
            d3VoiceAdapter.setDataList(datalist);
            rvVoiceContent.setAdapter(d3VoiceAdapter);
        } else {
            d3VoiceAdapter.setDataList(datalist);
            d3VoiceAdapter.notifyDataSetChanged();
        }

        D3Record d3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
        ivSelectSystem.setVisibility(d3Record.getSettings().getSelectedSound() == -1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Refreshes only the selection marks without new list data, re-reading the stored record for
     * the system checkmark.
     */
    @Override
    public void refreshSoundList() {
        D3Record d3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
        ivSelectSystem.setVisibility(d3Record.getSettings().getSelectedSound() == -1 ? View.VISIBLE : View.INVISIBLE);
        if (d3VoiceAdapter != null) {
            d3VoiceAdapter.refreshSelectState();
        }
    }

    /**
     * Closes the recorder window once the presenter reports the voice was saved.
     */
    @Override
    public void saveSoundSuccess() {
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.dismiss();
        }
    }

    /**
     * Hides the window's animation when playback of the recording ends.
     */
    @Override
    public void playVoiceEnd() {
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setAnimationVisibility(View.INVISIBLE);
        }
    }

    /**
     * Subtracts 10 from the level and clamps it at 0, and the cast truncates. For example, 25.7
     * gives 15 and 8 gives 0.
     */
    @Override
    public void onRecording(byte[] mAudio, int audioLength, double volume) {
        TordaviaLog.d("onRecording","volume:"+ volume);
        if (voiceWindow != null && voiceWindow.isShowing()) {
            double v = volume - 10;
            voiceWindow.setVoiceLineVolume(v<0?0:(int)v);
        }
    }

    /**
     * Must run before setupViews or a seek bar change, since both index into this list.
     */
    @Override
    public void initVolume(List<Integer> volume) {
        this.volume = volume;
    }

    /**
     * Stores the pressed sound and asks for delete confirmation; this activity's onConfirm then
     * deletes it. No new prompt opens while one is showing.
     */
    @Override
    public void onLongClick(D3Sound d3Sound, int position) {
        this.d3Sound = d3Sound;
        if (centerPromptWindow == null || !centerPromptWindow.isShowing()) {
            centerPromptWindow = new CenterPromptWindow(this,
                    getResources().getString(R.string.D3_delete_voice_prompt),
                    getResources().getString(R.string.Cancel),
                    getResources().getString(R.string.Confirm),
                    this, false);
            centerPromptWindow.setBtnColor(R.color.d3_main_green,R.color.d3_main_green);
            centerPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Selects the tapped sound by its id.
     */
    @Override
    public void onClick(D3Sound d3Sound, int position) {
        mPresenter.updateDeviceSound(d3Sound.getId());

    }

    /**
     * Asks before playing the sound; the prompt's confirm goes to playListener, not to this
     * activity's onConfirm.
     */
    @Override
    public void onPlayClick(D3Sound d3Sound, int position) {
        this.d3Sound = d3Sound;
        if (centerPromptWindow == null || !centerPromptWindow.isShowing()) {
            centerPromptWindow = new CenterPromptWindow(this,
                    getResources().getString(R.string.D3_play_voice_prompt),
                    getResources().getString(R.string.Cancel),
                    getResources().getString(R.string.Confirm),
                    playListener, false);
            centerPromptWindow.setBtnColor(R.color.d3_main_green,R.color.d3_main_green);
            centerPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Asks the presenter for the sound list again whenever a refresh event is posted.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshVoiceList(RefreshVoiceEvent event) { // 方法名可以自定义
        mPresenter.getSoundList();
    }

    /**
     * A listener separate from the activity's own onConfirm, so the play prompt and the delete
     * prompt lead to different actions.
     */
    CenterPromptWindow.OnClickListener playListener = new CenterPromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            if (d3Sound != null) {
                mPresenter.playSound(String.valueOf(d3Sound.getId()));
            }
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Delete confirmation from the long-press prompt.
     */
    @Override
    public void onConfirm() {
        if (d3Sound != null) {
            mPresenter.deleteSound(String.valueOf(d3Sound.getId()));
        }

    }

    @Override
    public void onCancel() {

    }

    /**
     * Discards the current recording, then updates whether the window is focusable based on the
     * presenter's recording state.
     */
    @Override
    public void onRerecordClick() {
        mPresenter.rerecord();
        changeWindowState();
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setAnimationVisibility(View.INVISIBLE);
        }
    }

    /**
     * Plays the local recording and shows the window's animation while it plays.
     */
    @Override
    public void onPlayClick() {
        mPresenter.playRecord();
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setAnimationVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty name shows a prompt instead of saving.
     */
    @Override
    public void onSaveClick(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            mPresenter.saveD3Voice(fileName);
        } else {
            TordaviaToast.showToast( getResources().getString(R.string.Hint_device_set_name));
        }
    }

    /**
     * Starts recording and shows the window's animation.
     */
    @Override
    public void onRecord() {
        mPresenter.startRecord();
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setAnimationVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops recording normally and hides the animation.
     */
    @Override
    public void endSuccess() {
        mPresenter.stopRecord();
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setAnimationVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the record-time prompt, stops through stopRecordLack instead of stopRecord, and hides
     * the animation.
     */
    @Override
    public void timeLack() {
        TordaviaToast.showToast(getResources().getString(R.string.Record_time_prompt));
        mPresenter.stopRecordLack();
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setAnimationVisibility(View.INVISIBLE);
        }
    }

    /**
     * The window is focusable only while the presenter holds no recording.
     */
    public void changeWindowState() {
        if (voiceWindow != null) {
            voiceWindow.setFocusable(!mPresenter.isHasRecord());
        }
    }

    /**
     * Listens through LocalBroadcastManager, so only broadcasts from inside this app arrive. It is
     * unregistered in onDestroy.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean result = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String tag = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        ArrayList<PermissionBean> perms = (ArrayList<PermissionBean>) intent.getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                        if (result) {
                            // Accepts only results whose tag matches this instance, then opens the
                            // recorder with the same limit check as the click path.
                            if (SpeechSettingsActivity.this.tag.equals(tag)) {
                                if (perms.contains(new PermissionBean(Manifest.permission.RECORD_AUDIO))) {
                                    if (d3VoiceAdapter.getDataList() != null && d3VoiceAdapter.getDataList().size() >= maxVoiceCount) {
                                        TordaviaToast.showToast(getResources().getString(R.string.D3_record_max_prompt));
                                    } else {
                                        showVoiceWindow();
                                    }

                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Deletes the app's audio directory with any recordings left on disk, closes the recorder
     * window, unregisters the receiver and releases the player.
     */
    @Override
    public void onDestroy() {
        FileUtils.deleteDir(new File(FileUtils.getAppAudioDirPath()));
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.dismiss();
            voiceWindow = null;
        }
        unregisterBroadcastReceiver();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * getMin is an API 26 call, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user touches send the mapped volume value; a progress set by code changes just the
        // end icons.
        if (isManual) {
            mPresenter.updateDeviceVolume(volume.get(progress));
        }
        // At either end of the bar, that side's volume icon is replaced by a placeholder view.
        if (progress == seekBar.getMin()) {
            ivD3LeftVolume.setVisibility(View.GONE);
            viewLeft.setVisibility(View.VISIBLE);
        } else {
            ivD3LeftVolume.setVisibility(View.VISIBLE);
            viewLeft.setVisibility(View.INVISIBLE);
        }
        if(progress == seekBar.getMax()) {
            ivD3RightVolume.setVisibility(View.GONE);
            viewRight.setVisibility(View.VISIBLE);
        } else {
            ivD3RightVolume.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * View fields bound in initViews; they stay null until it runs.
     */
    ImageView ivDoNotDisturbIcon;
    TextView tvDoNotDisturbTitle;
    CheckBox d3DoNotDisturbCheckbox;
    TextView tvDoNotDisturbContent;
    RelativeLayout rlDoNotDisturb;
    TextView tvTitle;
    ImageView ivVoiceIcon;
    InterceptRecyclerView rvVoiceContent;
    TextView tvAddVoice;
    CheckBox cbOpenVoice;
    ImageView ivSystemVoiceIcon;
    TextView tvUseSystemVoice;
    RelativeLayout rlSystemPanel;
    ImageView ivSelectSystem;
    CheckBox cbSystemOpenVoice;
    ImageView ivD3LeftVolume;
    ImageView ivD3RightVolume;
    TextView dontDisturbValue;
    SeekBar sbVolume;
    LinearLayout llD3DontDisturbTime;
    View viewLeft;
    View viewRight;
    View lineDontDisturb;
    ImageView lavPlay;

    /**
     * Opens a time picker in the device's time zone, which needs the d3Record field. The chosen
     * range comes back through onTimeSelect.
     */
    private void showTimeWindow(int itemInt, int startIntValue) {
        K2TimePickerWindow k2TimePickerWindow = new K2TimePickerWindow(this, true, this);
        k2TimePickerWindow.setTextColor(R.color.d3_main_green);
        k2TimePickerWindow.setTime(itemInt, startIntValue, d3Record.getActualTimeZone());
        k2TimePickerWindow.show(getWindow().getDecorView());
    }

    /**
     * Sends the picked range as a low and high index.
     */
    @Override
    public void onTimeSelect(int lowIndex, int highIndex) {
        mPresenter.updateDeviceSettings("disturbRange", lowIndex, highIndex);
    }

    /**
     * Reloads the stored record and re-applies every control; through setupViews this also resets
     * isManual.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D3UpdateSettingEvent event) {
        d3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
        setupViews(d3Record);
    }
}
