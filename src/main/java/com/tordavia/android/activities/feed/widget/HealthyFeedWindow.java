/*
 * Shows a pet's feeding schedule from a HealthFeedBean in a popup: the number of feeds, the total
 * grams and an editable list of feed items. Every user action (save, add, recommended-list link,
 * item tap, dismiss) is forwarded to a single RecommendFeederClickListener, and each forward is
 * skipped when that listener is null. The constructor binds the views, styles them by device type,
 * registers the window as its own dismiss listener and then calls initData. initData builds the
 * list adapter only when the bean has a schedule. notifyDataSetChanged reruns initData and then
 * recomputes the count and amount from the adapter's items instead of the schedule totals.
 */
package com.tordavia.android.activities.feed.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tordavia.android.activities.device.adapter.DeviceHealthFeedWindowListAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.model.HealthFeedBean;
import com.tordavia.android.model.ItemsBean;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.ScheduleBean;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

public class HealthyFeedWindow extends BaseTordaviaSettingWindow implements DeviceHealthFeedWindowListAdapter.OnClickListener, PopupWindow.OnDismissListener{

    private LinearLayout llFeedAdd;

    private TextView tvPlanCount;
    private TextView tvPlanAmount;
    private InterceptRecyclerView rcvFeed;
    private final TextView tvFeedAdd;
    private DeviceHealthFeedWindowListAdapter deviceHealthFeedWindowListAdapter;

    private LinearLayout llFeedAmount;
    private TextView tvRecommendedFeedList;
    private Context context;
    private final LinearLayoutManager linearLayoutManager;
    private Pet pet;
    private int deviceType;
    private HealthFeedBean healthFeedBean;

    public HealthFeedBean getHealthFeedBean() {
        return healthFeedBean;
    }

    public void setHealthFeedBean(HealthFeedBean healthFeedBean) {
        this.healthFeedBean = healthFeedBean;
    }

    /**
     * The listener field is assigned before initData runs, so the click handlers installed there
     * can reach it. tvFeedAdd gets its text color from BleDeviceUtils for the given deviceType.
     */
    public HealthyFeedWindow(Context context, boolean isFirstWindow, HealthFeedBean healthFeedBean, Pet pet, int deviceType, RecommendFeederClickListener recommendFeederClickListener) {
        super(context, isFirstWindow);
        this.context = context;
        this.deviceType = deviceType;
        this.pet = pet;
        this.recommendFeederClickListener = recommendFeederClickListener;
        this.healthFeedBean = healthFeedBean;
        tvPlanCount = (TextView) getContentView().findViewById(R.id.tv_plan_count);
        tvPlanAmount = (TextView) getContentView().findViewById(R.id.tv_plan_amount);
        tvFeedAdd = (TextView) getContentView().findViewById(R.id.tv_feed_add);
        llFeedAmount = (LinearLayout) getContentView().findViewById(R.id.ll_feed_amount);
        tvRecommendedFeedList = (TextView) getContentView().findViewById(R.id.tv_recommended_feed_list);
        rcvFeed = (InterceptRecyclerView) getContentView().findViewById(R.id.rcv_feed);
        linearLayoutManager = new LinearLayoutManager(context);
        rcvFeed.setLayoutManager(linearLayoutManager);
        llFeedAdd = (LinearLayout) getContentView().findViewById(R.id.ll_feed_add);
        tvFeedAdd.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        // Device types 9 and 11 share the green action text and the d3 add icon. Every other value
        // gets the feeder color and the feeder add icon.
        if (deviceType == 9 || deviceType == 11) {
            setActionTextColor(R.color.d3_main_green);
            tvFeedAdd.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.d3_device_feed_add), null, null, null);
        } else {
            setActionTextColor(R.color.feeder_main_color);
            tvFeedAdd.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.feeder_plan_add_icon), null, null, null);
        }
        // Because the window is its own OnDismissListener, each dismissal reaches onDismiss below
        // and is forwarded to the listener.
        setOnDismissListener(this);
        initData();
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_healthy_feed, null, false);
    }

    /**
     * The listener's onSaveClick runs before dismiss(), so it is called ahead of the listener's
     * onDismiss, which the dismissal triggers.
     */
    @Override
    public void onSaved() {
        if (recommendFeederClickListener != null) {
            recommendFeederClickListener.onSaveClick();
        }
        dismiss();
    }

    /**
     * Passes the value straight to setActionTextColor; the constructor calls that same method with
     * color resource ids.
     */
    public void setTextColor(int textColor) {
        setActionTextColor(textColor);
    }

    @Override
    public void onViewClick(ItemsBean itemsBean, int position) {
        if (recommendFeederClickListener != null) {
            recommendFeederClickListener.onFeederListClick(itemsBean,position);
        }
    }

    @Override
    public void onDismiss() {
        if (recommendFeederClickListener != null) {
            recommendFeederClickListener.onDismiss();
        }
    }

    /**
     * With a null bean, only the add-row click handler is installed and the count, amount and link
     * views are left as they are. With a bean but no schedule, both totals show 0. Each call with
     * a schedule replaces the adapter with a new one; a later call without a schedule keeps the
     * previous adapter in the field.
     */
    public void initData() {
        if (healthFeedBean != null) {
            ScheduleBean schedule = healthFeedBean.getSchedule();
            int totalTimes = 0;
            int totalAmount = 0;
            if (schedule != null) {
                totalTimes = schedule.getTotalTimes();
                totalAmount = schedule.getTotalAmount();
                deviceHealthFeedWindowListAdapter = new DeviceHealthFeedWindowListAdapter(context, pet, this);
                deviceHealthFeedWindowListAdapter.setEdit(true);
                // The adapter is put in edit mode and takes the items of the schedule's feed as
                // its data.
                deviceHealthFeedWindowListAdapter.setData(schedule.getFeed().getItems());
                rcvFeed.setAdapter(deviceHealthFeedWindowListAdapter);
            }
            tvPlanCount.setText(String.valueOf(totalTimes));
            // The amount is the schedule total followed by the gram unit string; a total of 40,
            // for example, shows as 40 plus that unit.
            tvPlanAmount.setText(totalAmount + context.getString(R.string.Unit_g));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.Recommended_feeding_list));
            spannableStringBuilder.setSpan(new UnderlineSpan(), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // This span paints the link in feeder_plan_save_black with an underline, replacing the
            // default link color. Its click is forwarded as onRecommendClick.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.feeder_plan_save_black));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    if (recommendFeederClickListener != null) {
                        recommendFeederClickListener.onRecommendClick();
                    }
                }
            }, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight hides the tap highlight. The LinkMovementMethod set below is
            // what lets the ClickableSpan receive taps.
            tvRecommendedFeedList.setHighlightColor(Color.TRANSPARENT);
            tvRecommendedFeedList.setText(spannableStringBuilder);
            tvRecommendedFeedList.setMovementMethod(LinkMovementMethod.getInstance());
        }
        llFeedAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendFeederClickListener != null) {
                    recommendFeederClickListener.onAddClick();
                }
            }
        });
        // The list height is capped only when there are more than three items; with three or fewer
        // it keeps the height from the layout.
        if (deviceHealthFeedWindowListAdapter != null && deviceHealthFeedWindowListAdapter.getData() != null && deviceHealthFeedWindowListAdapter.getData().size() > 3) {
            rcvFeed.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // limit the list height to three and a half rows
                    View childAt = rcvFeed.getChildAt(0);
                    ViewGroup.LayoutParams layoutParams = rcvFeed.getLayoutParams();
                    // The height is 3.5 times the first row's height, leaving half of the fourth
                    // row visible; a first row of 120 px gives 420 px. The listener then removes
                    // itself, so this resize happens once per registration.
                    layoutParams.height = (int) (3.5f*childAt.getHeight());
                    rcvFeed.setLayoutParams(layoutParams);
                    rcvFeed.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * After rebuilding, the count becomes the number of adapter items and the amount their summed
     * amounts; items of 20, 30 and 15 give 3 and 65 plus the gram unit. This needs an adapter, so
     * the bean must have had a schedule at some point.
     */
    public void notifyDataSetChanged() {
        initData();
        tvPlanCount.setText(String.valueOf(deviceHealthFeedWindowListAdapter.getData().size()));
        int amount = 0;
        for (ItemsBean item : deviceHealthFeedWindowListAdapter.getData()) {
            amount = amount + item.getAmount();
        }
        tvPlanAmount.setText(String.valueOf(amount) + context.getString(R.string.Unit_g));
    }

    /**
     * May be null; every callback checks it before forwarding.
     */
    private RecommendFeederClickListener recommendFeederClickListener;

    public interface RecommendFeederClickListener {
        void onSaveClick();

        void onAddClick();

        void onRecommendClick();

        void onFeederListClick(ItemsBean itemsBean, int position);

        void onDismiss();
    }

}
