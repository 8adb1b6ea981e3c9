/*
 * Landscape control overlay for a live player. It inflates its layout into itself and sends button
 * clicks to one shared onClick, while the microphone's press and release go to a touch listener.
 * Both are forwarded to an optional listener. Callers push state in through setters that change
 * icons, texts and visibility, and a null Boolean or Integer argument leaves that part unchanged.
 * Apart from its views, the only state kept is the recording flag, which blocks quality switching
 * while it is true.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shHomePlayerLandscapeLiveViewListener;
import com.tordavia.oversea.R;

public class D4shHomePlayerLandscapeLiveView extends RelativeLayout implements View.OnClickListener {

    private ImageView ivBackFull;
    private ImageView ivVolumeLandscape;
    private TextView landscapeEatVideoTextView;
    private ImageView landscapeExtraMealImageView;
    private RelativeLayout landscapeExtraMealImageViewGroup;
    private ImageView landscapeMicrophoneImageView;
    private ImageView landscapeScreenshotImageView;
    private ImageView landscapeRecordImageView;
    private TextView landscapeVideoQualityTextView;
    private TextView recordTimeTextView;
    /**
     * Stays null until setRecordBtnImageResource is first called, and onClick treats null the same
     * as not recording.
     */
    private Boolean recording;


    /**
     * May be null, and every callback checks it, so any click or touch before setViewListener is
     * silently dropped.
     */
    private D4shHomePlayerLandscapeLiveViewListener viewListener;
    private D4shPlayerSoundWaveView d4shPlayerSoundWaveView;

    public void setViewListener(D4shHomePlayerLandscapeLiveViewListener viewListener){
        this.viewListener = viewListener;
    }

    public D4shHomePlayerLandscapeLiveView(Context context) {
        super(context);
        initAll(context);
    }

    public D4shHomePlayerLandscapeLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAll(context);
    }

    public D4shHomePlayerLandscapeLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAll(context);
    }

    /**
     * The order matters because the click and touch setup dereferences the views that initView
     * looks up. Running either of them first would throw a NullPointerException.
     */
    private void initAll(Context context){
        initView(context);
        initClickEvent();
        initTouchEvent();
    }

    private void initView(Context context){
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.d4sh_home_player_landscape_live_view,this);

        ivBackFull = findViewById(R.id.iv_back_full);
        ivVolumeLandscape = findViewById(R.id.iv_volume_landscape);

        landscapeExtraMealImageView = findViewById(R.id.landscape_extra_meal_image_view);
        landscapeExtraMealImageViewGroup = findViewById(R.id.landscape_extra_meal_image_view_group);
        landscapeMicrophoneImageView = findViewById(R.id.landscape_microphone_image_view);
        landscapeScreenshotImageView = findViewById(R.id.landscape_screenshot_image_view);
        landscapeRecordImageView = findViewById(R.id.landscape_record_image_view);
        landscapeEatVideoTextView = findViewById(R.id.landscape_eat_video_text_view);
        landscapeVideoQualityTextView = findViewById(R.id.landscape_video_quality_text_view);
        recordTimeTextView = findViewById(R.id.record_time);
        d4shPlayerSoundWaveView = findViewById(R.id.d4sh_player_sound_wave_view);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchEvent() {
        // Returning false lets the view's own touch handling run as well. Because
        // setOnClickListener makes the view clickable, it keeps receiving the rest of the gesture,
        // so ACTION_UP or ACTION_CANCEL arrives after ACTION_DOWN.
        landscapeMicrophoneImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (viewListener != null) {
                            viewListener.onMicrophoneBtnTouchDown();
                        }
                        break;
                    // CANCEL is handled like UP, so a gesture taken away from the view still ends
                    // the press with onMicrophoneBtnTouchUp.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (viewListener != null) {
                            viewListener.onMicrophoneBtnTouchUp();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }



    public void setVolumeImageResource(int resId){
        ivVolumeLandscape.setImageResource(resId);
    }

    public void setQuality(String quality){
        landscapeVideoQualityTextView.setText(quality);
    }

    /**
     * The flag and the icon are set independently, so the caller must pass a matching pair. The
     * flag is what onClick checks before allowing a quality change.
     */
    public void setRecordBtnImageResource(Boolean recordStatus, int resId){
        this.recording = recordStatus;
        landscapeRecordImageView.setImageResource(resId);
    }

    public void setIntercomBtnImageResource(int intercomResId){
        landscapeMicrophoneImageView.setImageResource(intercomResId);
    }

    /**
     * Each argument is optional. For example, setRecordTimeText(null, "00:05") updates only the
     * text and leaves the current visibility as it is.
     */
    public void setRecordTimeText(Boolean visible ,String text){
        if(visible != null){
            recordTimeTextView.setVisibility(visible ? VISIBLE : GONE);
        }
        if(text != null){
            recordTimeTextView.setText(text);
        }
    }

    /**
     * The image and the background are applied independently, and a null for either one skips it.
     * The background id also selects the padding and the group styling below.
     */
    public void setExtraMealImageResource(Integer imageResourceId, Integer backgroundResourceId){
        if(imageResourceId != null){
            landscapeExtraMealImageView.setImageResource(imageResourceId);
        }
        if(backgroundResourceId != null){
            landscapeExtraMealImageView.setBackground(getContext().getResources().getDrawable(backgroundResourceId));
            // Only the transparent oval clears the padding, and every other background keeps
            // whatever padding the image already has.
            if(backgroundResourceId == R.drawable.solid_transparent_oval){
                landscapeExtraMealImageView.setPadding(0,0,0,0);
            }
            // With the half-transparent black oval, the surrounding group gets a transparent
            // background. Any other non-null background id gets the shadow layer list instead.
            if(backgroundResourceId == R.drawable.solid_half_transparent_black_oval){
                landscapeExtraMealImageViewGroup.setBackground(getContext().getDrawable(R.color.transparent));
                // The cast requires the group's layout params to be RelativeLayout.LayoutParams,
                // and both branches set the same left margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) landscapeExtraMealImageViewGroup.getLayoutParams();
                // The 28dp value is converted to pixels and truncated by the int cast. Assigning
                // it back through setLayoutParams makes the new margin take effect.
                layoutParams.leftMargin = (int)ArmsUtils.dip2px(getContext(),28f);
                landscapeExtraMealImageViewGroup.setLayoutParams(layoutParams);
            }else{
                landscapeExtraMealImageViewGroup.setBackground(getContext().getDrawable(R.drawable.d4sh_btn_shadow_layer_list));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) landscapeExtraMealImageViewGroup.getLayoutParams();
                layoutParams.leftMargin = (int)ArmsUtils.dip2px(getContext(),28f);
                landscapeExtraMealImageViewGroup.setLayoutParams(layoutParams);
            }

        }

    }

    /**
     * A null visibility or volume leaves that aspect of the sound-wave view unchanged.
     */
    public void setPlayerSoundWaveViewStatus(Boolean visible, Integer volume){
        if(visible != null){
            d4shPlayerSoundWaveView.setVisibility(visible ? VISIBLE : GONE);
        }

        if(volume != null){
            d4shPlayerSoundWaveView.setVoiceLineVolume(volume);
        }
    }

    /**
     * Applies one value to all six buttons handled by the six-argument overload, and a null
     * argument changes nothing. The back button, the eat-video text and the record time are not
     * affected.
     */
    public void setButtonVisibleStatus(Boolean allStatus){
        if(allStatus != null){
            setButtonVisibleStatus(allStatus, allStatus, allStatus, allStatus, allStatus, allStatus);
        }
    }

    public void setShowLandscapeVideoQualityTextView(boolean visible){
        landscapeVideoQualityTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Each null argument leaves its view unchanged. Note that cameraStatus drives the volume icon,
     * and extraMealStatus hides the whole extra-meal group rather than only its image.
     */
    public void setButtonVisibleStatus(Boolean cameraStatus, Boolean screenShotStatus, Boolean recordStatus, Boolean extraMealStatus, Boolean microphoneStatus, Boolean qualityStatus){
        if(cameraStatus != null){
            ivVolumeLandscape.setVisibility(cameraStatus ? VISIBLE : GONE);
        }
        if(screenShotStatus != null){
            landscapeScreenshotImageView.setVisibility(screenShotStatus ? VISIBLE : GONE);
        }
        if(recordStatus != null){
            landscapeRecordImageView.setVisibility(recordStatus ? VISIBLE : GONE);
        }
        if(extraMealStatus != null){
            landscapeExtraMealImageViewGroup.setVisibility(extraMealStatus ? VISIBLE : GONE);
        }
        if(microphoneStatus != null){
            landscapeMicrophoneImageView.setVisibility(microphoneStatus ? VISIBLE : GONE);
        }
        if(qualityStatus != null){
            landscapeVideoQualityTextView.setVisibility(qualityStatus ? VISIBLE : GONE);
        }
    }

    /**
     * This view is the single click listener for eight child views, and onClick tells them apart
     * by id.
     */
    private void initClickEvent(){
        ivBackFull.setOnClickListener(this);
        ivVolumeLandscape.setOnClickListener(this);
        landscapeExtraMealImageView.setOnClickListener(this);
        landscapeMicrophoneImageView.setOnClickListener(this);
        landscapeScreenshotImageView.setOnClickListener(this);
        landscapeRecordImageView.setOnClickListener(this);
        landscapeEatVideoTextView.setOnClickListener(this);
        landscapeVideoQualityTextView.setOnClickListener(this);
    }

    /**
     * Returns null if setRecordBtnImageResource has never been called.
     */
    public Boolean getRecording() {
        return recording;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The microphone has no branch here, so its clicks
        // produce no callback and it reports through the touch listener instead.
        int id = v.getId();
        if(id == R.id.iv_back_full){
            if(viewListener != null){
                viewListener.onExitFullScreenBtnClick();
            }
        } else if(id == R.id.iv_volume_landscape){
            if(viewListener != null){
                viewListener.onVolumeBtnClick();
            }
        } else if(id == R.id.landscape_video_quality_text_view){
            // While recording, a long toast at the top explains the refusal, and the listener is
            // not told about the click. A null flag does not block the switch.
            if(recording != null && recording == true){
                TordaviaToast.showTopToast(getContext(),getContext().getResources().getString(R.string.Unable_switch_between_recording_videos),0,Toast.LENGTH_LONG);
                return;
            }
            if(viewListener != null){
                viewListener.onVideoQualityBtnClick();
            }
        } else if(id == R.id.landscape_record_image_view){
            if(viewListener != null){
                viewListener.onVideoRecordBtnClick();
            }
        } else if(id == R.id.landscape_screenshot_image_view){
            if(viewListener != null){
                viewListener.onScreenShotBtnClick();
            }
        } else if(id == R.id.landscape_eat_video_text_view){
            if(viewListener != null){
                viewListener.onEatVideoBtnClick();
            }
        } else if(id == R.id.landscape_extra_meal_image_view){
            if(viewListener != null){
                viewListener.onExtraMealBtnClick();
            }
        }
    }


}
