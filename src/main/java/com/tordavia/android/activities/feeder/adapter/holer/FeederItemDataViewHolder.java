/*
 * Binds one scheduled feeding row in a feeder's day timeline: time, name, amount, status icon,
 * error flag, and the line segments above and below. updateData resets any running animation and
 * looks up the device record by the item's device id. It then derives the icon, name, amount and
 * colours from the item's source, status, error code and completion time, and from whether its
 * time has passed in the device's timezone. For status 3, a Handler and mFeedingStep drive a
 * three-step sequence: the icon's frames play, the name fades out, then the feeding icon's frames
 * replace it. Because holders are reused, each bind cancels queued steps and restores alpha before
 * anything else.
 */
package com.tordavia.android.activities.feeder.adapter.holer;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.activities.base.adapter.BaseTouchViewHolder;
import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemLongClickListener;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederItemCard;
import com.tordavia.android.activities.feeder.model.FeederItemData;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.oversea.R;

public class FeederItemDataViewHolder extends BaseTouchViewHolder<FeederItemCard> {

    private TextView name;
    private TextView time;
    private TextView amount;
    private ImageView icon;
    private ImageView flag;
    private LinearLayout tags;
    /**
     * An overlay indicator kept transparent until the last animation step reveals it.
     */
    private ImageView feedingIcon;
    private View topLine;
    private View bottomLine;
    /**
     * The next step doNextAnima will run. 0 means idle, 1 to 3 are real steps, and higher values
     * do nothing.
     */
    private int mFeedingStep = 0;
    /**
     * Bound to the looper of the thread creating the holder; it queues the delayed animation
     * steps.
     */
    private final Handler mAnimHandler = new Handler();
    /**
     * The current item's record, set in updateData and read by the icon and amount helpers.
     */
    FeederRecord feederRecord;
    private Activity activity;

    public FeederItemDataViewHolder(Activity activity, View itemView, IRecyclerItemClickListener itemClickListener, IRecyclerItemLongClickListener itemLongClickListener) {
        super(activity, itemView, itemClickListener, itemLongClickListener);
        this.activity = activity;
        name = (TextView) itemView.findViewById(R.id.feeder_name);
        time = (TextView) itemView.findViewById(R.id.feeder_time);
        amount = (TextView) itemView.findViewById(R.id.feeder_amount);
        icon = (ImageView) itemView.findViewById(R.id.feeder_icon);
        flag = (ImageView) itemView.findViewById(R.id.feeder_flag);
        tags = (LinearLayout) itemView.findViewById(R.id.feeder_tags);
        feedingIcon = (ImageView) itemView.findViewById(R.id.feeder_doing_icon);

        topLine = (View) itemView.findViewById(R.id.feeder_line_top);
        bottomLine = (View) itemView.findViewById(R.id.feeder_line_bottom);

        // Starting transparent means the indicator appears only after step 3 sets its alpha to 1.
        feedingIcon.setAlpha(0f);
    }

    @Override
    public void updateData(FeederItemCard t) {

        // Dropping all queued callbacks and the name's animation stops steps left from the item
        // this holder showed before. Without this, a late step could animate the new row.
        mAnimHandler.removeCallbacksAndMessages(null);
        name.clearAnimation();
        mFeedingStep = 0;
        name.setAlpha(1f);
        feedingIcon.setAlpha(0f);

        FeederItemData feederItemData = t.getItemData();

        feederRecord = FeederUtils.getFeederRecordByDeviceId(feederItemData.getDeviceId());
        // An unknown device clears the row so it shows nothing from a previous item.
        if (feederRecord == null) {
            time.setText("");
            name.setText("");
            amount.setText("");
            icon.setImageDrawable(null);
            flag.setVisibility(View.INVISIBLE);
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
            return;
        }

        // The item time is in seconds and is formatted with its unit for display.
        time.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(mActivity, feederItemData.getTime()));
        name.setText(getFeederItemDataNameWithState(feederItemData));
        icon.setImageResource(getFeederItemDataIconByState(feederItemData));
        amount.setText(getFeederItemAmountByState(feederItemData));

        // item state 1: first, 2: last, 3: only item
        if (t.getItemState() == 1) {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        } else if (t.getItemState() == 2) {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        } else if (t.getItemState() == 3) {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            // Any other item state is a middle row, so both segments are shown and the line runs
            // through.
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }


        // Passed items turn gray unless their status is 3, which stays black. The error flag
        // appears only for passed, non-3 items that ask for an error and carry an error code.
        if (FeederUtils.checkFeederItemIsTimeout(feederItemData, feederRecord.getActualTimeZone()) && feederItemData.getStatus() != 3) {
            time.setTextColor(CommonUtils.getColorById(R.color.gray));
            name.setTextColor(CommonUtils.getColorById(R.color.gray));
            amount.setTextColor(CommonUtils.getColorById(R.color.gray));

            if (feederItemData.isNeedShowError() && !CommonUtils.isEmpty(feederItemData.getErrCode())) {
                flag.setVisibility(View.VISIBLE);
            } else {
                flag.setVisibility(View.INVISIBLE);
            }
        } else {
            flag.setVisibility(View.INVISIBLE);
            time.setTextColor(CommonUtils.getColorById(R.color.black));
            name.setTextColor(CommonUtils.getColorById(R.color.black));
            amount.setTextColor(CommonUtils.getColorById(R.color.black));
        }

        // Only status 3 starts the sequence at step 1; for other statuses mFeedingStep stays 0, so
        // nothing is queued.
        if (feederItemData.getStatus() == 3) {
            mFeedingStep = 1;

            doNextAnima();
        }
    }

    /**
     * Runs the current step, then advances mFeedingStep so that each delayed callback runs the
     * next one. Step 1 plays feeding_anim on the icon and queues step 2 after 1080 ms. Step 2
     * fades the name over 400 ms and queues step 3 after 400 ms. Step 3 hides the name and starts
     * the feeding icon's frames. The counter then reaches 4, and nothing more is queued.
     */
    private void doNextAnima() {
        switch (mFeedingStep) {
            case 1:
                icon.setImageResource(R.drawable.feeding_anim);
                // This cast needs feeding_anim to be a frame animation drawable.
                AnimationDrawable drawable = (AnimationDrawable) icon.getDrawable();
                drawable.start();
                mAnimHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doNextAnima();
                    }
                }, 1080);
                break;
            case 2:
                Animation animation = new AlphaAnimation(1f, 0f);
                // Fill-after keeps the faded name until clearAnimation; step 3 then sets its alpha
                // to 0 in the same callback, so it never flashes back.
                animation.setFillAfter(true);
                animation.setDuration(400);
                name.startAnimation(animation);
                mAnimHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        name.clearAnimation();
                        doNextAnima();
                    }
                }, 400);
                break;
            case 3:
                name.setAlpha(0f);
                feedingIcon.setAlpha(1f);
                // This cast needs the indicator's drawable from the layout to be a frame
                // animation.
                AnimationDrawable drawable2 = (AnimationDrawable) feedingIcon.getDrawable();
                drawable2.start();
                break;
        }
        // The increment runs before any queued callback fires, so the callback sees the following
        // step number.
        mFeedingStep++;
    }

    /**
     * Sources 2 and 3 show the online manual label, source 4 the offline manual label, and any
     * other source the item's own name.
     */
    private String getFeederItemDataNameWithState(FeederItemData feederItemData) {
        switch (feederItemData.getSrc()) {
            case 2:
            case 3:
                return mActivity.getString(R.string.Feeder_add_manual_online);
            case 4:
                return mActivity.getString(R.string.Feeder_add_manual_offline);
            default:
                return feederItemData.getName();
        }
    }


    /**
     * Before the item's time, status 0 shows waiting and any other status shows canceled. After
     * it, status 1 or 2 shows failed, and source 4 shows complete when it has no error code. Other
     * sources show complete only with no error code and a completion time. For example, a passed
     * source-1 item with status 0, no error and completedAt set shows complete, and shows failed
     * when completedAt is empty.
     */
    private int getFeederItemDataIconByState(FeederItemData feederItemData) {
        if (FeederUtils.checkFeederItemIsTimeout(feederItemData, feederRecord.getActualTimeZone())) {
            if (feederItemData.getStatus() == 1 || feederItemData.getStatus() == 2) {
                return R.drawable.feeder_state_failed;
            } else if (feederItemData.getSrc() == 4) {
                return CommonUtils.isEmpty(feederItemData.getErrCode()) ? R.drawable.feeder_state_complete : R.drawable.feeder_state_failed;
            } else {
                return CommonUtils.isEmpty(feederItemData.getErrCode()) && !CommonUtils.isEmpty(feederItemData.getCompletedAt()) ? R.drawable.feeder_state_complete : R.drawable.feeder_state_failed;
            }
        } else {
            return feederItemData.getStatus() == 0 ? R.drawable.feeder_state_wait : R.drawable.feeder_state_canceled;
        }
    }

    /**
     * Returns the value and unit as separately coloured spans. The unit always comes from the
     * planned amount, while passed items that were completed or came from source 4 show the real
     * amount.
     */
    private SpannableStringBuilder getFeederItemAmountByState(FeederItemData feederItemData) {
        int color_gray = CommonUtils.getColorById(R.color.gray);
        int color_black = CommonUtils.getColorById(R.color.black);

        if (FeederUtils.checkFeederItemIsTimeout(feederItemData, feederRecord.getActualTimeZone())) {
            if (feederItemData.getSrc() == 4) {
                return SpannableStringUtils.makeSpannableString(
                        new SpannableStringUtils.SpanText(FeederUtils.getAmountFormat(feederItemData.getRealAmount()), color_gray, 1f),
                        new SpannableStringUtils.SpanText(mActivity.getString(FeederUtils.getFeederAmountUnit(feederItemData.getAmount())), color_gray, 1f)
                );
            } else if (!CommonUtils.isEmpty(feederItemData.getCompletedAt())) {
                return SpannableStringUtils.makeSpannableString(
                        new SpannableStringUtils.SpanText(FeederUtils.getAmountFormat(feederItemData.getRealAmount()), color_gray, 1f),
                        new SpannableStringUtils.SpanText(mActivity.getString(FeederUtils.getFeederAmountUnit(feederItemData.getAmount())), color_gray, 1f)
                );
            } else if (feederItemData.getStatus() == 1 || feederItemData.getStatus() == 2) {
                // A passed item with status 1 or 2 and no completion shows zero in gray with the
                // unit.
                return SpannableStringUtils.makeSpannableString(
                        new SpannableStringUtils.SpanText("0", color_gray, 1f),
                        new SpannableStringUtils.SpanText(mActivity.getString(FeederUtils.getFeederAmountUnit(feederItemData.getAmount())), color_gray, 1f)
                );
            } else {
                SpannableStringUtils.SpanText spanText = new SpannableStringUtils.SpanText((feederItemData.getStatus() == 1 || feederItemData.getStatus() == 2) ? "0" : "?", color_gray, 1f);
                // Reaching here means a passed item has no completion time, is not from source 4,
                // and has status other than 1 or 2. The item is logged, and only a gray "?" is
                // shown without a unit.
                LogcatStorageHelper.addLog("FeederItemError:" + feederItemData.toString());
                return SpannableStringUtils.makeSpannableString(
                        spanText
                );
            }
        } else {
            // Items whose time has not passed show the planned amount and its unit.
            return SpannableStringUtils.makeSpannableString(
                    new SpannableStringUtils.SpanText(FeederUtils.getAmountFormat(feederItemData.getAmount()), FeederUtils.checkFeederItemIsTimeout(feederItemData, feederRecord.getActualTimeZone()) ? color_gray : color_black, 1f),
                    new SpannableStringUtils.SpanText(mActivity.getString(FeederUtils.getFeederAmountUnit(feederItemData.getAmount())), !FeederUtils.checkFeederItemIsTimeout(feederItemData, feederRecord.getActualTimeZone()) ? color_black : color_gray, 1f)
            );
        }
    }
}
