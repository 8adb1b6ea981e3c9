/*
 * Binds a feeder record row layout and exposes its child views to subclasses and callers through
 * protected and public fields. Beyond binding, the class only wires click listeners on the arrow,
 * the root panel and the embedded picture view, and toggles that picture view, which is hidden
 * once inflation finishes. No text is written here; the fields are exposed so that code using this
 * row can fill in times, amounts and prompts.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.oversea.R;

public class TordaviaFeederDeviceRecordView extends RelativeLayout {

    protected TextView tvDateRecordTime;

    protected TextView tvDateAmPm;

    protected ImageView ivRecordState;

    protected TextView tvDateRecordAmount;

    protected TextView tvCompareDateRecordAmount;

    protected TextView tvCompareDateRecordTime;

    protected TextView tvDateRecordPrompt,tvDescD4Sh3;

    protected TextView tvCompareDateRecordPrompt;

    protected TextView feederDeviceRecordItemLackOfFoodPromptTextView;

    protected ImageView ivDateRecordArrow;

    protected TextView tvDateRecordState;

    protected CheckBox dateRecordCheckbox;

    protected RelativeLayout rlDateRecordPanel;

    protected TextView tvDateRecordSave;

    /**
     * Embedded picture and video tile; every picture and video call in this class goes through it.
     */
    protected TordaviaFeederDeviceRecordItemVideoPictureView feederDeviceRecordItemViewPictureView;

    protected View feederDeviceRecordItemBottomBlankView;
    protected View lineView,lineViewCompare;

    protected RelativeLayout rlRootPanel;

    protected TextView videoExpiredTv,cameraPicOffTv,eatPicOffTv,cameraOffTv,eatVideoOffTv;

    protected ImageView ivEatCompareOne,ivEatCompareTwo;

    protected RelativeLayout rlEatCompareOne,rlEatCompareTwo;

    protected LinearLayout llEatCompare;

    protected LinearLayout llNoVideo;

    /**
     * Public rather than protected, so code outside this package and its subclasses can reach the
     * cat face row directly.
     */
    public TextView tvCatFace;

    public LinearLayout llCatFace;

    public TordaviaFeederDeviceRecordView(Context context) {
        this(context, null);
    }

    public TordaviaFeederDeviceRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordaviaFeederDeviceRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAll(context);
    }

    private void initAll(final Context context) {
        initView(context);
    }

    private void initView(final Context context) {
        // Inflating with this as the root attaches the row's children here, and every findViewById
        // below relies on that.
        LayoutInflater.from(context).inflate(R.layout.tordavia_feeder_device_record_view, this);

        rlRootPanel = findViewById(R.id.rl_root_record_panel);

        tvDateRecordTime = findViewById(R.id.tv_date_record_time);
        tvDateAmPm = findViewById(R.id.tv_date_am_pm);
        ivRecordState = findViewById(R.id.iv_record_state);
        tvDateRecordAmount = findViewById(R.id.tv_date_record_amount);
        tvCompareDateRecordAmount = findViewById(R.id.tv_compare_date_record_amount);
        tvCompareDateRecordTime = findViewById(R.id.tv_compare_date_record_time);
        tvDateRecordPrompt = findViewById(R.id.tv_date_record_prompt);
        tvDescD4Sh3 = findViewById(R.id.tv_desc_d4sh3);
        tvCompareDateRecordPrompt = findViewById(R.id.tv_compare_date_record_prompt);
        feederDeviceRecordItemLackOfFoodPromptTextView = findViewById(R.id.feeder_device_record_item_lack_of_food_prompt_text_view);
        ivDateRecordArrow = findViewById(R.id.iv_date_record_arrow);
        tvDateRecordState = findViewById(R.id.tv_date_record_state);
        dateRecordCheckbox = findViewById(R.id.date_record_checkbox);
        rlDateRecordPanel = findViewById(R.id.rl_date_record_panel);
        tvDateRecordSave = findViewById(R.id.tv_date_record_save);

        feederDeviceRecordItemViewPictureView = findViewById(R.id.feeder_device_record_item_video_picture_view);

        feederDeviceRecordItemBottomBlankView = findViewById(R.id.feeder_device_record_item_bottom_blank_view);
        lineView = findViewById(R.id.tordavia_feeder_device_record_item_vertical_line_view);
        lineViewCompare = findViewById(R.id.tordavia_feeder_device_record_item_compare_line_view);
        videoExpiredTv = findViewById(R.id.video_expired_tv);
        llNoVideo = findViewById(R.id.ll_no_video);

        cameraOffTv = findViewById(R.id.camera_off_tv);
        cameraPicOffTv = findViewById(R.id.camera_pic_off_tv);
        eatVideoOffTv = findViewById(R.id.eat_video_off_tv);
        eatPicOffTv = findViewById(R.id.eat_pic_off_tv);

        llEatCompare = findViewById(R.id.ll_eat_compare);
        ivEatCompareOne = findViewById(R.id.iv_eat_compare_one);
        ivEatCompareTwo = findViewById(R.id.iv_eat_compare_two);

        rlEatCompareOne = findViewById(R.id.rl_eat_compare_one);
        rlEatCompareTwo = findViewById(R.id.rl_eat_compare_two);

        llCatFace = findViewById(R.id.ll_cat_face);
        tvCatFace = findViewById(R.id.tv_cat_face);

        // Runs last because it needs the picture view bound just above, and it starts the row with
        // that picture view gone.
        setPictureViewVisible(false);
    }


    public void setFeederDeviceRecordArrowImageViewClickListener(View.OnClickListener onClickListener) {
        // Sets only the arrow's listener; the null root flag leaves the root panel's listener as
        // it is.
        setFeederDeviceRecordViewClickListener(true, onClickListener, null, null, null, null);
    }

    public void disableFeederDeviceRecordTitleTextViewAndDeviceRecordViewClickListener() {
        // Passes a non-null flag with a null listener for both the arrow and the root panel, which
        // clears both listeners.
        setFeederDeviceRecordViewClickListener(false, null, true, null, true, null);
    }

    /**
     * Each flag is checked only against null, never for its value. A non-null flag, even false,
     * applies the paired listener, and a null listener clears it. A null flag leaves that view
     * alone.
     */
    public void setFeederDeviceRecordViewClickListener(Boolean arrowImageViewEnabled, View.OnClickListener arrowImageViewOnClickListener,
                                                       Boolean deviceNameTextViewEnabled, View.OnClickListener deviceNameTextViewOnClickListener,
                                                       Boolean rootPanelEnabled, View.OnClickListener rootPanelOnClickListener) {
        if (arrowImageViewEnabled != null) {
            ivDateRecordArrow.setOnClickListener(arrowImageViewOnClickListener);
        }

        if (rootPanelEnabled != null) {
            rlRootPanel.setOnClickListener(rootPanelOnClickListener);
        }

    }

    public void setImageVideoClickListener(View.OnClickListener onClickListener){
        // The picture view applies the listener to its center status view, its picture image and
        // itself, and its video player forwards taps to the same listener.
        feederDeviceRecordItemViewPictureView.setViewClickListener(onClickListener);
    }

    /**
     * Besides setting visibility, every call clears the picture view's background and hides its
     * inner picture image, because the other arguments are null; a null b leaves visibility
     * unchanged.
     */
    public void setPictureViewVisible(Boolean b){
        feederDeviceRecordItemViewPictureView.setFeederDeviceRecordItemVideoPictureData(b,
               null,null,"",
                null);
    }



}
