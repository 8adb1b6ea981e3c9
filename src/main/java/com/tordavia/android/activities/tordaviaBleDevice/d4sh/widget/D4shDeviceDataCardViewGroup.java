/*
 * A horizontal row of three feeder data cards (feed, eat and desiccant) inflated from one layout,
 * with setters that the owning screen calls to fill them. Construction inflates the layout, finds
 * the cards and gives each its default title, so every setter relies on construction having
 * completed outside edit mode. After that, the device type code can switch the feed card's title,
 * the content setter pushes values and unit or icon resources into the cards, and the click
 * setters route taps on each card to a listener supplied by the caller.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaFeederDeviceDataCardView;
import com.tordavia.oversea.R;

public class D4shDeviceDataCardViewGroup extends LinearLayout {

    private Context mContext;
    private TordaviaFeederDeviceDataCardView feedDataCardView;
    private TordaviaFeederDeviceDataCardView eatDataCardView;
    private TordaviaFeederDeviceDataCardView desiccantDataCardView;

    public D4shDeviceDataCardViewGroup(Context context) {
        this(context, null);
    }

    public D4shDeviceDataCardViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public D4shDeviceDataCardViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor preview nothing is inflated, so the three card fields and mContext
        // stay null there.
        if(isInEditMode()){
            return;
        }
        initAll(context);
    }

    private void initAll(Context context) {
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        //设备数据卡片视图控件
        LayoutInflater.from(context).inflate(R.layout.d4sh_device_data_card_view_group, this);
        this.setOrientation(HORIZONTAL);

        feedDataCardView = findViewById(R.id.feed_data_card_view);
        eatDataCardView = findViewById(R.id.eat_data_card_view);
        desiccantDataCardView = findViewById(R.id.desiccant_data_card_view);

        feedDataCardView.setDataCardViewContent(context.getResources().getString(R.string.Feeder_portions), null, null, null);
        eatDataCardView.setDataCardViewContent(context.getResources().getString(R.string.Eat_times), null, null, null);
        // Only the desiccant card gets a drawable at setup; the feed and eat cards start with just
        // their titles.
        desiccantDataCardView.setDataCardViewContent(context.getResources().getString(R.string.Desiccant), null, null, R.drawable.circle_white_bg_12);
    }


    /**
     * Code 0 sets the feed card title to the portions string, and code 1 sets it to the cups
     * string. Any other code leaves the current title untouched.
     */
    public void setDeviceTypeCodeAndRefreshView(int deviceTypeCode) {

        if (deviceTypeCode == 0) {
            feedDataCardView.setDataCardViewContent(mContext.getResources().getString(R.string.Feeder_portions), null, null, null);

        } else if (deviceTypeCode == 1) {
            feedDataCardView.setDataCardViewContent(mContext.getResources().getString(R.string.Food_cups), null, null, null);

        }
    }

    /**
     * Updates run in a fixed order: feed count, then feed title with the optional unit resource,
     * then the status icon, then eat count, then desiccant time. The unit resource passed to the
     * five-argument calls for both the feed and eat cards is desiccantRunTimeUnitResId.
     */
    public void setDeviceDataCardViewGroupContent(SpannableString feedTimes, String feeding, Integer statusIconResId, SpannableString eatTimes, SpannableString desiccantRunTime, Integer desiccantRunTimeUnitResId) {

        if (feedTimes != null) {
            feedDataCardView.setDataCardViewContent(null, null, feedTimes, null);
        }
        // Whether or not feeding is null, the feed card gets a five-argument call with the unit
        // resource when one is given and with null otherwise.
        if (feeding != null) {
            if (desiccantRunTimeUnitResId != null) {
                feedDataCardView.setDataCardViewContent(feeding, null, null, null, desiccantRunTimeUnitResId);
            } else {
                feedDataCardView.setDataCardViewContent(feeding, null, null, null, null);
            }
        } else {
            feedDataCardView.setDataCardViewContent(null, null, null, null);
            if (desiccantRunTimeUnitResId != null) {
                feedDataCardView.setDataCardViewContent(null, null, null, null, desiccantRunTimeUnitResId);
            } else {
                feedDataCardView.setDataCardViewContent(null, null, null, null, null);
            }
        }
        // The status icon is applied on every call, even when statusIconResId is null.
        feedDataCardView.setDataCardViewContent(null, null, null, statusIconResId);
        if (eatTimes != null) {
            if (desiccantRunTimeUnitResId != null) {
                eatDataCardView.setDataCardViewContent(null, null, eatTimes, null, desiccantRunTimeUnitResId);
            } else {
                eatDataCardView.setDataCardViewContent(null, null, eatTimes, null, null);
            }
        }
        // A null desiccantRunTime skips the desiccant card entirely.
        if (desiccantRunTime != null) {
            desiccantDataCardView.setDataCardViewContent(null, null, desiccantRunTime, null);
        }

    }

    /**
     * Each click setter forwards the listener to a single card, and a later call for the same card
     * replaces the earlier listener.
     */
    public void setFeedDeviceDataCardViewClickListener(OnClickListener onClickListener) {
        feedDataCardView.setOnClickListener(onClickListener);
    }

    public void setEatDeviceDataCardViewClickListener(OnClickListener onClickListener) {
        eatDataCardView.setOnClickListener(onClickListener);
    }

    public void setDesiccantDeviceDataCardViewClickListener(OnClickListener onClickListener) {
        desiccantDataCardView.setOnClickListener(onClickListener);
    }
}
