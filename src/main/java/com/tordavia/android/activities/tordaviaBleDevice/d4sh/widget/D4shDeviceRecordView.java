/*
 * Fills one entry of a device record list: a time with an optional AM/PM label, a title, a
 * description, a low-food prompt, an optional plan panel with a checkbox, a pair of comparison
 * images, and a picture or video preview. The child views are fields inherited from the feeder
 * record view this class extends, and each setter here only writes into them. Most setters take
 * boxed values, so null either hides the matching view or leaves it unchanged. Several setters add
 * a one-shot layout listener that sets the vertical line's height to the row's height minus 32dp
 * once measured sizes exist. The comparison line's visibility is copied from the main line, so
 * call setLineViewVisible before refreshCompareView.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.jess.arms.widget.imageloader.glide.GlideRoundTransform;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaFeederDeviceRecordView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

/**
 * Keeps no state of its own. Every setter writes straight into the inherited child views, so the
 * last call for a given view decides what it shows.
 */
public class D4shDeviceRecordView extends TordaviaFeederDeviceRecordView {

    /**
     * Passes a null attribute set to the two-argument constructor, which passes style 0 to the
     * three-argument one. All inflation therefore runs once, in the superclass.
     */
    public D4shDeviceRecordView(Context context) {
        this(context, null);
    }

    public D4shDeviceRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public D4shDeviceRecordView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

    }

    /**
     * Sets only the description line. A null value hides it, and any other value, even empty text,
     * shows it.
     */
    public void setDeviceRecordDescSpannableString(SpannableString value) {
        if (value != null) {
            tvDateRecordPrompt.setVisibility(VISIBLE);
            tvDateRecordPrompt.setText(value);
        } else {
            tvDateRecordPrompt.setVisibility(GONE);
        }
    }

    /**
     * Fills the main row with a plain-text title. recordTime goes to the shared time formatter,
     * and the AM/PM label appears only when the device is not set to a 24-hour clock. A null
     * argument hides its view, so a caller must pass every value each time to keep the row
     * complete. No alpha is touched here, so a faded alpha set earlier by the six-argument
     * overload stays in place.
     */
    public void setDeviceRecordData(Integer recordTime, Integer recordIcon, String recordTitle, SpannableString recordDesc, String tvDateRecordLackOfFood) {
        if (recordTime != null) {
            tvDateRecordTime.setVisibility(VISIBLE);
            // Formats the time without a unit suffix, because the AM/PM marker is shown in its own
            // view just beside it.
            tvDateRecordTime.setText(com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils.getInstance().secondsToTimeStringWithoutUnit(recordTime));
            // The 24-hour check is run on every call rather than stored, so a change to the system
            // clock format is picked up on the next bind.
            if (!TimeUtils.getInstance().is24HourSystem()) {
                tvDateAmPm.setVisibility(VISIBLE);
                if (TimeUtils.getInstance().isAmThroughSeconds(recordTime)) {
                    tvDateAmPm.setText(R.string.Am);
                } else {
                    tvDateAmPm.setText(R.string.Pm);
                }
            } else {
                tvDateAmPm.setVisibility(GONE);
            }
        } else {
            tvDateRecordTime.setVisibility(GONE);
        }
        // The icon resource is set whenever one is given, while the state image's visibility is
        // GONE in both branches.
        if (recordIcon != null) {
            ivRecordState.setVisibility(GONE);
            ivRecordState.setImageResource(recordIcon);
        } else {
            ivRecordState.setVisibility(GONE);
        }

        if (recordTitle != null) {
            tvDateRecordAmount.setVisibility(VISIBLE);
            tvDateRecordAmount.setText(recordTitle);
        } else {
            tvDateRecordAmount.setVisibility(GONE);
        }

        if (recordDesc != null) {
            tvDateRecordPrompt.setVisibility(VISIBLE);
            tvDateRecordPrompt.setText(recordDesc);
        } else {
            tvDateRecordPrompt.setVisibility(GONE);
        }

        // The parameter holds the low-food prompt text despite its name. Null hides the prompt
        // view, while an empty string still shows it.
        if (tvDateRecordLackOfFood != null) {
            feederDeviceRecordItemLackOfFoodPromptTextView.setVisibility(VISIBLE);
            feederDeviceRecordItemLackOfFoodPromptTextView.setText(tvDateRecordLackOfFood);
        } else {
            feederDeviceRecordItemLackOfFoodPromptTextView.setVisibility(GONE);
        }
        // The line's height depends on the row's final measured height, which exists only after
        // layout, so it is set from a layout pass. For example, a row measuring 200px at density 2
        // gives 200 - 64 = 136px.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams lineViewLAyoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                lineViewLAyoutParams.height = (getMeasuredHeight() - ArmsUtils.dip2px(getContext(), 32));
                lineView.setLayoutParams(lineViewLAyoutParams);
                // Removing the listener inside its own callback makes it run once. Without this,
                // setting the layout params would request a new layout, fire the listener again
                // and loop. Each call to a setter adds one fresh listener.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Uses TextUtils.isEmpty, unlike the other setters, so both null and "" hide this view and
     * only non-empty text shows it.
     */
    public void setD4sh_3_Desc(String value){
        if (TextUtils.isEmpty(value)){
            tvDescD4Sh3.setVisibility(GONE);
        }else {
            tvDescD4Sh3.setText(value);
            tvDescD4Sh3.setVisibility(VISIBLE);
        }
    }

    /**
     * Works the same way as the String overload, but takes a SpannableString title so styled spans
     * reach the title view.
     */
    public void setDeviceRecordData(Integer recordTime, Integer recordIcon, SpannableString recordTitle, SpannableString recordDesc, String tvDateRecordLackOfFood) {
        if (recordTime != null) {
            tvDateRecordTime.setVisibility(VISIBLE);
            tvDateRecordTime.setText(com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils.getInstance().secondsToTimeStringWithoutUnit(recordTime));
            if (!TimeUtils.getInstance().is24HourSystem()) {
                tvDateAmPm.setVisibility(VISIBLE);
                if (TimeUtils.getInstance().isAmThroughSeconds(recordTime)) {
                    tvDateAmPm.setText(R.string.Am);
                } else {
                    tvDateAmPm.setText(R.string.Pm);
                }
            } else {
                tvDateAmPm.setVisibility(GONE);
            }
        } else {
            tvDateRecordTime.setVisibility(GONE);
        }
        if (recordIcon != null) {
            ivRecordState.setVisibility(GONE);
            ivRecordState.setImageResource(recordIcon);
        } else {
            ivRecordState.setVisibility(GONE);
        }

        // A styled title keeps its spans. A null title hides the view and keeps whatever text it
        // held before.
        if (recordTitle != null) {
            tvDateRecordAmount.setVisibility(VISIBLE);
            tvDateRecordAmount.setText(recordTitle);
        } else {
            tvDateRecordAmount.setVisibility(GONE);
        }

        if (recordDesc != null) {
            tvDateRecordPrompt.setVisibility(VISIBLE);
            tvDateRecordPrompt.setText(recordDesc);
        } else {
            tvDateRecordPrompt.setVisibility(GONE);
        }

        if (tvDateRecordLackOfFood != null) {
            feederDeviceRecordItemLackOfFoodPromptTextView.setVisibility(VISIBLE);
            feederDeviceRecordItemLackOfFoodPromptTextView.setText(tvDateRecordLackOfFood);
        } else {
            feederDeviceRecordItemLackOfFoodPromptTextView.setVisibility(GONE);
        }
        // Adds the same one-shot line sizing as the other overloads. It uses getMeasuredHeight,
        // while refreshCompareView uses getHeight for the same sum.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams lineViewLAyoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                lineViewLAyoutParams.height = (getMeasuredHeight() - ArmsUtils.dip2px(getContext(), 32));
                lineView.setLayoutParams(lineViewLAyoutParams);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Matches the String-title overload, then applies an optional alpha to the title and
     * description only. Time, AM/PM and low-food views keep their own alpha.
     */
    public void setDeviceRecordData(Integer recordTime, Integer recordIcon, String recordTitle, SpannableString recordDesc, String tvDateRecordLackOfFood, Float alpha) {
        if (recordTime != null) {
            tvDateRecordTime.setVisibility(VISIBLE);
            tvDateRecordTime.setText(com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils.getInstance().secondsToTimeStringWithoutUnit(recordTime));
            if (!TimeUtils.getInstance().is24HourSystem()) {
                tvDateAmPm.setVisibility(VISIBLE);
                if (TimeUtils.getInstance().isAmThroughSeconds(recordTime)) {
                    tvDateAmPm.setText(R.string.Am);
                } else {
                    tvDateAmPm.setText(R.string.Pm);
                }
            } else {
                tvDateAmPm.setVisibility(GONE);
            }
        } else {
            tvDateRecordTime.setVisibility(GONE);
        }
        if (recordIcon != null) {
            ivRecordState.setVisibility(GONE);
            ivRecordState.setImageResource(recordIcon);
        } else {
            ivRecordState.setVisibility(GONE);
        }

        if (recordTitle != null) {
            tvDateRecordAmount.setVisibility(VISIBLE);
            tvDateRecordAmount.setText(recordTitle);
        } else {
            tvDateRecordAmount.setVisibility(GONE);
        }

        if (recordDesc != null) {
            tvDateRecordPrompt.setVisibility(VISIBLE);
            tvDateRecordPrompt.setText(recordDesc);
        } else {
            tvDateRecordPrompt.setVisibility(GONE);
        }

        if (tvDateRecordLackOfFood != null) {
            feederDeviceRecordItemLackOfFoodPromptTextView.setVisibility(VISIBLE);
            feederDeviceRecordItemLackOfFoodPromptTextView.setText(tvDateRecordLackOfFood);
        } else {
            feederDeviceRecordItemLackOfFoodPromptTextView.setVisibility(GONE);
        }

        // Null alpha leaves both views at whatever alpha they already had. To undo a faded row,
        // pass 1f rather than null.
        if (alpha != null) {
            tvDateRecordAmount.setAlpha(alpha);
            tvDateRecordPrompt.setAlpha(alpha);
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams lineViewLAyoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                lineViewLAyoutParams.height = (getMeasuredHeight() - ArmsUtils.dip2px(getContext(), 32));
                lineView.setLayoutParams(lineViewLAyoutParams);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * SpannableString-title form of the alpha overload. It has the same null rules and sets the
     * same two views' alpha.
     */
    public void setDeviceRecordData(Integer recordTime, Integer recordIcon, SpannableString recordTitle, SpannableString recordDesc, String tvDateRecordLackOfFood, Float alpha) {
        if (recordTime != null) {
            tvDateRecordTime.setVisibility(VISIBLE);
            tvDateRecordTime.setText(com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils.getInstance().secondsToTimeStringWithoutUnit(recordTime));
            if (!TimeUtils.getInstance().is24HourSystem()) {
                tvDateAmPm.setVisibility(VISIBLE);
                if (TimeUtils.getInstance().isAmThroughSeconds(recordTime)) {
                    tvDateAmPm.setText(R.string.Am);
                } else {
                    tvDateAmPm.setText(R.string.Pm);
                }
            } else {
                tvDateAmPm.setVisibility(GONE);
            }
        } else {
            tvDateRecordTime.setVisibility(GONE);
        }
        if (recordIcon != null) {
            ivRecordState.setVisibility(GONE);
            ivRecordState.setImageResource(recordIcon);
        } else {
            ivRecordState.setVisibility(GONE);
        }

        if (recordTitle != null) {
            tvDateRecordAmount.setVisibility(VISIBLE);
            tvDateRecordAmount.setText(recordTitle);
        } else {
            tvDateRecordAmount.setVisibility(GONE);
        }

        if (recordDesc != null) {
            tvDateRecordPrompt.setVisibility(VISIBLE);
            tvDateRecordPrompt.setText(recordDesc);
        } else {
            tvDateRecordPrompt.setVisibility(GONE);
        }

        if (tvDateRecordLackOfFood != null) {
            feederDeviceRecordItemLackOfFoodPromptTextView.setVisibility(VISIBLE);
            feederDeviceRecordItemLackOfFoodPromptTextView.setText(tvDateRecordLackOfFood);
        } else {
            feederDeviceRecordItemLackOfFoodPromptTextView.setVisibility(GONE);
        }

        // Alpha is applied after the texts are set, and it acts on the views regardless of whether
        // they were just hidden.
        if (alpha != null) {
            tvDateRecordAmount.setAlpha(alpha);
            tvDateRecordPrompt.setAlpha(alpha);
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams lineViewLAyoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                lineViewLAyoutParams.height = (getMeasuredHeight() - ArmsUtils.dip2px(getContext(), 32));
                lineView.setLayoutParams(lineViewLAyoutParams);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Hides the plan panel and its arrow. The nulls leave the background, state text, checkbox and
     * save view as they were, so an existing check state is kept.
     */
    public void hideDeviceRecordPlanViewGroup() {
        setDeviceRecordPlanData(false, null, null, null, null, false, null);
    }

    /**
     * Each argument is optional, and null means leave that property alone. Only isShow and the two
     * visibility flags change visibility. The order matters only in the arrow pair: visibility is
     * set before the icon, and both are independent.
     */
    public void setDeviceRecordPlanData(Boolean isShow, Integer rlBackground, String recordState, Boolean recordCheck,
                                        Boolean tvDateRecordSaveVisible, Boolean ivDateRecordArrowVisible, Integer ivDateRecordArrowIcon) {
        if (isShow != null) {
            // Hiding the panel does not reset its children, so showing it again restores the
            // earlier state text, check and arrow.
            rlDateRecordPanel.setVisibility(isShow ? VISIBLE : GONE);
        }
        if (rlBackground != null) {
            rlDateRecordPanel.setBackgroundResource(rlBackground);
        }
        if (recordState != null) {
            tvDateRecordState.setText(recordState);
        }

        if (recordCheck != null) {
            // Setting the checked state here does not fire the click listener set via
            // setDeviceRecordPlanCheckBoxClickListener, because that listener reacts to clicks
            // rather than state changes.
            dateRecordCheckbox.setChecked(recordCheck);
        }
        if (tvDateRecordSaveVisible != null) {
            tvDateRecordSave.setVisibility(tvDateRecordSaveVisible ? VISIBLE : GONE);
        }
        if (ivDateRecordArrowVisible != null) {
            ivDateRecordArrow.setVisibility(ivDateRecordArrowVisible ? VISIBLE : GONE);
        }
        if (ivDateRecordArrowIcon != null) {
            ivDateRecordArrow.setImageResource(ivDateRecordArrowIcon);
        }
        // Showing or hiding the panel changes the row height, so the line is sized again after the
        // next layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams lineViewLAyoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                lineViewLAyoutParams.height = (getMeasuredHeight() - ArmsUtils.dip2px(getContext(), 32));
                lineView.setLayoutParams(lineViewLAyoutParams);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * A null listener is ignored, so this method cannot clear a listener already set on the
     * checkbox.
     */
    public void setDeviceRecordPlanCheckBoxClickListener(OnClickListener l) {
        if (l != null) {
            dateRecordCheckbox.setOnClickListener(l);
        }
    }

    /**
     * Only the title view becomes clickable. Like the checkbox setter, it ignores null, so it
     * cannot clear a listener.
     */
    public void setTitleClickListener(OnClickListener l) {
        if (l != null) {
            tvDateRecordAmount.setOnClickListener(l);
        }
    }

    /**
     * Reads the checkbox's current state, which reflects user clicks as well as values pushed by
     * the setters.
     */
    public boolean isDeviceRecordPlanCheckBoxCheck() {
        return dateRecordCheckbox.isChecked();
    }

    /**
     * Null leaves the checkbox as it is. Otherwise it sets the state without touching the panel's
     * visibility.
     */
    public void setDeviceRecordPlanCheckBoxCheck(Boolean isCheck) {
        if (isCheck != null) {
            dateRecordCheckbox.setChecked(isCheck);
        }
    }

    /**
     * Takes a primitive, so unlike most setters here it always changes the bottom spacer's
     * visibility.
     */
    public void setDeviceRecordItemBottomBlankViewVisible(boolean isVisible) {
        feederDeviceRecordItemBottomBlankView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows a remote picture, decoded with aesKey, with no center overlay. Both center flags are
     * false, so neither the icon nor the text is drawn over it.
     */
    public void showDeviceRecordVideoPictureViewPicturePreview(String pictureUrl, String aesKey) {
        feederDeviceRecordItemViewPictureView.setFeederDeviceRecordItemVideoPictureData(true, null, pictureUrl, aesKey, true);
        feederDeviceRecordItemViewPictureView.setCenterViewVisible(false, false);
    }

    /**
     * Only turns off the center overlay on the preview. The compare argument is not read.
     */
    public void showDeviceRecordEatComparePicturePreview(D4shDailyFeeds.CompareBean.ItemsBeanX compare) {
        feederDeviceRecordItemViewPictureView.setCenterViewVisible(false, false);
    }

    /**
     * Shows a remote picture with a center icon of the given size, for example a 26dp play icon.
     * The first center flag is true and the second is false, so no center text appears.
     */
    public void showDeviceRecordVideoPictureViewPicturePreview(String pictureUrl, String aesKey, Integer iconRes, Integer
            imageWidth, Integer imageHeight) {
        feederDeviceRecordItemViewPictureView.setFeederDeviceRecordItemVideoPictureData(true, null, pictureUrl, aesKey, true);
        feederDeviceRecordItemViewPictureView.setCenterViewVisible(true, false);
        feederDeviceRecordItemViewPictureView.setCenterImageStatus(iconRes, imageWidth, imageHeight);
    }

    /**
     * Shows a local background resource instead of a URL. That is why the URL is "" and the key is
     * null, and the last flag differs from the URL overloads.
     */
    public void showDeviceRecordVideoPictureViewPicturePreview(Integer pictureBackground, Integer iconRes, Integer
            imageWidth, Integer imageHeight) {
        feederDeviceRecordItemViewPictureView.setFeederDeviceRecordItemVideoPictureData(true, pictureBackground, "", null, false);
        feederDeviceRecordItemViewPictureView.setCenterViewVisible(true, false);
        feederDeviceRecordItemViewPictureView.setCenterImageStatus(iconRes, imageWidth, imageHeight);
    }

    /**
     * Same as the background overload, plus center text in the given style. Only this overload
     * sets the second center flag to true.
     */
    public void showDeviceRecordVideoPictureViewPicturePreview(Integer pictureBackground, Integer iconRes, Integer
            imageWidth, Integer imageHeight, String centerText, Integer textStyle) {
        feederDeviceRecordItemViewPictureView.setFeederDeviceRecordItemVideoPictureData(true, pictureBackground, "", null, false);
        feederDeviceRecordItemViewPictureView.setCenterViewVisible(true, true);
        feederDeviceRecordItemViewPictureView.setCenterImageStatus(iconRes, imageWidth, imageHeight);
        feederDeviceRecordItemViewPictureView.setCenterTextStatus(centerText, textStyle);
    }

    /**
     * The picture view's width and height are 0 until it has been laid out, so the URL is passed
     * from a layout callback that can read real sizes. The callback removes itself, so each call
     * gives one handoff.
     */
    public void setFeederDeviceRecordItemViewPictureViewVideoUrl(String videoUrl) {
        feederDeviceRecordItemViewPictureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Logs the size being handed over, which helps when the preview comes out wrongly
                // scaled.
                TordaviaLog.d(D4shDeviceRecordView.this.getClass().getSimpleName(), "width:" + feederDeviceRecordItemViewPictureView.getWidth() + "," +
                        "height:" + feederDeviceRecordItemViewPictureView.getHeight());
                feederDeviceRecordItemViewPictureView.setFeederDeviceRecordItemViewPictureViewVideoUrl(videoUrl, feederDeviceRecordItemViewPictureView.getWidth(),
                        feederDeviceRecordItemViewPictureView.getHeight());
                feederDeviceRecordItemViewPictureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Forwards the pause to the picture view. Call setPreviewImageStatusAfterPausePreviewVideo
     * afterwards to restore the still preview.
     */
    public void pausePreviewVideo() {
        feederDeviceRecordItemViewPictureView.pausePreviewVideo();
    }


    /**
     * Turns the preview off through the picture view's first flag. The empty key and false last
     * flag match no other call here.
     */
    public void hidePreview() {
        feederDeviceRecordItemViewPictureView.setFeederDeviceRecordItemVideoPictureData(false, null, null, "", false);
    }


    /**
     * Fills the comparison section from compareEat, or hides all five comparison views when it is
     * null. The time shown is the eat end time as seconds. A device id of -1 uses the value as it
     * stands, and any other id converts it with the item's actual time zone. item must be non-null
     * whenever compareEat is. The two click listeners go to the first and second image.
     */
    public void refreshCompareView(D4shDailyFeeds.CompareBean.ItemsBeanX compareEat, D4shRecord item,
                                   OnClickListener onClickListener1, OnClickListener onClickListener2) {
        if (compareEat != null) {
            tvCompareDateRecordAmount.setText(R.string.D4sh_eat_compare_title);
            int time;
            // A device id of -1 marks a record whose end time is already in seconds. No time-zone
            // conversion is done for it, and it is never treated as expired below.
            if (item.getDeviceId() == -1) {
                time = (int) compareEat.getEatEndTime();
            } else {
                time = com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils.getInstance().timeStampToSeconds(compareEat.getEatEndTime(), item.getActualTimeZone());
            }
            // A time of 0 counts as missing, so the time view is hidden instead of showing the
            // formatted midnight value.
            if (time != 0) {
                tvCompareDateRecordTime.setVisibility(View.VISIBLE);
                tvCompareDateRecordTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(getContext(), time));
            } else {
                tvCompareDateRecordTime.setVisibility(View.GONE);
            }
            // Compares epoch seconds with both expiry stamps. The pair is shown as expired if
            // either image has passed its expiry, because one image alone cannot be compared. For
            // example, if now is 1000 and the stamps are 900 and 2000, the expired message is
            // shown.
            if ((System.currentTimeMillis() / 1000 > compareEat.getExpire1() || System.currentTimeMillis() / 1000 > compareEat.getExpire2())
                    && item.getDeviceId() != -1) {
                llEatCompare.setVisibility(View.GONE);
                tvCompareDateRecordPrompt.setVisibility(View.VISIBLE);
                tvCompareDateRecordAmount.setVisibility(View.VISIBLE);
                tvCompareDateRecordPrompt.setText(R.string.Image_expired);
            } else {
                // If either preview URL is null, the image row and prompt views are left as they
                // were from any earlier call.
                if (compareEat.getPreview1() != null && compareEat.getPreview2() != null) {
                    tvCompareDateRecordPrompt.setVisibility(View.GONE);
                    tvCompareDateRecordAmount.setVisibility(View.VISIBLE);
                    llEatCompare.setVisibility(View.VISIBLE);
                    ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(
                            CommonUtils.getAppContext(),
                            GlideImageConfig
                                    .builder()
                                    .url(compareEat.getPreview1())
                                    .imageView(ivEatCompareOne)
                                    .errorPic(R.drawable.solid_d4sh_device_record_picture_preview_gray_corners_8)
                                    .secretKey(compareEat.getAesKey1())
                                    .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 8)))
                                    .build());
                    ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(
                            CommonUtils.getAppContext(),
                            GlideImageConfig
                                    .builder()
                                    .url(compareEat.getPreview2())
                                    .imageView(ivEatCompareTwo)
                                    .errorPic(R.drawable.solid_d4sh_device_record_picture_preview_gray_corners_8)
                                    .secretKey(compareEat.getAesKey2())
                                    .transformation(new GlideRoundTransform(CommonUtils.getAppContext(), (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 8)))
                                    .build());
                    // The listeners are attached only when both images load. In the expired or
                    // missing-preview cases, listeners set by earlier calls stay on the hidden
                    // images.
                    ivEatCompareOne.setOnClickListener(onClickListener1);
                    ivEatCompareTwo.setOnClickListener(onClickListener2);
                    // The images' height depends on the row's width after layout. It is split into
                    // two columns with an 8dp gap and a 128:78 ratio.
                    ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // For example, width 336px at density 1 gives (336 - 8) / 2 = 164px
                            // per image.
                            int itemWidth = (llEatCompare.getWidth() - (int) DeviceUtils.dpToPixel(CommonUtils.getAppContext(), 8)) / 2;
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivEatCompareOne.getLayoutParams();
                            // 164 / 128 * 78 = 99.9, truncated to 99px. Dividing by the float 128f
                            // avoids integer division, which would give 1 * 78 = 78.
                            layoutParams.height = (int) (itemWidth / 128f * 78);
                            ivEatCompareOne.setLayoutParams(layoutParams);
                            // The same params object goes to both images, so they always share one
                            // height. It assumes both sit in a RelativeLayout, as the cast above
                            // requires.
                            ivEatCompareTwo.setLayoutParams(layoutParams);

                            RelativeLayout.LayoutParams lineViewLAyoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                            // This resizes the main line, since the comparison block adds to the
                            // row height. It uses getHeight, where the other setters use
                            // getMeasuredHeight.
                            lineViewLAyoutParams.height = (getHeight() - ArmsUtils.dip2px(getContext(), 32));
                            lineView.setLayoutParams(lineViewLAyoutParams);
                            llEatCompare.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    };
                    llEatCompare.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                }
            }
            // The comparison line is only ever turned on here, and only when the main line is
            // visible. If the main line is hidden, this leaves the comparison line's visibility as
            // it was.
            if (lineView.getVisibility() == View.VISIBLE) {
                lineViewCompare.setVisibility(View.VISIBLE);
            }
        } else {
            lineViewCompare.setVisibility(View.GONE);
            llEatCompare.setVisibility(View.GONE);
            tvCompareDateRecordPrompt.setVisibility(View.GONE);
            tvCompareDateRecordAmount.setVisibility(View.GONE);
            tvCompareDateRecordTime.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the still preview after a pause, according to the record type: 2, 3 and 4 each cast
     * getBean to a different bean class. Any other type changes nothing. Within each type, an
     * empty preview shows a gray placeholder with a 44dp logo. A preview past its expiry shows a
     * 32dp expired icon with out-of-date text. A live preview with a media API shows a 26dp play
     * icon, and without one it shows the picture alone.
     */
    public void setPreviewImageStatusAfterPausePreviewVideo(D4shDayItem videoPictureData) {
        // The cast below requires getBean to match the type code. A mismatched bean throws
        // ClassCastException.
        if (videoPictureData.getType() == 2) {
            D4shDailyFeeds.D4shDailyEat.ItemsBean bean = (D4shDailyFeeds.D4shDailyEat.ItemsBean) videoPictureData.getBean();
            if (!TextUtils.isEmpty(bean.getPreview())) {
                // Expiry is checked before the media API, so an expired record shows the
                // out-of-date placeholder even if it has playable media.
                if (System.currentTimeMillis() / 1000 > bean.getExpire()) {
                    showDeviceRecordVideoPictureViewPicturePreview(
                            R.drawable.solid_d4sh_device_record_picture_preview_gray_corners_8,
                            R.drawable.tordavia_device_record_video_expired_gray_cion,
                            ArmsUtils.dip2px(
                                    getContext(),
                                    32),
                            ArmsUtils.dip2px(
                                    getContext(),
                                    32),
                            getContext().getString(
                                    R.string.Out_of_date),
                            R.style.New_Style_Content_12_Video_Expired_Gray);
                } else {
                    // A non-empty media API means there is something to play, so the play-icon
                    // overload is used. Without it, the plain picture overload shows no overlay.
                    if (!TextUtils.isEmpty(bean.getMediaApi())) {
                        showDeviceRecordVideoPictureViewPicturePreview(
                                bean.getPreview(),
                                bean.getAesKey(),
                                R.drawable.tordavia_feeder_device_record_item_video_picture_view_play_icon,
                                ArmsUtils.dip2px(getContext(),
                                        26f),
                                ArmsUtils.dip2px(getContext(),
                                        26f));
                    } else {
                        showDeviceRecordVideoPictureViewPicturePreview(
                                bean.getPreview(),
                                bean.getAesKey());
                    }
                }
            } else {
                // An empty preview string takes this branch, as does null through
                // TextUtils.isEmpty. The gray background is local, so nothing is fetched.
                showDeviceRecordVideoPictureViewPicturePreview(
                        R.drawable.solid_d4sh_device_record_picture_preview_gray_corners_8,
                        R.drawable.tordavia_feeder_device_record_video_picture_view_logo_icon,
                        ArmsUtils.dip2px(getContext(),
                                44f),
                        ArmsUtils.dip2px(getContext(),
                                44f));
            }
        } else if (videoPictureData.getType() == 3) {
            // Type 3 runs the same three-way choice as type 2, using its own bean class for
            // preview, expiry, key and media API.
            D4shDailyFeeds.PetBean.ItemsBean bean = (D4shDailyFeeds.PetBean.ItemsBean) videoPictureData.getBean();
            if (!TextUtils.isEmpty(bean.getPreview())) {
                // Expiry is again compared in epoch seconds, so bean.getExpire must use the same
                // unit.
                if (System.currentTimeMillis() / 1000 > bean.getExpire()) {
                    showDeviceRecordVideoPictureViewPicturePreview(
                            R.drawable.solid_d4sh_device_record_picture_preview_gray_corners_8,
                            R.drawable.tordavia_device_record_video_expired_gray_cion,
                            ArmsUtils.dip2px(
                                    getContext(),
                                    32),
                            ArmsUtils.dip2px(
                                    getContext(),
                                    32),
                            getContext().getString(
                                    R.string.Out_of_date),
                            R.style.New_Style_Content_12_Video_Expired_Gray);
                } else {
                    if (!TextUtils.isEmpty(bean.getMediaApi())) {
                        showDeviceRecordVideoPictureViewPicturePreview(
                                bean.getPreview(),
                                bean.getAesKey(),
                                R.drawable.tordavia_feeder_device_record_item_video_picture_view_play_icon,
                                ArmsUtils.dip2px(getContext(),
                                        26f),
                                ArmsUtils.dip2px(getContext(),
                                        26f));
                    } else {
                        showDeviceRecordVideoPictureViewPicturePreview(
                                bean.getPreview(),
                                bean.getAesKey());
                    }

                }
            } else {
                showDeviceRecordVideoPictureViewPicturePreview(
                        R.drawable.solid_d4sh_device_record_picture_preview_gray_corners_8,
                        R.drawable.tordavia_feeder_device_record_video_picture_view_logo_icon,
                        ArmsUtils.dip2px(getContext(),
                                44f),
                        ArmsUtils.dip2px(getContext(),
                                44f));
            }
        } else if (videoPictureData.getType() == 4) {
            // Type 4 repeats the same choice with its own bean class. Adding a new type means
            // adding another branch here, since no shared interface is used.
            D4shDailyFeeds.MoveBean.ItemsBeanX bean = (D4shDailyFeeds.MoveBean.ItemsBeanX) videoPictureData.getBean();
            if (!TextUtils.isEmpty(bean.getPreview())) {
                // As in the other branches, the expiry test comes before the media check, so
                // expiry wins.
                if (System.currentTimeMillis() / 1000 > bean.getExpire()) {
                    showDeviceRecordVideoPictureViewPicturePreview(
                            R.drawable.solid_d4sh_device_record_picture_preview_gray_corners_8,
                            R.drawable.tordavia_device_record_video_expired_gray_cion,
                            ArmsUtils.dip2px(
                                    getContext(),
                                    32),
                            ArmsUtils.dip2px(
                                    getContext(),
                                    32),
                            getContext().getString(
                                    R.string.Out_of_date),
                            R.style.New_Style_Content_12_Video_Expired_Gray);
                } else {
                    if (!TextUtils.isEmpty(bean.getMediaApi())) {
                        showDeviceRecordVideoPictureViewPicturePreview(
                                bean.getPreview(),
                                bean.getAesKey(),
                                R.drawable.tordavia_feeder_device_record_item_video_picture_view_play_icon,
                                ArmsUtils.dip2px(getContext(),
                                        26f),
                                ArmsUtils.dip2px(getContext(),
                                        26f));
                    } else {
                        showDeviceRecordVideoPictureViewPicturePreview(
                                bean.getPreview(),
                                bean.getAesKey());
                    }

                }
            } else {
                showDeviceRecordVideoPictureViewPicturePreview(
                        R.drawable.solid_d4sh_device_record_picture_preview_gray_corners_8,
                        R.drawable.tordavia_feeder_device_record_video_picture_view_logo_icon,
                        ArmsUtils.dip2px(getContext(),
                                44f),
                        ArmsUtils.dip2px(getContext(),
                                44f));
            }
        }
    }

    /**
     * Null leaves both lines unchanged. Hiding the main line also hides the comparison line.
     * Showing it does not show the comparison line again: that happens only inside
     * refreshCompareView, so call this method first.
     */
    public void setLineViewVisible(Boolean lineViewVisible) {
        if (lineViewVisible != null) {
            lineView.setVisibility(lineViewVisible ? VISIBLE : GONE);
            if (!lineViewVisible) {
                lineViewCompare.setVisibility(GONE);
            }
        }
    }

    /**
     * Logs every request, including null, under the same tag as the other tip setters, then sets
     * visibility only when a value is given.
     */
    public void showVideoExpiredTv(Boolean show) {
        TordaviaLog.d("showTips", "showVideoExpiredTv:" + show);
        if (show != null) {
            videoExpiredTv.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Null leaves the camera-off notice as it is. True shows it, and false removes it from the
     * layout.
     */
    public void showCameraOffTv(Boolean show) {
        if (show != null) {
            cameraOffTv.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Same null rule as the other notices, applied to the picture-off notice.
     */
    public void showCameraPicOffTv(Boolean show) {
        if (show != null) {
            cameraPicOffTv.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Logs the request, then shows or hides the eat-video-off notice. Null logs but does not
     * change it.
     */
    public void showEatVideoOffTv(Boolean show) {
        TordaviaLog.d("showTips", "showEatVideoOffTv:" + show);
        if (show != null) {
            eatVideoOffTv.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Same pattern for the eat-picture-off notice. Each notice is set on its own, so a caller
     * decides which ones may show together.
     */
    public void showEatPicOffTv(Boolean show) {
        TordaviaLog.d("showTips", "showEatPicOffTv:" + show);
        if (show != null) {
            eatPicOffTv.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Controls the llNoVideo group. The log label names the method, not the view it changes.
     */
    public void showVideoTv(Boolean show) {
        TordaviaLog.d("showTips", "showVideoTv:" + show);
        if (show != null) {
            llNoVideo.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
