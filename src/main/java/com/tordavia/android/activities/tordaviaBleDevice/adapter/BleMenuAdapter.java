/*
 * Backs a RecyclerView of device-home menu entries and picks one of two row layouts for the whole
 * list from deviceType. setData copies BleMenuItem objects into the adapter's own list.
 * onBindViewHolder reads each item's text, icons and selected, mask and run flags to style its
 * row. In the standard layout it also drives a WaveView for running items; in the D4sh layout it
 * passes prepared values to TordaviaFeederDeviceHomeMenuView. Taps, plus press and release in the
 * D4sh layout, go to the OnClickListener in listener with the row position, and a null listener is
 * ignored. deviceType, virtualDevice and isNeedDivider are read on every bind, but
 * setVirtualDevice does not refresh, so its change shows only when rows are bound again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.cozy.widget.WaveView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BleMenuItem;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.feeder.TordaviaFeederDeviceHomeMenuView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class BleMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list. setData refills it in place and getData returns this same
     * instance, so changes made through getData appear on the next bind.
     */
    public ArrayList<BleMenuItem> items;
    public OnClickListener listener;
    public Context mContext;
    /**
     * Chooses the row layout in getItemViewType and most styling branches in onBindViewHolder. It
     * is set only by the constructors.
     */
    public int deviceType;
    /**
     * When true, onCreateViewHolder forces standard-layout rows to 110dp tall. D4sh rows ignore
     * it.
     */
    public boolean fixedHeight = false;
    public boolean isNeedDivider = false;
    /**
     * Decides which D4sh row counts as the leading one. That row is position 0 when true and
     * position 1 when false, for both the divider and the extra-meal background.
     */
    public boolean virtualDevice;

    public boolean isNeedDivider() {
        return isNeedDivider;
    }

    /**
     * Redraws every row, because divider visibility is decided per position in onBindViewHolder.
     */
    public void setNeedDivider(boolean needDivider) {
        isNeedDivider = needDivider;
        notifyDataSetChanged();
    }

    /**
     * This form turns dividers on only for type 12 and leaves fixedHeight false.
     */
    public BleMenuAdapter(Context context, OnClickListener listener, int deviceType) {
        this.listener = listener;
        this.mContext = context;
        this.items = new ArrayList<>();
        this.deviceType = deviceType;
        if (deviceType == 12) {
            setNeedDivider(true);
        }
    }

    /**
     * Like the three-argument form, but it also takes fixedHeight and turns dividers on for types
     * 11, 12 and 20.
     */
    public BleMenuAdapter(Context context, OnClickListener listener, int deviceType, boolean fixedHeight) {
        this.listener = listener;
        this.mContext = context;
        this.items = new ArrayList<>();
        this.deviceType = deviceType;
        this.fixedHeight = fixedHeight;
        if (deviceType == 11 || deviceType == 12 || deviceType == 20) {
            setNeedDivider(true);
        }
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * onViewClick comes from both layouts. The touch callbacks come only from D4sh rows: down on
     * ACTION_DOWN, and up on either ACTION_UP or ACTION_CANCEL, so a cancelled press still ends
     * with onViewTouchUp.
     */
    public interface OnClickListener {
        public void onViewClick(BleMenuItem item, int position);
        void onViewTouchDown(int position);
        void onViewTouchUp(int position);
    }

    /**
     * Copies the entries instead of keeping the caller's list. An empty list leaves the adapter
     * with no rows, and a null argument makes addAll throw.
     */
    public void setData(List<BleMenuItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setVirtualDevice(boolean isVirtual) {
        this.virtualDevice = isVirtual;
    }

    public ArrayList<BleMenuItem> getData() {
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 comes from getItemViewType for device types 25 and 26.
        if (viewType == 1) {
            return new D4shBleMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ble_menu_adapter_d4sh_view, parent, false));
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ble_home_menu_item_layout, parent, false);
            // Inflating against parent with attachToRoot false still gives the root layout params,
            // which the null check guards before the height is forced to 110dp in pixels.
            if (fixedHeight) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams !=  null) {
                    layoutParams.height = ArmsUtils.dip2px(mContext, 110);
                    view.setLayoutParams(layoutParams);
                }
            }
            return new BleMenuViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof BleMenuViewHolder) {
            BleMenuViewHolder ViewHolder = (BleMenuViewHolder) holder;
            ViewHolder.k2MenuText.setText(items.get(position).getText());
            // Rows of any other deviceType get only their label text. Icon, colour, mask, wave,
            // divider and click handler stay as the layout or an earlier bind left them.
            if (this.deviceType == 7 || this.deviceType == 9 || this.deviceType == 20
                    || this.deviceType == 11 || this.deviceType == 12 || this.deviceType == 15) {
                // Languages with longer labels get a smaller text size and no bottom padding
                if ("vi_VN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) || "es_ES".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) || "ru_RU".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) || "pt_PT".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) || "it_IT".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) || "de_DE".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) || "tr_TR".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) || "fr_FR".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                    ViewHolder.k2MenuText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                    ViewHolder.k2MenuPanel.setPadding(0, 0, 0, 0);
                } else {
                    ViewHolder.k2MenuPanel.setPadding(0, 0, 0, ArmsUtils.dip2px(mContext, 14));
                    ViewHolder.k2MenuText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
                }
                // Every type that reaches this point is in this list as well. So each label ends
                // at 12.5dip with a zero top margin whatever the locale branch chose, and only the
                // panel padding still varies by locale.
                if (this.deviceType == 9 || this.deviceType == 20 || this.deviceType == 11
                        || this.deviceType == 12 || this.deviceType == 15 || this.deviceType == 7) {
                    ViewHolder.k2MenuText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ViewHolder.k2MenuText.getLayoutParams();
                    params.setMargins(0, ArmsUtils.dip2px(mContext, 0), 0, 0);
                    ViewHolder.k2MenuText.setLayoutParams(params);

                    // Type 9 outside zh_CN then gets 4dp of bottom padding, replacing the padding
                    // the locale check set.
                    if (this.deviceType == 9 && !"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                        ViewHolder.k2MenuPanel.setPadding(0, 0, 0, ArmsUtils.dip2px(mContext, 4));
                    }
                }else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ViewHolder.k2MenuText.getLayoutParams();
                    params.setMargins(0, ArmsUtils.dip2px(mContext, 8), 0, 0);
                    ViewHolder.k2MenuText.setLayoutParams(params);
                }
                // Type 7 is always black. Other types tint the selected label with the device
                // colour.
                if (this.deviceType == 7) {
                    ViewHolder.k2MenuText.setTextColor(mContext.getResources().getColor(R.color.feeder_plan_save_black));
                } else {
                    ViewHolder.k2MenuText.setTextColor(items.get(position).isSelected() ? BleDeviceUtils.getDeviceColor(this.deviceType) :  mContext.getResources().getColor(R.color.feeder_plan_save_black));
                }
                // Types 9, 11 and 20 replace the colour chosen above with w5_home_black, whether
                // or not the item is selected.
                if (this.deviceType == 9 || this.deviceType == 11 || this.deviceType == 20) {
                    ViewHolder.k2MenuText.setTextColor(mContext.getResources().getColor(R.color.w5_home_black));
                }
                // Both icons are resource ids taken from the item. Selected rows show the green
                // one and the rest show the white one.
                ViewHolder.k2MenuIcon.setImageResource(items.get(position).isSelected() ? items.get(position).getGreenIcon() : items.get(position).getWhiteIcon());

                // INVISIBLE rather than GONE keeps the overlay's space in the layout, so the row
                // does not shift when the mask toggles.
                if (items.get(position).isMask()) {
                    ViewHolder.k2MenuMask.setVisibility(View.VISIBLE);
                } else {
                    ViewHolder.k2MenuMask.setVisibility(View.INVISIBLE);
                }

                // Reports the position captured at bind and reads the item at that index when
                // tapped. The listener field is read at click time, so setListener also applies to
                // rows already on screen.
                ViewHolder.k2MenuPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onViewClick(items.get(position), position);
                        }
                    }
                });
                ViewHolder.wvMenu.setColor(BleDeviceUtils.getDeviceColor(this.deviceType));
                // Size the wave animation to the icon once it has been laid out
                ViewHolder.k2MenuIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // For example, with a 100px icon on a density-3 screen (28dp = 84px), the
                        // non-type-9 branch makes the wave 184px square, set to 80px image width
                        // and drawn with three circles.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ViewHolder.wvMenu.getLayoutParams();
                        if (deviceType == 9) {
                            layoutParams.width = ViewHolder.k2MenuIcon.getWidth() + ArmsUtils.dip2px(mContext, 0);
                            layoutParams.height = ViewHolder.k2MenuIcon.getHeight() + ArmsUtils.dip2px(mContext, 0);
                            layoutParams.setMargins(ArmsUtils.dip2px(mContext, 14), ArmsUtils.dip2px(mContext, 14), layoutParams.rightMargin, layoutParams.bottomMargin);
                            // The image width is a raw pixel offset from the icon width, minus 66
                            // here and minus 20 below, not converted from dp.
                            ViewHolder.wvMenu.setImgWidth(ViewHolder.k2MenuIcon.getWidth() - 66);
                            ViewHolder.wvMenu.setMaxCircleCount(4);
                            ViewHolder.wvMenu.setOriginalAlpha(120);
                            ViewHolder.wvMenu.setOriginalWidth(10);

                        } else {
                            layoutParams.width = ViewHolder.k2MenuIcon.getWidth() + ArmsUtils.dip2px(mContext, 28);
                            layoutParams.height = ViewHolder.k2MenuIcon.getHeight() + ArmsUtils.dip2px(mContext, 28);
                            layoutParams.setMargins(ArmsUtils.dip2px(mContext, 0), ArmsUtils.dip2px(mContext, 0), layoutParams.rightMargin, layoutParams.bottomMargin);
                            ViewHolder.wvMenu.setImgWidth(ViewHolder.k2MenuIcon.getWidth() - 20);
                            ViewHolder.wvMenu.setMaxCircleCount(3);
                            ViewHolder.wvMenu.setOriginalAlpha(220);
                            ViewHolder.wvMenu.setOriginalWidth(0);
                        }
                        ViewHolder.wvMenu.setLayoutParams(layoutParams);
                        ViewHolder.wvMenu.setDelayMilliseconds(80);
                        // Removing itself makes the sizing run on the first layout pass after this
                        // bind only. Each new bind registers a fresh listener.
                        ViewHolder.k2MenuIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                // Stopping before hiding keeps a recycled row from animating after its item stops
                // running.
                if (items.get(position).isRun()) {
                    ViewHolder.wvMenu.setVisibility(View.VISIBLE);
                    ViewHolder.wvMenu.start();
                } else {
                    ViewHolder.wvMenu.stop();
                    ViewHolder.wvMenu.setVisibility(View.INVISIBLE);
                }
                // The first row never shows a divider, even when dividers are enabled.
                if (isNeedDivider && position != 0) {
                    ViewHolder.viewDivider.setVisibility(View.VISIBLE);
                } else {
                    ViewHolder.viewDivider.setVisibility(View.INVISIBLE);
                }
            }
        } else if (holder instanceof D4shBleMenuViewHolder) {
            // Holds the green icon when selected and the white one otherwise. The D4sh view
            // receives only this one icon id.
            Integer greenIcon = items.get(position).isSelected() ? items.get(position).getGreenIcon() : items.get(position).getWhiteIcon();
            // The orange extra-meal background goes only on the leading row while it is selected,
            // otherwise null. With virtualDevice false, a selected row 1 gets it, but a selected
            // row 0 does not.
            Integer extraMealIcon = virtualDevice ? position == 0 && items.get(position).isSelected() ? R.drawable.d4sh_device_home_menu_view_extra_meal_orange_background : null : position == 1 && items.get(position).isSelected() ? R.drawable.d4sh_device_home_menu_view_extra_meal_orange_background : null;
            String text = items.get(position).getText();
            // This changes the item itself, so the entry whose label matches the Tordavia_ai string
            // never shows a red dot. The flag stays cleared after the bind.
            if (items.get(position).getText().equals(mContext.getResources().getString(R.string.Tordavia_ai))) {
                items.get(position).setMask(false);
            }
            Boolean showRedDot = items.get(position).isMask();
            // The result is false when dividers are off. Otherwise it hides the divider on the
            // leading row and shows it on every other row. With virtualDevice false, row 0 shows a
            // divider and row 1 does not.
            Boolean showDivider = !isNeedDivider ? false : virtualDevice ? position == 0 ? false : true : position == 1 ? false : true;
            D4shBleMenuViewHolder d4shViewHolder = (D4shBleMenuViewHolder) holder;
            d4shViewHolder.d4shDeviceHomeMenuView.setFeederDeviceHomeMenuData(greenIcon, extraMealIcon, text, showRedDot, showDivider);

            d4shViewHolder.d4shDeviceHomeMenuView.setFeederDeviceHomeMenuViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onViewClick(items.get(position), position);
                    }
                }
            }, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            if (listener != null) {
                                listener.onViewTouchDown(position);
                            }
                        }
                        break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            if (listener != null) {
                                listener.onViewTouchUp(position);
                            }
                        }
                        break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener set
                    // alongside still fires on release.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Device types 25 and 26 use the D4sh-style menu layout
        if (deviceType == 25 || deviceType == 26) {
            return 1;
        }
        // Every other device type gets 2 at every position, so one adapter never mixes the two
        // layouts.
        return 2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up its child views once at creation so binds can reuse them.
     */
    public static class BleMenuViewHolder extends RecyclerView.ViewHolder{
        public WaveView wvMenu;
        public ImageView k2MenuIcon;
        public TextView k2MenuText;
        public View k2MenuMask;
        public RelativeLayout k2MenuPanel;
        public View viewDivider;

        public BleMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            wvMenu = itemView.findViewById(R.id.wv_menu);
            k2MenuIcon = itemView.findViewById(R.id.k2_menu_icon);
            k2MenuText = itemView.findViewById(R.id.k2_menu_text);
            k2MenuMask = itemView.findViewById(R.id.k2_menu_mask);
            k2MenuPanel = itemView.findViewById(R.id.k2_menu_panel);
            viewDivider = itemView.findViewById(R.id.view_divider);
        }

    }

    /**
     * Wraps the single composite view that draws a whole D4sh menu row from the values set in
     * onBindViewHolder.
     */
    public static class  D4shBleMenuViewHolder extends RecyclerView.ViewHolder {
        public TordaviaFeederDeviceHomeMenuView d4shDeviceHomeMenuView;

        public D4shBleMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            d4shDeviceHomeMenuView = itemView.findViewById(R.id.feeder_device_home_menu_view);
        }
    }

}
