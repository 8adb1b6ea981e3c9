/*
 * Binds the header card at the top of a feeder's day view. It covers the day's progress ring, a
 * desiccant button, a promotion strip, a timezone warning icon with its popup, and a device-state
 * line. updateData fetches the day's data and the device record from FeederUtils by the card's
 * device id and day, then fills each part in turn. The state line gets its text and visibility
 * only when the day is today. It also stores an integer tag, plus the device id under
 * R.id.tag_view_id for some errors, and onClick later reads these to choose between an error
 * window and a web FAQ page.
 */
package com.tordavia.android.activities.feeder.adapter.holer;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.base.adapter.BaseTouchViewHolder;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederDayData;
import com.tordavia.android.activities.feeder.model.FeederHeaderCard;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.widget.FeederErrorWindow;
import com.tordavia.android.activities.feeder.widget.FeederTargetProgressView;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class FeederHeaderViewHolder extends BaseTouchViewHolder<FeederHeaderCard> implements View.OnClickListener {

    /**
     * Holds the same activity the base class receives; it is used for resources, the popup and the
     * consumables screen.
     */
    Activity activity;
    /**
     * Product info fixed at construction; it supplies the promotion list and is forwarded to the
     * consumables screen.
     */
    private RelatedProductsInfor relatedProductsInfor;

    public FeederHeaderViewHolder(Activity activity, View itemView, RelatedProductsInfor relatedProductsInfor) {
        super(activity, itemView);
        this.relatedProductsInfor = relatedProductsInfor;
        // Only the state line is registered here, so the left and right cases in onClick run only
        // for views that are registered elsewhere.
        itemView.findViewById(R.id.feeder_state).setOnClickListener(this);
        FeederTargetProgressView progressView = (FeederTargetProgressView) itemView.findViewById(R.id.feeder_progress);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // Forces the ring into a 160 dp square, converted to pixels for this display; at density
        // 2.0 each side becomes 320 px.
        layoutParams.width = (int) DeviceUtils.dpToPixel(activity, 160f);
        layoutParams.height = (int) DeviceUtils.dpToPixel(activity, 160f);
        progressView.setLayoutParams(layoutParams);

        this.activity = activity;
    }


    @Override
    public void updateData(FeederHeaderCard headerCard) {
        // The day data is created if absent, but the record is dereferenced below without a null
        // check, so the card's device id must already be known to FeederUtils.
        FeederDayData feederDayData = FeederUtils.getOrCreateFeederDayDataForDay(headerCard.getDeviceId(), headerCard.getDay());
        final FeederRecord feederRecord = FeederUtils.getFeederRecordByDeviceId(headerCard.getDeviceId());
        FeederTargetProgressView progress = itemView.findViewById(R.id.feeder_progress);
        TextView feeder_inlet = itemView.findViewById(R.id.feeder_inlet);
        // A new listener replaces the old one on every bind and captures this bind's record. It
        // opens the consumables screen with that device id, the product info and the constant 4.
        feeder_inlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", UserInforUtils.getAccount().getRegion());
                ArmsUtils.startActivity(FeederConsumablesActivity.newIntent(activity, feederRecord.getDeviceId(), relatedProductsInfor, 4));
            }
        });
        feeder_inlet.setVisibility(View.VISIBLE);
        // Above zero days the badge is green with light-black text, otherwise red with red text.
        // The shown count is clamped at 0, and the plural unit is used only above 1: 5 shows "5"
        // with Unit_days, 1 shows "1" with Unit_day, and -2 shows "0" with Unit_day.
        if (feederRecord.getDesiccantLeftDays() > 0) {
            feeder_inlet.setBackground(activity.getResources().getDrawable(R.drawable.shape_feeder_desiccant_green_bg));
            feeder_inlet.setText(activity.getResources().getString(R.string.Desiccant_left) + ":" + String.valueOf(feederRecord.getDesiccantLeftDays() >= 0 ? feederRecord.getDesiccantLeftDays() : 0)
                    + activity.getResources().getString(feederRecord.getDesiccantLeftDays() > 1 ? R.string.Unit_days : R.string.Unit_day));
            feeder_inlet.setTextColor(activity.getResources().getColor(R.color.light_black));
        } else {
            feeder_inlet.setBackground(activity.getResources().getDrawable(R.drawable.shape_feeder_desiccant_red_bg));
            feeder_inlet.setText(activity.getResources().getString(R.string.Desiccant_left) + ":" + String.valueOf(feederRecord.getDesiccantLeftDays() >= 0 ? feederRecord.getDesiccantLeftDays() : 0)
                    + activity.getResources().getString(feederRecord.getDesiccantLeftDays() > 1 ? R.string.Unit_days : R.string.Unit_day));
            feeder_inlet.setTextColor(activity.getResources().getColor(R.color.red));
        }

        PromoteView promoteView = (PromoteView) itemView.findViewById(R.id.promoteView);
        // The strip appears only for a non-null product info whose promotion list is non-null and
        // non-empty; every other case hides it with GONE.
        if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
            if (relatedProductsInfor.getPromote().size() == 0) {
                promoteView.setVisibility(View.GONE);
            } else {
                promoteView.setVisibility(View.VISIBLE);
                List<PromoteData> promoteDataList = new ArrayList<>();
                // The view receives a new list holding the same elements, not the product info's
                // own list object.
                promoteDataList.addAll(relatedProductsInfor.getPromote());
                promoteView.refreshPromoteData(promoteDataList);
                promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
                    @Override
                    public void onItemClick(PromoteData promoteData) {
                        // Each tapped promotion is posted on the default EventBus for whatever
                        // subscriber accepts PromoteData.
                        EventBus.getDefault().post(promoteData);
                    }
                });
            }
        } else {
            promoteView.setVisibility(View.GONE);
        }

        ImageView imgTimezone = (ImageView) itemView.findViewById(R.id.img_timezone);
        // INVISIBLE keeps the icon's space in the layout when the device locale and timezone match
        // the phone's.
        if (CommonUtils.isSameTimeZoneAsLocal(feederRecord.getLocale(), feederRecord.getTimezone())) {
            imgTimezone.setVisibility(View.INVISIBLE);
        } else {
            imgTimezone.setVisibility(View.VISIBLE);
        }
        // A fresh popup and inflated content are built on every bind, even when the icon is
        // hidden. The OK button dismisses it, and tapping the icon drops it below the icon, raised
        // by 40 px.
        final View popView = LayoutInflater.from(activity).inflate(R.layout.pop_timezone_warn, null);
        final EasyPopupWindow timeZonePopWindow = new EasyPopupWindow(activity);
        timeZonePopWindow.setContentView(popView);
        timeZonePopWindow.setmShowAlpha(0.5f);
        timeZonePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        timeZonePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_introduce = popView.findViewById(R.id.tv_timezone_introduce);
        tv_introduce.setText(activity.getString(R.string.About_device_time_introduce));
        TextView tv_title = popView.findViewById(R.id.tv_title);
        // Fake bold thickens the title's strokes through its paint without needing a bold
        // typeface.
        tv_title.getPaint().setFakeBoldText(true);
        popView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeZonePopWindow.dismiss();
            }
        });

        imgTimezone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeZonePopWindow.showAsDropDown(imgTimezone, 0, -40, Gravity.BOTTOM);
            }
        });

        // state 5: device error, state 2: offline
        progress.setProgress(feederDayData, feederRecord.getState() == 5 || feederRecord.getState() == 2);
        // This view was registered in the constructor; the text, colour and tag set below control
        // what a tap on it does.
        TextView state = (TextView) itemView.findViewById(R.id.feeder_state);
        // For any day other than today the line is hidden and the method ends. Tags from an
        // earlier bind may remain, but an invisible view takes no taps.
        if (!FeederUtils.checkFeederDayIsToday(feederDayData.getDay())) {
            state.setVisibility(View.INVISIBLE);
            return;
        }
        // The branch order sets priority: an error state with a message beats offline, and offline
        // beats a message without the error state. A state-5 record with an empty message falls
        // through and ends up hidden.
        if (feederRecord.getState() == 5 && !CommonUtils.isEmpty(feederRecord.getDeviceErrMsg())) {
            state.setText(feederRecord.getDeviceErrMsg() + " >");
            state.setTextColor(CommonUtils.getColorById(R.color.red));
            state.setVisibility(View.VISIBLE);
            // Tag 1 is the default for error states, and some codes in the switch below replace
            // it.
            state.setTag(1);

            // Chooses the ring's state image by error code; any unlisted code gets the common
            // error image.
            switch (feederRecord.getDeviceErrCode()) {
                case "dc-1":
                    progress.setStateImage(R.drawable.feeder_state_error_dc);
                    break;
                case "dr-1":
                case "dr-2":
                    progress.setStateImage(R.drawable.feeder_state_error_dr);
                    // These two codes also store the device id so that onClick can look up the
                    // record again when the window opens.
                    state.setTag(3);
                    state.setTag(R.id.tag_view_id, feederRecord.getDeviceId());
                    break;
                case "wl-1":
                    progress.setStateImage(R.drawable.feeder_state_error_wl);
                    break;
                case "pld-1":
                    progress.setStateImage(R.drawable.feeder_state_error_pld);
                    // A null tag makes onClick return, so this line is not tappable, and the
                    // trailing " >" marker is dropped from its text.
                    state.setTag(null);
                    state.setText(feederRecord.getDeviceErrMsg());
                    break;
                default:
                    progress.setStateImage(R.drawable.feeder_state_error_com);
                    break;
            }

        } else if (feederRecord.getState() == 2) {
            // Offline shows a fixed prompt in orange, and its tag 2 routes taps to the plain FAQ
            // page.
            state.setText(R.string.Feeder_offline_prompt);
            state.setTextColor(CommonUtils.getColorById(R.color.orange));
            state.setVisibility(View.VISIBLE);
            state.setTag(2);
        } else if (!CommonUtils.isEmpty(feederRecord.getDeviceErrMsg())) {
            state.setText(feederRecord.getDeviceErrMsg() + " >");
            state.setTextColor(CommonUtils.getColorById(R.color.orange));
            state.setVisibility(View.VISIBLE);

            state.setTag(2);
        } else {
            // With no error, no offline state and no message, the line is hidden while keeping its
            // space.
            state.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids not listed do nothing.
        switch (view.getId()) {
            case R.id.left:
            case R.id.right:
                // Left and right taps are handed to the hosting activity only when that activity
                // itself implements the click listener.
                if (mActivity instanceof View.OnClickListener) {
                    ((View.OnClickListener) mActivity).onClick(view);
                }
                break;
            case R.id.feeder_state:

                // A null tag, as set for the pld-1 code, means there is nothing to open.
                if (view.getTag() == null) {
                    return;
                }
                // tag 3: drawer error window, tag 2: FAQ page, otherwise error FAQ page
                int type = (int) view.getTag();
                if (type == 3) {
                    // The id was stored boxed by setTag, so it must be a Long for this unboxing
                    // cast to succeed.
                    long deviceId = (long) view.getTag(R.id.tag_view_id);
                    // The window gets a fresh record lookup at tap time rather than the record
                    // captured at bind time.
                    FeederErrorWindow feederErrorWindow = new FeederErrorWindow(mActivity, true, FeederUtils.getFeederRecordByDeviceId(deviceId));
                    feederErrorWindow.setBackgroundDrawable(new BitmapDrawable());
                    // Shown centred over the activity's decor view, with an empty BitmapDrawable
                    // as its background.
                    feederErrorWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                } else {
                    // Tag 2 loads the URL for key freshE_faq. Any other non-null tag, including 1,
                    // loads freshE_errFaq, passing an empty string as the first text argument.
                    mActivity.startActivity(WebviewActivity.newIntent(mActivity, "", ApiTools.getWebUrlByKey(type == 2 ? "freshE_faq" : "freshE_errFaq")));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", type == 2 ? "faq" : "errFaq");
                }
                break;
            default:
                break;
        }
    }
}
