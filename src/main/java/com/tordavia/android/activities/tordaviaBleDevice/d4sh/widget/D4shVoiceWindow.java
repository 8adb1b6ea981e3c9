/*
 * Popup for recording a custom voice clip and naming it. A VoiceTouchView reports touch, progress
 * and end events through ProgressListener, and this window answers by switching between a prompt
 * state, a recording state with a time label, and a finished state with play, rerecord and an
 * editable name field. Recording, play, rerecord, short-time, success and save events are
 * forwarded to an optional VoiceClickListener, and every call checks it for null first. show
 * resets the name field to defaultName before centering the popup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.VoiceLineView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.VoiceTouchView;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class D4shVoiceWindow extends BaseTordaviaWindow implements View.OnClickListener, VoiceTouchView.ProgressListener {

    private RelativeLayout menuLayout;
    private final ImageView ivEditName;
    private final RelativeLayout rlNamePanel;
    private RelativeLayout rlVoiceAniPanel;
    private RelativeLayout rootPanel;
    private EditText etName;
    private TextView tvTime;
    private TextView tvPrompt;
    private VoiceTouchView recordView;
    private ImageView ivRerecord;
    private ImageView ivPlay;
    private VoiceClickListener voiceClickListener;
    private VoiceLineView voiceLine;
    private String defaultName;
    private Context context;
    private final View bgView;

    /**
     * Receiver for the user's actions and recording results; it may be left null, because every
     * call site checks it first.
     */
    public interface VoiceClickListener {
        void onSaveClick(String content);
        void onRerecordClick();
        void onPlayClick();
        void onRecord();
        void timeLack();
        void endSuccess();
    }

    public VoiceClickListener getVoiceClickListener() {
        return voiceClickListener;
    }

    public void setVoiceClickListener(VoiceClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
    }

    public void setVoiceLineVolume(int volume){
        voiceLine.setVolume(volume);
    }

    /**
     * Posting to the main looper lets this be called from any thread, but the change happens
     * later, not before the method returns.
     */
    public void setAnimationVisibility(final int visibility){
        Handler handler=new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The drawn voice line is cleared whenever the panel is hidden, whether by
                // INVISIBLE or GONE.
                if (visibility != View.VISIBLE) {
                    voiceLine.clearRect();
                }
                rlVoiceAniPanel.setVisibility(visibility);
            }
        });
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public D4shVoiceWindow(Context context, VoiceClickListener voiceClickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_d4sh_voice_window, null), true);
        this.context = context;
        this.voiceClickListener = voiceClickListener;
        // defaultName is what show and rerecord write back into the name field.
        defaultName = context.getResources().getString(R.string.D3_default_voice_name_custom);
        // 否则软键盘在弹起的时候会遮住popup window
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        menuLayout = getContentView().findViewById(R.id.menu_layout);
        ivEditName = getContentView().findViewById(R.id.iv_edit_name);
        rlNamePanel = getContentView().findViewById(R.id.rl_name_panel);
        rlVoiceAniPanel = getContentView().findViewById(R.id.rl_voice_ani_panel);
        rootPanel = getContentView().findViewById(R.id.root_panel);
        etName = getContentView().findViewById(R.id.et_name);
        tvTime = getContentView().findViewById(R.id.tv_time);
        tvPrompt = getContentView().findViewById(R.id.tv_prompt);
        recordView = getContentView().findViewById(R.id.record_view);
        ivRerecord = getContentView().findViewById(R.id.iv_rerecord);
        ivPlay = getContentView().findViewById(R.id.iv_play);
        menuLayout = getContentView().findViewById(R.id.menu_layout);
        voiceLine = getContentView().findViewById(R.id.voiceLine);
        bgView = getContentView().findViewById(R.id.bg_view);
        recordView.setColor(R.color.login_new_blue,R.color.new_light_blue);

        recordView.setProgressListener(this);

        ivPlay.setOnClickListener(this);
        // A tap on the background view dismisses the popup.
        bgView.setOnClickListener(this);
        ivRerecord.setOnClickListener(this);
        rlNamePanel.setOnClickListener(this);


        // INVISIBLE keeps the animation panel's space in the layout, so showing it later does not
        // move the other views.
        rlVoiceAniPanel.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams layoutParams = rlVoiceAniPanel.getLayoutParams();
        // The panel width is 30% of the screen width, truncated to an int; for example, 1080 px
        // gives 324 px.
        layoutParams.width = (int) (BaseApplication.displayMetrics.widthPixels * 0.3f);
        rlVoiceAniPanel.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rerecord returns to the prompt state and puts the name field back to read-only,
        // wrap-content width and defaultName, so any name the user typed is lost.
        if (id == R.id.iv_rerecord) {
            recordView.resetValue();
            recordView.invalidate();
            etName.setVisibility(View.INVISIBLE);
            rlNamePanel.setVisibility(View.INVISIBLE);
            tvPrompt.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.INVISIBLE);
            ivRerecord.setVisibility(View.INVISIBLE);
            ivEditName.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = etName.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            etName.setLayoutParams(layoutParams);
            etName.setEnabled(false);
            etName.setText(defaultName);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only while the input method is active and the field is
            // attached to a window, because hiding it needs a window token.
            if (imm.isActive() && etName.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(etName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (voiceClickListener != null)
            voiceClickListener.onRerecordClick();
        } else if (id == R.id.iv_play) {
            if (voiceClickListener != null)
                voiceClickListener.onPlayClick();
        } else if (id == R.id.bg_view) {
            dismiss();
        } else if (id == R.id.rl_name_panel) {
            // Moving the cursor to the end and then calling selectAll leaves the whole name
            // selected, so typing replaces it.
            etName.setSelection(etName.getText().length());
            etName.setEnabled(true);
            etName.setFocusable (true);
            etName.setFocusableInTouchMode (true);
            etName.requestFocus ();
            etName.selectAll();
            InputMethodManager imms = (InputMethodManager) etName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imms.showSoftInput(etName, 0);
            // GONE here, unlike INVISIBLE elsewhere, frees the icon's space so the match_parent
            // field can use the full row.
            ivEditName.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParamss = etName.getLayoutParams();
            layoutParamss.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            etName.setLayoutParams(layoutParamss);
        }
    }

    /**
     * This resets only the name field; the recording view keeps its state from the last use.
     */
    public void show(View view){
        etName.setText(defaultName);
        etName.setEnabled(false);
        ivEditName.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = etName.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        etName.setLayoutParams(layoutParams);
        // A PopupWindow must be focusable for its EditText to get keyboard input.
        setFocusable(true);
        setOutsideTouchable(true);
        showAtLocation(view, Gravity.CENTER,0,0);
    }


    @Override
    public void startProgress() {
        if (voiceClickListener != null)
        voiceClickListener.onRecord();
    }

    @Override
    public void progress(float time) {
        tvTime.setVisibility(View.VISIBLE);
        // String.format with no locale uses the default locale, so the decimal separator can vary;
        // for example, 4.0f gives "4.0" followed by the short seconds unit.
        tvTime.setText(String.format("%.1f", time) + context.getResources().getString(R.string.Unit_second_short));
    }

    @Override
    public void touchStart() {
        tvPrompt.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike rerecord, reset does not change rlNamePanel or ivEditName, so they keep their current
     * visibility.
     */
    @Override
    public void reset() {
        tvPrompt.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.INVISIBLE);
        ivPlay.setVisibility(View.INVISIBLE);
        ivRerecord.setVisibility(View.INVISIBLE);
        etName.setVisibility(View.INVISIBLE);
    }

    /**
     * Reaching the minimum length only reveals play and rerecord; the listener is not told.
     */
    @Override
    public void timeEnough() {
        ivPlay.setVisibility(View.VISIBLE);
        ivRerecord.setVisibility(View.VISIBLE);
    }

    /**
     * A recording that is too short only notifies the listener; no view changes here.
     */
    @Override
    public void timeLack() {
        if (voiceClickListener != null)
        voiceClickListener.timeLack();
    }

    /**
     * A timeout is handled as endSuccess below: it shows rlNamePanel and ivEditName and is
     * reported as endSuccess.
     */
    @Override
    public void timeout() {
        endSuccess();
    }

    @Override
    public void endSuccess() {
        // The finished state shows the name field and its panel, and hides the running time.
        etName.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.INVISIBLE);
        rlNamePanel.setVisibility(View.VISIBLE);
        ivEditName.setVisibility(View.VISIBLE);
        if (voiceClickListener != null)
        voiceClickListener.endSuccess();
    }

    @Override
    public void save() {
        // The saved name is whatever the field holds, which is defaultName unless the user edited
        // it.
        if (voiceClickListener != null)
        voiceClickListener.onSaveClick(etName.getText().toString());
    }
}
