/*
 * Runs the speech settings screen for one feeder device, picked by device id and type code. It
 * covers speaker volume, switches for sound, system sound and tone mode, a do-not-disturb entry, a
 * sample clip player, and a list of up to five custom recorded voices. Each user action goes to
 * the presenter, which answers through the contract View callbacks such as setupViews,
 * refreshSoundList, saveSoundSuccess and the recording hooks. The d3Sound field holds the last
 * list item touched; prompt confirmations and onSaveClick read it later. Event bus subscribers and
 * a local permission broadcast bring fresh device data or a granted permission back into this
 * screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.tordaviaBleDevice.FeederDoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.RefreshVoiceEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.CenterPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shVoiceAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shSpeechSettingsComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSpeechSettingsPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shVoiceWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class D4shSpeechSettingsActivity extends BaseActivity<D4shSpeechSettingsPresenter> implements D4shSpeechSettingsContract.View, D4shVoiceAdapter.OnClickListener, CenterPromptWindow.OnClickListener, D4shVoiceWindow.VoiceClickListener, SeekBar.OnSeekBarChangeListener, K2TimePickerWindow.onTimeSelectListener,View.OnClickListener  {

    /**
     * View references bound by id in initViews; none is usable before initData has called it.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    View viewLeft;
    View viewRight;
    SeekBar sbVolume;
    ImageView ivD3LeftVolume;
    ImageView ivD3RightVolume;
    ImageView ivSystemVoiceIcon;
    TextView tvTitleSystem;
    CheckBox cbSystemOpenVoice;
    ImageView ivVoiceIcon;
    TextView tvTitle;
    CheckBox cbOpenVoice;
    ImageView ivSelectSystem;
    TextView tvUseSystemVoice;
    RelativeLayout rlSystemPanel;
    InterceptRecyclerView rvVoiceContent;
    TextView tvAddVoice;
    CheckBox cbToneSwitch;
    View lineTvDontDisturb;
    TextView tvDontDisturbTime;
    LinearLayout llDontDisturb;
    AutoToolbar toolbar;
    View bottomLineOpenVoice;
    ImageView lavPlay;
    View bottomLineUseSystemVoice;

    /**
     * Plays a bundled sample clip for the play button; it is released and set to null in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private D4shVoiceAdapter d3VoiceAdapter;
    /**
     * Device volume values supplied by the presenter through initVolume; a seek bar position
     * equals a value's index in this list plus one.
     */
    private List<Integer> volume;
    /**
     * Sound last touched through an adapter callback, read afterwards by the delete and play
     * confirmations and by onSaveClick.
     */
    private D3Sound d3Sound;
    private long mDeviceId;
    /**
     * Cap on custom voices; the add and edit paths and the permission broadcast all refuse to open
     * the recorder once the adapter holds this many.
     */
    private int maxVoiceCount=5;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Set to this instance's toString() in initData, so a permission result broadcast is acted on
     * only when its class name extra matches this activity.
     */
    private String tag;
    private D4shRecord d4shRecord;
    /**
     * Replaced in initData by the saved state or intent value, whose default there is 0, so 5
     * survives only when neither source is present.
     */
    private int typeCode=5;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the contract View and injects
        // mPresenter.
        DaggerD4shSpeechSettingsComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Hands the layout resource to the base activity rather than inflating it here.
        return R.layout.activity_d4sh_speech_settings;
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        viewLeft = (View) findViewById(R.id.view_left);
        viewRight = (View) findViewById(R.id.view_right);
        sbVolume = (SeekBar) findViewById(R.id.sb_volume);
        ivD3LeftVolume = (ImageView) findViewById(R.id.iv_d3_left_volume);
        ivD3RightVolume = (ImageView) findViewById(R.id.iv_d3_right_volume);
        ivSystemVoiceIcon = (ImageView) findViewById(R.id.iv_system_voice_icon);
        tvTitleSystem = (TextView) findViewById(R.id.tv_title_system);
        cbSystemOpenVoice = (CheckBox) findViewById(R.id.cb_system_open_voice);
        ivVoiceIcon = (ImageView) findViewById(R.id.iv_voice_icon);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        cbOpenVoice = (CheckBox) findViewById(R.id.cb_open_voice);
        ivSelectSystem = (ImageView) findViewById(R.id.iv_select_system);
        tvUseSystemVoice = (TextView) findViewById(R.id.tv_use_system_voice);
        rlSystemPanel = (RelativeLayout) findViewById(R.id.rl_system_panel);
        rvVoiceContent = (InterceptRecyclerView) findViewById(R.id.rv_voice_content);
        tvAddVoice = (TextView) findViewById(R.id.tv_add_voice);
        cbToneSwitch = (CheckBox) findViewById(R.id.cb_tone_switch);
        lineTvDontDisturb = (View) findViewById(R.id.line_tv_dont_disturb);
        tvDontDisturbTime = (TextView) findViewById(R.id.tv_dont_disturb_time);
        llDontDisturb = (LinearLayout) findViewById(R.id.ll_dont_disturb);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        bottomLineOpenVoice = (View) findViewById(R.id.bottom_line_open_voice);
        lavPlay = (ImageView) findViewById(R.id.lav_play);
        bottomLineUseSystemVoice = (View) findViewById(R.id.bottom_line_use_system_voice);

        // Every clickable view routes to onClick(View), which dispatches on the view id.
        toolbarBack.setOnClickListener(this);
        lavPlay.setOnClickListener(this);
        tvAddVoice.setOnClickListener(this);
        cbOpenVoice.setOnClickListener(this);
        rlSystemPanel.setOnClickListener(this);
        cbSystemOpenVoice.setOnClickListener(this);
        llDontDisturb.setOnClickListener(this);
        cbToneSwitch.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views must be bound first because the later steps in this method set listeners and
        // adapters on them.
        initViews();
        // A restored instance takes the id and type code from its saved bundle, which
        // onSaveInstanceState fills with the same keys that newIntent uses.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else if (getIntent() != null) {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE",0);
        }
        setTitle(R.string.Speech_settings);
        // Identity string such as ClassName@1a2b3c, unique per live instance, used to claim
        // permission results.
        tag =toString();

        registerBroadcastReceiver();

        // Picks the Chinese sample clip only when the app language string is exactly "zh_CN"; any
        // other locale gets the English clip.
        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_to_eat_cn);
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_to_eat_en);
        }
        // When the clip ends on its own, the animated icon is reset to its still frame so it does
        // not keep animating.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAnionAnimation();
            }
        });
        rvVoiceContent.setLayoutManager(new LinearLayoutManager(this));
        d3VoiceAdapter = new D4shVoiceAdapter(this, mDeviceId,typeCode);
        d3VoiceAdapter.setListener(this);
        rvVoiceContent.setAdapter(d3VoiceAdapter);
        // Scrolling is turned off for the voice list.
        rvVoiceContent.setScrollingEnabled(false);
        sbVolume.setOnSeekBarChangeListener(this);
        // Called last, after the adapter and seek bar listener exist, so the presenter's callbacks
        // into this view find them ready.
        mPresenter.initParams(mDeviceId,typeCode, this);
    }


    /**
     * Builds the launch intent with the extras that initData reads back.
     */
    public static Intent newIntent(Context packageContext, long deviceId,int typeCode) {
        Intent intent = new Intent(packageContext, D4shSpeechSettingsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    /**
     * Loads the animation drawable into the play icon and starts it; the cast assumes that
     * resource is an AnimationDrawable.
     */
    private void startAnionAnimation() {
        lavPlay.setImageResource(R.drawable.voice_play_animation_drawable);
        animationDrawable = (AnimationDrawable) lavPlay.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    private AnimationDrawable animationDrawable;

    /**
     * Stops the animation if one was started and restores the still frame; the null check on
     * lavPlay lets the completion callback run safely.
     */
    private void stopAnionAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (lavPlay != null) {
            lavPlay.setImageResource(R.drawable.voice_play_00024);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ll_dont_disturb){
            // Opens the do-not-disturb screen, passing 25 when typeCode is 0 and 26 for any other
            // type code.
            launchActivity(FeederDoNotDisturbSettingActivity.newIntent(this, mDeviceId,typeCode==0?25:26));
        }else if(id == R.id.cb_tone_switch){
                // The checkbox has already toggled when the click arrives, so isChecked() is the
                // new value sent to the device; visible state is redrawn later through setupViews.
                mPresenter.updateDeviceSettings("toneMode", cbToneSwitch.isChecked());
        }else if(id == R.id.lav_play){
                // Toggles the sample clip: a playing clip is paused and its icon reset, otherwise
                // playback resumes from the paused position and the icon animates.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    stopAnionAnimation();
                } else {
                    mediaPlayer.start();
                    startAnionAnimation();
                }
        }else if(id == R.id.toolbar_back){
             killMyself();
        }else if(id == R.id.tv_add_voice){
                // Without microphone permission it starts the permission dialog tagged with this
                // instance and stops; the receiver in registerBroadcastReceiver opens the recorder
                // once the permission is granted.
                if (!CommonUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.RECORD_AUDIO));
                    return;
                }
                // With five voices already present a toast is shown instead of the recorder.
                if (d3VoiceAdapter.getDataList() != null && d3VoiceAdapter.getDataList().size() >= maxVoiceCount) {
                    TordaviaToast.showToast(getResources().getString(R.string.D3_record_max_prompt));
                    return;
                }
                showVoiceWindow();
        }else if(id == R.id.cb_open_voice){
                    mPresenter.updateDeviceSettings("soundEnable", cbOpenVoice.isChecked());
        }else if(id == R.id.cb_system_open_voice){
                    mPresenter.updateDeviceSettings("systemSoundEnable", cbSystemOpenVoice.isChecked());
        }else if(id == R.id.rl_system_panel){
                        // Selecting the system panel sends sound id -1; setupViews and
                        // refreshSoundList show the system voice as selected exactly when the
                        // stored selectedSound is -1.
                        mPresenter.updateDeviceSound(-1);
        }
    }


    /**
     * Confirming opens the OTA screen for this device; cancel and back only close the prompt.
     */
    public void showOtaWindow() {

        OtaPromptWindow centerPromptWindow = new OtaPromptWindow(this, getResources().getString(R.string.Ota_prompt),
                getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel),
                new OtaPromptWindow.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        launchActivity(D3SettingOtaActivity.newIntent(D4shSpeechSettingsActivity.this, mDeviceId));
                    }
                    @Override
                    public void onCancel() {

                    }
                    @Override
                    public void onBack() {

                    }
                }, true);
        centerPromptWindow.show(getWindow().getDecorView());
    }

    /**
     * Opens a recorder window only when none is showing, so repeated taps do not stack windows;
     * its name field is prefilled by the presenter from the current list, which may be null.
     */
    private void showVoiceWindow() {
        if (voiceWindow == null || !voiceWindow.isShowing()) {
            voiceWindow = new D4shVoiceWindow(this, this);
            voiceWindow.setDefaultName(mPresenter.getDefaultName(d3VoiceAdapter == null ? null : d3VoiceAdapter.getDataList()));
            voiceWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void setupViews(D4shRecord d4shRecord) {
         // Kept so later code can read the record, such as the time zone used by showTimeWindow.
         this.d4shRecord=d4shRecord;
        cbOpenVoice.setChecked(d4shRecord.getSettings().getSoundEnable()==1);
        cbSystemOpenVoice.setChecked(d4shRecord.getSettings().getSystemSoundEnable()==1);
        ivSelectSystem.setImageResource(d4shRecord.getSettings().getSelectedSound()==-1? R.drawable.d4sh_speech_selected_icon:R.drawable.d4sh_speech_unselected_icon);
        // Maps the device volume to a seek bar position by its index in the volume list plus one;
        // for example, with values [20, 40, 60] a device volume of 40 gives progress 2, and a
        // value not in the list gives 1. This relies on initVolume having supplied the list first.
        sbVolume.setProgress(volume.indexOf(d4shRecord.getSettings().getVolume()) == -1 ? 1 : volume.indexOf(d4shRecord.getSettings().getVolume()) + 1);
        // With sound disabled the system voice row, the custom list and their divider lines are
        // hidden together.
        if (cbOpenVoice.isChecked()) {
           findViewById(R.id.bottom_line_use_system_voice).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_line_open_voice).setVisibility(View.VISIBLE);
            rlSystemPanel.setVisibility(View.VISIBLE);
            rvVoiceContent.setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.bottom_line_use_system_voice).setVisibility(View.GONE);
            findViewById(R.id.bottom_line_open_voice).setVisibility(View.GONE);
            rlSystemPanel.setVisibility(View.GONE);
            rvVoiceContent.setVisibility(View.GONE);
        }
        // Tone mode equal to 1 shows the do-not-disturb row, its time text and its divider; any
        // other value hides all three.
        cbToneSwitch.setChecked(d4shRecord.getSettings().getToneMode()==1);
        tvDontDisturbTime.setVisibility(d4shRecord.getSettings().getToneMode()==1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_dont_disturb).setVisibility(d4shRecord.getSettings().getToneMode()==1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.line_tv_dont_disturb).setVisibility(d4shRecord.getSettings().getToneMode()==1 ? View.VISIBLE : View.GONE);
        // Exactly one range shows its start and end formatted by D4shUtils; zero, several or a
        // null list show the generic set label.
        if(d4shRecord.getSettings().getToneMultiRange()!=null&&d4shRecord.getSettings().getToneMultiRange().size()==1){
            tvDontDisturbTime.setText(D4shUtils.convertorTimeStr(this,d4shRecord.getSettings().getToneMultiRange().get(0).get(0),d4shRecord.getSettings().getToneMultiRange().get(0).get(1)));
        }else{
            tvDontDisturbTime.setText(R.string.Aqh1_setted);
        }

    }


    @Override
    public void refreshSoundList(List<D3Sound> dataList){
        // If no adapter exists yet, one is created with the list already loaded, so no separate
        // notify is needed.
        if (d3VoiceAdapter == null) {
            d3VoiceAdapter = new D4shVoiceAdapter(this, mDeviceId,typeCode);
            d3VoiceAdapter.setListener(this);
            d3VoiceAdapter.setDataList(dataList);
            rvVoiceContent.setAdapter(d3VoiceAdapter);
        } else {
            d3VoiceAdapter.setDataList(dataList);
            d3VoiceAdapter.notifyDataSetChanged();
        }

        // The record is reread from D4shUtils instead of using the field, so the system voice mark
        // follows the latest stored selection.
        D4shRecord d4shRecord= D4shUtils.getD4shRecordByDeviceId(mDeviceId,typeCode);
        ivSelectSystem.setImageResource(d4shRecord.getSettings().getSelectedSound()==-1? R.drawable.d4sh_speech_selected_icon:R.drawable.d4sh_speech_unselected_icon);
        // The add button appears only when the list is empty and sound is enabled; with any voice
        // present it stays hidden.
        if(dataList.size()<1){
            if(cbOpenVoice.isChecked()){
                tvAddVoice.setVisibility(View.VISIBLE);
            }else{
                tvAddVoice.setVisibility(View.GONE);
            }
        }else{
            tvAddVoice.setVisibility(View.GONE);
        }

    }
    /**
     * Refreshes only the selection marks: the system voice icon from the stored record and the
     * adapter's own select state, without reloading the list.
     */
    @Override
    public void refreshSoundList( ) {
        D4shRecord d4shRecord= D4shUtils.getD4shRecordByDeviceId(mDeviceId,typeCode);
        ivSelectSystem.setImageResource(d4shRecord.getSettings().getSelectedSound()==-1? R.drawable.d4sh_speech_selected_icon:R.drawable.d4sh_speech_unselected_icon);
          if (d3VoiceAdapter != null) {
             d3VoiceAdapter.refreshSelectState();
          }
    }

    @Override
    public void saveSoundSuccess(D3Sound d3Sound) {
        // A successful save closes the recorder window and, when a sound is returned, makes that
        // sound the device's selected voice.
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.dismiss();
        }

        if (d3Sound != null) {
            mPresenter.updateDeviceSound(d3Sound.getId());
        }

    }

    @Override
    public void playVoiceEnd() {
        if(voiceWindow!=null&&voiceWindow.isShowing()){
            voiceWindow.setAnimationVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRecording(byte[] data, int size, double decibles) {
        TordaviaLog.d("onRecording", "volume:" + decibles);
        if (voiceWindow != null && voiceWindow.isShowing()) {
            // Turns the decibel reading into a window level by subtracting 10 and clamping at
            // zero; 35.7 becomes 25 and 8 becomes 0.
            voiceWindow.setVoiceLineVolume(decibles - 10 < 0 ? 0 : (int) (decibles - 10));
        }
    }

    @Override
    public void initVolume(List<Integer> volume) {
         this.volume=volume;
    }

    private CenterPromptWindow centerPromptWindow;
    private D4shVoiceWindow voiceWindow;

    @Override
    public void onLongClick(D3Sound d3Sound, int position) {
        this.d3Sound = d3Sound;
        // A single prompt window field is shared with onPlayClick and onDelete, so a new prompt
        // opens only when none is showing.
        if (centerPromptWindow == null || !centerPromptWindow.isShowing()) {
            centerPromptWindow = new CenterPromptWindow(this, getResources().getString(R.string.D3_delete_voice_prompt),
                    getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm), this,false);
            centerPromptWindow.setBtnColor(R.color.login_new_blue, R.color.login_new_blue);
            centerPromptWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(D3Sound d3Sound, int position) {
          // A tap on a list item selects that sound on the device by its id.
          mPresenter.updateDeviceSound(d3Sound.getId());
    }

    @Override
    public void onPlayClick(D3Sound d3Sound, int position) {
        this.d3Sound = d3Sound;
        if (centerPromptWindow == null || !centerPromptWindow.isShowing()) {
            centerPromptWindow = new CenterPromptWindow(this, getResources().getString(R.string.D3_play_voice_prompt),
                    getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm), playListener,false);
            centerPromptWindow.setBtnColor(R.color.login_new_blue, R.color.login_new_blue);
            centerPromptWindow.show(getWindow().getDecorView());
        }
    }


    @Override
    public void onEditClick(D3Sound d3Sound, int position) {
        this.d3Sound = d3Sound;
        // Follows the same permission and count checks as the add button before opening the
        // recorder; d3Sound is set first so onSaveClick can later use its id.
        if (!CommonUtils.checkPermission(D4shSpeechSettingsActivity.this, Manifest.permission.RECORD_AUDIO)) {
            launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.RECORD_AUDIO));
            return;
        }
        if (d3VoiceAdapter.getDataList() != null && d3VoiceAdapter.getDataList().size() >= maxVoiceCount) {
            TordaviaToast.showToast(getResources().getString(R.string.D3_record_max_prompt));
            return;
        }
            showVoiceWindow();
    }

    @Override
    public void onDelete(D3Sound d3Sound, int position) {
        this.d3Sound = d3Sound;
        if (centerPromptWindow == null || !centerPromptWindow.isShowing()) {
            centerPromptWindow = new CenterPromptWindow(this, getResources().getString(R.string.D3_delete_voice_prompt),
                    getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm), this,false);
            centerPromptWindow.setBtnColor(R.color.login_new_blue, R.color.login_new_blue);
            centerPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Any RefreshVoiceEvent on the event bus reloads the sound list from the presenter, on the
     * main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshVoiceList(RefreshVoiceEvent refreshVoiceEvent) {
        mPresenter.getSoundList();
    }


    /**
     * Confirmation handler for the delete prompts opened from onLongClick and onDelete; it sends
     * the id of the sound in d3Sound as a string.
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
     * Separate listener for the play prompt, so one activity can confirm two prompt kinds with
     * different actions.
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

    @Override
    public void onRerecordClick() {
      // After the presenter discards the recording, the window's focusability is set from whether
      // a record still exists and the recording animation is hidden.
      mPresenter.rerecord();
        changeWindowState();
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setAnimationVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPlayClick() {
        // Plays back the pending recording and shows the animation; playVoiceEnd hides it when
        // playback finishes.
        mPresenter.playRecord();
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setAnimationVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveClick(String name) {
        // An empty name shows a toast and nothing is saved.
        if (TextUtils.isEmpty(name)) {
            TordaviaToast.showToast(getResources().getString(R.string.Hint_device_set_name));
            return;
        }
        // A non-empty list updates the sound held in d3Sound under the new name; an empty or null
        // list saves a new voice instead.
        if (d3VoiceAdapter.getDataList() != null && d3VoiceAdapter.getDataList().size() != 0) {
            mPresenter.updateD4shVoice(name, d3Sound.getId());
        } else {
            mPresenter.saveD4shVoice(name);
        }
    }

    @Override
    public void onRecord() {
        mPresenter.startRecord();
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setAnimationVisibility(View.VISIBLE);
        }
    }

    @Override
    @RequiresApi(api = 26)
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // getMin needs API 26, hence the annotation; at the minimum position the left speaker icon
        // gives way to its spacer view, and the right side does the same at the maximum.
        if (progress == seekBar.getMin()) {
            ivD3LeftVolume.setVisibility(View.GONE);
            viewLeft.setVisibility(View.VISIBLE);
        } else {
            ivD3LeftVolume.setVisibility(View.VISIBLE);
            viewLeft.setVisibility(View.INVISIBLE);
        }
        if (progress == seekBar.getMax()) {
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
        // The volume is sent only when the thumb is released, not on each step of a drag; the
        // value sent is the position, whose mapping from the volume list is set in setupViews.
        mPresenter.updateDeviceVolume(seekBar.getProgress());
    }

    @Override
    public void endSuccess() {
        // Normal end of recording: the presenter stops the recorder and the animation is hidden.
        mPresenter.stopRecord();
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setAnimationVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void timeLack() {
           // Recording too short: the user is told, the presenter stops through its
           // short-recording path, and the animation is hidden.
           TordaviaToast.showToast(getResources().getString(R.string.Record_time_prompt));
            mPresenter.stopRecordLack();
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.setAnimationVisibility(View.INVISIBLE);
        }
    }

    public void changeWindowState() {
        if (voiceWindow != null) {
                // The recorder window is focusable only while the presenter holds no recording.
                voiceWindow.setFocusable(!mPresenter.isHasRecord());
         }
    }


    @Override
    public void onTimeSelect(int hour, int minute) {

    }

    private void showTimeWindow(int hour, int minute) {
            // Builds a time picker that reports to onTimeSelect, with the hour and minute shown in
            // the device's time zone from d4shRecord.
            K2TimePickerWindow k2TimePickerWindow = new K2TimePickerWindow(this, true, this);
            k2TimePickerWindow.setTextColor(R.color.d4sh_main_orange);
            k2TimePickerWindow.setTime(hour, minute,d4shRecord.getActualTimeZone());

        k2TimePickerWindow.show(getWindow().getDecorView());
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D3UpdateSettingEvent d3UpdateSettingEvent) {
        // Reloads the record by id and type code, passes it to the presenter, and redraws every
        // setting.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId,typeCode);
        if (mPresenter != null) {
            mPresenter.updateRecord(d4shRecord);
        }
        setupViews( d4shRecord);
    }
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4shUpdateSettingEvent d4shUpdateSettingEvent) {
        // Same refresh for the D4sh event, except the record is looked up by device id alone.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId);
        if (mPresenter != null) {
                mPresenter.updateRecord(d4shRecord);
        }
        setupViews( d4shRecord);
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the permission-finished action is registered in the filter below, so it is
                // the one case handled.
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean isPass = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String tag = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        ArrayList<PermissionBean> permissions = (ArrayList<PermissionBean>) intent.getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                        // Acts only when the permission was granted, the class name extra matches
                        // this instance's tag and the list includes RECORD_AUDIO; then it applies
                        // the same five-voice cap before opening the recorder.
                        if (isPass && D4shSpeechSettingsActivity.this.tag.equals(tag) && permissions.contains(new PermissionBean(Manifest.permission.RECORD_AUDIO))) {
                            if (d3VoiceAdapter.getDataList() != null && d3VoiceAdapter.getDataList().size() >= maxVoiceCount) {
                                TordaviaToast.showToast(getResources().getString(R.string.D3_record_max_prompt));
                                return;
                            }
                                showVoiceWindow();
                        }
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it;
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the keys that initData checks first when the activity is recreated.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // Releases the media player's native resources; setting the field to null keeps later
            // code from reusing a released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Deletes the app audio directory given by FileUtils when the screen closes.
        FileUtils.deleteDir(new File(FileUtils.getAppAudioDirPath()));
        if (voiceWindow != null && voiceWindow.isShowing()) {
            voiceWindow.dismiss();
            voiceWindow=null;
        }
        // Unregisters before super.onDestroy so the receiver cannot call into a destroyed
        // activity.
        unregisterBroadcastReceiver();
        super.onDestroy();
    }
}
