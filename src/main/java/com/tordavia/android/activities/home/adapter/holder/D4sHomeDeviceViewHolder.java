/*
 * Binds one device's data to a home-screen card: its name, a status label with a matching
 * background and icon, a red dot, a share badge, a count of eat times, and the eat times as points
 * on a BleTimeView scale. The constructor looks up the views and sets up the 0 to 24 hour scale
 * once. updateData first resets the label's colours and background, then picks one status and its
 * style in a fixed order of priority. startLoad and stopLoad switch between a spinning loader and
 * the timeline.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleTimeView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class D4sHomeDeviceViewHolder extends BaseHomeDeviceViewHolder {

    /**
     * The item view's context, used for strings, colours, drawables, dp-to-pixel conversion and
     * the loading animation.
     */
    public final Context context;
    /**
     * Holds the layout's own name line limit, read before updateData changes it. The non-shared
     * branch restores this value, so a card that was reused after showing a shared device does not
     * stay limited to one line.
     */
    private final int nameMaxLines;
    public BleTimeView d4sTimeView;
    public TextView tvAmount;
    public TextView tvTimePrompt;
    public ImageView ivLoading;
    public FrameLayout flState;

    public D4sHomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        nameMaxLines = tvDeviceName.getMaxLines();
        ivLoading = itemView.findViewById(R.id.iv_loading);
        tvAmount = itemView.findViewById(R.id.tv_amount);
        tvTimePrompt = itemView.findViewById(R.id.tv_time_prompt);
        d4sTimeView = itemView.findViewById(R.id.d4s_time_view);
        // Sets the timeline's bar height to 1dp and its text to 7dp, both converted to pixels for
        // the screen's density.
        d4sTimeView.setProgressHeight(ArmsUtils.dip2px(context, 1f));
        d4sTimeView.setTextSize(ArmsUtils.dip2px(context, 7f));
        d4sTimeView.setMode(BleTimeView.Mode.TIME_POINT);
        flState = itemView.findViewById(R.id.fl_state_bg);
        // Builds four scale labels: 0, then 8, 16 and 24 from the loop, each followed by the short
        // hours unit.
        List<String> timeArray = new ArrayList<>();
        timeArray.add("0"+context.getResources().getString(R.string.Unit_hours_short));
        for (int i = 8; i <= 24; i = i + 8) {
            timeArray.add(i + context.getResources().getString(R.string.Unit_hours_short));
        }
        d4sTimeView.setMaxTimeIndex(timeArray);

    }

    @Override
    public void updateData(HomeDeviceData deviceData) {

        // Resets the background and text colour on every bind. Later branches may set gray, red or
        // white, and without this reset a reused card would keep the previous device's colours.
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
        // Shows the red dot when the OTA check for this device id returns true. The shared branch
        // below hides it again.
        ivRedPoint.setVisibility(DeviceCenterUtils.isD4sNeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE);
        tvShare.setVisibility(deviceData.getShared() == 1 ? View.VISIBLE : View.GONE);
        int position = 0;
        // When getDeviceShared(20) is non-null, the name is limited to one line and the red dot is
        // hidden. In both branches the state code is read the same way, and an empty name falls
        // back to the default device name.
        if (deviceData.getData().getDeviceShared(20) != null) {
            position = deviceData.getData().getState();
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceName.setMaxLines(1);
            String deviceName = deviceData.getData().getName();
            if (!TextUtils.isEmpty(deviceName)) {
                tvDeviceName.setText(deviceName);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d4s_name));
            }
        } else {
            position = deviceData.getData().getState();
            tvDeviceName.setMaxLines(nameMaxLines);
            //name
            String deviceName = deviceData.getData().getName();
            if (!TextUtils.isEmpty(deviceName)) {
                tvDeviceName.setText(deviceName);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d4s_name));
            }
        }
        // Removes any warning icon left from an earlier bind. The 6dp padding applies to the gap
        // beside an icon that a later branch may add.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6f));
        // State 2 means offline: the label shows Offline with a warning icon, a gray background
        // and white text. The eat-time data is still drawn.
        if (2 == position) {
            tvDeviceState.setText(context.getResources().getString(R.string.Offline));
            d4sTimeView.setPointIcon(R.drawable.home_iten_d4s_flag_icon);
            d4sTimeView.setPointIcons(R.drawable.home_iten_d4s_flag_icon);
            if (deviceData.getData().getDailyFeed() != null && deviceData.getData().getDailyFeed().getEatTimes() != null) {
                // The amount shown is the number of eat-time entries; for example, three entries
                // show "3". When there is no daily feed or no list, it shows "0".
                String text = deviceData.getData().getDailyFeed().getEatTimes() == null ? "0" : "" + deviceData.getData().getDailyFeed().getEatTimes().size();
                SpannableString spannableString = new SpannableString(text);
                tvAmount.setText(spannableString);
            } else {
                SpannableString spannableString = new SpannableString("0");
                tvAmount.setText(spannableString);
            }
            if (deviceData.getData().getDailyFeed() != null && deviceData.getData().getDailyFeed().getEatTimes() != null) {
                List<Integer> times = deviceData.getData().getDailyFeed().getEatTimes();
                List<TimeViewResult> timeViewResultList = new ArrayList<>();
                for (Integer time : times) {
                    // Each eat time is divided by 60 using integer division, so 125 becomes 2. The
                    // result is passed as both the start and the end of one point.
                    timeViewResultList.add(new TimeViewResult(time / 60, time / 60));
                }
                d4sTimeView.setTimeDataList(timeViewResultList);
            } else {
                // An empty list is passed when there is no data, which clears points left from a
                // previous bind.
                List<TimeViewResult> timeViewResultList = new ArrayList<>();
                d4sTimeView.setTimeDataList(timeViewResultList);
            }
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
            flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            // Makes the status text's own background transparent.
            tvDeviceState.setBackground(new ColorDrawable(0));
            d4sTimeView.setPointIcon(R.drawable.home_iten_d4s_flag_icon);
            d4sTimeView.setPointIcons(R.drawable.home_iten_d4s_flag_icon);
            if (deviceData.getData().getDailyFeed() != null && deviceData.getData().getDailyFeed().getEatTimes() != null) {
                String text = deviceData.getData().getDailyFeed().getEatTimes() == null ? "0" : "" + deviceData.getData().getDailyFeed().getEatTimes().size();
                SpannableString spannableString = new SpannableString(text);
                tvAmount.setText(spannableString);
            } else {
                SpannableString spannableString = new SpannableString("0");
                tvAmount.setText(spannableString);
            }

            // The label is chosen in this order: state 4, then feeding codes 1 to 3, then eating,
            // then state 5, then battery status 2, then empty food for state 1 or 6. Only the
            // first match is used. For example, a device in state 5 that is also feeding shows
            // Feeding and has no red style.
            if (position == 4) {
                tvDeviceState.setText(R.string.Card_device_up);
            } else if (deviceData.getData().getStatus() != null) {
                // A feeding value of 1, 2 or 3 counts as feeding. Any other value moves on to the
                // later checks.
                if (deviceData.getData().getStatus().getFeeding() == 1 || deviceData.getData().getStatus().getFeeding() == 2 || deviceData.getData().getStatus().getFeeding() == 3) {
                    tvDeviceState.setText(R.string.Feeding);
                } else if (deviceData.getData().getStatus().getEating() == 1) {
                    tvDeviceState.setText(R.string.Pet_eating_prompt);
                } else if (position == 5) { // 系统错误
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                    // Adds 5dp of horizontal padding around the text, so the warning icon and the
                    // text sit inside the red background.
                    tvDeviceState.setPadding(ArmsUtils.dip2px(context, 5f), 0, ArmsUtils.dip2px(context, 5f), 0);
                    tvDeviceState.setText(R.string.Cozy_error);
                    flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                    tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
                } else if (deviceData.getData().getStatus().getBatteryStatus() == 2) { // 电量低
                    tvDeviceState.setText(R.string.Battery_lack);
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                    tvDeviceState.setPadding(ArmsUtils.dip2px(context, 5f), 0, ArmsUtils.dip2px(context, 5f), 0);
                    flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                    tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
                } else if ((position == 1 || position == 6) && (deviceData.getData().getStatus().getFood1() == 0 || deviceData.getData().getStatus().getFood2() == 0)) { // 缺少food
                    tvDeviceState.setText(R.string.Empty_food);
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                    tvDeviceState.setPadding(ArmsUtils.dip2px(context, 5f), 0, ArmsUtils.dip2px(context, 5f), 0);
                    flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                    tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    // When no status rule matches, the data's own description is shown with no
                    // icon.
                    tvDeviceState.setText(deviceData.getData().getDesc());
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                // Without a status object, only state 4 gets a special label; every other state
                // shows the description.
                tvDeviceState.setText(deviceData.getData().getDesc());
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // This is the same eat-time conversion as in the offline branch, so both branches draw
            // the points the same way.
            if (deviceData.getData().getDailyFeed() != null && deviceData.getData().getDailyFeed().getEatTimes() != null) {
                List<Integer> times = deviceData.getData().getDailyFeed().getEatTimes();
                List<TimeViewResult> timeViewResultList = new ArrayList<>();
                for (Integer time : times) {
                    timeViewResultList.add(new TimeViewResult(time / 60, time / 60));
                }
                d4sTimeView.setTimeDataList(timeViewResultList);
            } else {
                List<TimeViewResult> timeViewResultList = new ArrayList<>();
                d4sTimeView.setTimeDataList(timeViewResultList);
            }
        }
        // The data's loading flag decides, on every bind, whether the loader or the timeline is
        // shown.
        if (deviceData.getData().isLoading()) {
            startLoad();
        } else {
            stopLoad();
        }

    }

    /**
     * The timeline is set to INVISIBLE rather than GONE, so it keeps its space and the card does
     * not change size while loading.
     */
    public void startLoad() {
        ivLoading.setVisibility(View.VISIBLE);
        d4sTimeView.setVisibility(View.INVISIBLE);
        if (ivLoading.getVisibility() == View.VISIBLE) {
            ivLoading.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_anim));
        }
    }

    /**
     * The animation is cleared before the loader is hidden so that the rotation stops, and then
     * the timeline is shown again.
     */
    public void stopLoad() {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.INVISIBLE);
        d4sTimeView.setVisibility(View.VISIBLE);
    }
}
