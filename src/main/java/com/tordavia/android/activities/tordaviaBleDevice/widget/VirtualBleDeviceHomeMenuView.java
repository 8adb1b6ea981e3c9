/*
 * Builds a row of device-control buttons for a Bluetooth device home screen and sends taps on them
 * to listeners. The row is a RecyclerView grid with one column per item. setDeviceType picks the
 * button list for a numeric device type and reads the plan, battery-mode and surplus-grain flags,
 * so set those flags before calling it. After that the change* methods, setFirstButtonText,
 * hideItem and showItem edit the adapter's item list in place and then call notifyDataSetChanged.
 * Click and touch events go from BleMenuAdapter back into this view, which passes them to
 * OnMenuClickListener or OnD4shDeviceHomeMenuTouchListener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.BleMenuAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BleMenuItem;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that holds the inflated menu layout and, for device types 25 and 26, can also
 * hold a battery-mode prompt added below the menu. It is also the adapter's click and touch
 * callback.
 */
public class VirtualBleDeviceHomeMenuView extends LinearLayout implements BleMenuAdapter.OnClickListener {

    /**
     * mContext and activity hold the same constructor context. Both stay null when the view is
     * created in the layout editor.
     */
    private Context mContext;
    private Activity activity;
    /**
     * The grid inside the inflated layout. Its adapter and layout manager are replaced on each
     * setDeviceType call.
     */
    private RecyclerView rvK2Menu;
    private BleMenuAdapter bleMenuAdapter;
    private OnMenuClickListener onMenuClickListener;
    /**
     * Cleared and refilled by each setDeviceType call, then handed to the adapter through setData.
     * The later editing methods work on bleMenuAdapter.getData() instead.
     */
    private List<BleMenuItem> menu = new ArrayList<>();
    /**
     * Selects the menu in setDeviceType and gates the type-specific branches elsewhere. The switch
     * handles types 7, 8, 9, 11, 12, 15, 20, 25 and 26.
     */
    private int deviceType;
    private OnD4shDeviceHomeMenuTouchListener onD4shDeviceHomeMenuTouchListener;
    /**
     * Read by setDeviceType: type 20 gets an extra energy-saving entry, and types 25 and 26 show
     * the prompt in place of the menu. A change takes effect only on the next setDeviceType call.
     */
    private boolean isD4sBatteryMode = false;
    /**
     * Chooses the on or off feeder-plan drawable for types 9, 11, 20, 25 and 26 when the list is
     * built.
     */
    private boolean isD4sPlanIsOpen = false;
    /**
     * Container from the inflated layout. setDeviceType changes its height and visibility for
     * types 25 and 26.
     */
    private LinearLayout llMenu;
    private boolean isVirtual = false;
    /**
     * Read only in the type 9 branch, where it chooses between the two surplus-grain drawables.
     */
    private boolean isD3SurplusGrainControlOpen;

    public int getDeviceType() {
        return deviceType;
    }

    public void setIsVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    /**
     * Returns the item view at the last adapter position. findViewHolderForAdapterPosition gives
     * null when that position is not laid out yet, for example before the first layout pass, and
     * null is returned in that case too.
     */
    public View getLastBtnView() {
        if (rvK2Menu != null) {
            if (bleMenuAdapter != null && bleMenuAdapter.getItemCount() > 0 && rvK2Menu.findViewHolderForAdapterPosition(bleMenuAdapter.getItemCount() - 1) != null) {
                return rvK2Menu.findViewHolderForAdapterPosition(bleMenuAdapter.getItemCount() - 1).itemView;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public void setIsD4sBatteryMode(boolean isD4sBatteryMode) {
        this.isD4sBatteryMode = isD4sBatteryMode;
    }

    /**
     * Requires setDeviceType to have run so the adapter exists. The feeder-plan icon in the list
     * was chosen when the list was built, so the new value shows in the icon only after the next
     * setDeviceType call.
     */
    public void setIsFeederPlanIsOpen(boolean isFeederPlanIsOpen) {
        this.isD4sPlanIsOpen = isFeederPlanIsOpen;
        bleMenuAdapter.notifyDataSetChanged();
    }

    public void setD3SurplusGrainControlOpen(boolean isD3SurplusGrainControlOpen){
        this.isD3SurplusGrainControlOpen = isD3SurplusGrainControlOpen;
    }

    public void setOnD4shDeviceHomeMenuTouchListener(OnD4shDeviceHomeMenuTouchListener onD4shDeviceHomeMenuTouchListener) {
        this.onD4shDeviceHomeMenuTouchListener = onD4shDeviceHomeMenuTouchListener;
    }

    /**
     * Each branch clears menu, adds that type's entries, sets the grid background, and creates or
     * refreshes an adapter. The block after the switch then installs a fresh grid layout and a
     * fresh adapter.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        switch (deviceType) {
            // Five entries. The first uses the same drawable for both states, and the other four
            // each have a white and a green variant.
            case 8: {
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Cozy_setting_power), R.drawable.k2_turn_on_icon, R.drawable.k2_turn_on_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Cozy_auto), R.drawable.k2_auto_white, R.drawable.k2_auto_green, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Mute), R.drawable.k2_power_one_white, R.drawable.k2_power_one_green, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Standard), R.drawable.k2_power_two_white, R.drawable.k2_power_two_green, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Powerful), R.drawable.k2_power_three_white, R.drawable.k2_power_three_green, false));
                rvK2Menu.setBackgroundResource(R.drawable.selector_k2_menu_white_with_radius_shadow);
                // Whichever adapter this branch leaves in place is replaced after the switch
                // unless the battery-mode prompt is showing.
                if (bleMenuAdapter == null) {
                    bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
                    bleMenuAdapter.setData(menu);
                    rvK2Menu.setAdapter(bleMenuAdapter);
                } else {
                    bleMenuAdapter.setData(menu);
                    bleMenuAdapter.notifyDataSetChanged();
                }
                break;
            }
            // Four entries. The third and fourth use on or off drawables according to
            // isD4sPlanIsOpen and isD3SurplusGrainControlOpen.
            case 9: {
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Extra_feeding), R.drawable.feeder_now, R.drawable.stop_feeder, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Call_pet), R.drawable.call_pet, R.drawable.call_pet, false));
                if (isD4sPlanIsOpen) {
                    menu.add(new BleMenuItem(activity.getString(R.string.Feeder_plan), R.drawable.d3_feeder_plan_on_icon, R.drawable.d3_feeder_plan_on_icon, false));
                } else {
                    menu.add(new BleMenuItem(activity.getString(R.string.Feeder_plan), R.drawable.d3_feeder_plan_off_icon, R.drawable.d3_feeder_plan_off_icon, false));
                }
                if (isD3SurplusGrainControlOpen){
                    // Surplus-grain entries use the five-argument BleMenuItem constructor with two
                    // false flags.
                    menu.add(new BleMenuItem(activity.getString(R.string.Surplus_grain_control), R.drawable.surplus_grain_control_open, R.drawable.surplus_grain_control_open, false,false));
                }else {
                    menu.add(new BleMenuItem(activity.getString(R.string.Surplus_grain_control), R.drawable.surplus_grain_control, R.drawable.surplus_grain_control, false,false));
                }
                rvK2Menu.setBackgroundResource(R.drawable.selector_d4_menu_white_with_radius_shadow_2);
                if (bleMenuAdapter == null) {
                    bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
                    bleMenuAdapter.setData(menu);
                    rvK2Menu.setAdapter(bleMenuAdapter);
                } else {
                    bleMenuAdapter.setData(menu);
                    bleMenuAdapter.notifyDataSetChanged();
                }
                break;
            }
            // Two entries with dividers between them.
            case 12: {
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Sync_data), R.drawable.sync_data, R.drawable.sync_data, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Find_pet), R.drawable.find_pet, R.drawable.find_pet, false));
                rvK2Menu.setBackgroundResource(R.drawable.selector_k2_menu_white_with_radius_shadow);
                if (bleMenuAdapter == null) {
                    bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
                    bleMenuAdapter.setNeedDivider(true);
                    bleMenuAdapter.setData(menu);
                    rvK2Menu.setAdapter(bleMenuAdapter);
                } else {
                    bleMenuAdapter.setData(menu);
                    bleMenuAdapter.notifyDataSetChanged();
                }
                break;
            }
            // Four entries. hideItem and showItem can later remove an entry or re-insert the one
            // at index 1.
            case 15: {
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Clean_up), R.drawable.t4_clean_up_icon, R.drawable.t4_clean_up_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Deodorize_immediately), R.drawable.t4_deodorize_immediately_icon, R.drawable.t4_deodorize_immediately_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Maintenance_mode), R.drawable.maintenance_mode_icon, R.drawable.maintenance_mode_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Smart_setting), R.drawable.t4_smart_setting_icon, R.drawable.t4_smart_setting_icon, false));
                rvK2Menu.setBackgroundResource(R.drawable.selector_d4_menu_white_with_radius_shadow_2);
                if (bleMenuAdapter == null) {
                    bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
                    bleMenuAdapter.setNeedDivider(true);
                    bleMenuAdapter.setData(menu);
                    rvK2Menu.setAdapter(bleMenuAdapter);
                } else {
                    bleMenuAdapter.setData(menu);
                    bleMenuAdapter.notifyDataSetChanged();
                }
                break;
            }
            // Each of the last three entries has different drawables for its two states, a mask
            // variant and a plain variant.
            case 7: {
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Turn_off), R.drawable.t4_turn_on_off_icon, R.drawable.t4_turn_on_off_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Clean_up), R.drawable.t4_clean_up_mask_icon, R.drawable.t3_clean_up_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Deodorize_immediately), R.drawable.t4_deodorize_immediately_mask_icon, R.drawable.t3_deodorize_immediately_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Smart_setting), R.drawable.t4_smart_setting_mask_icon, R.drawable.t3_smart_setting_icon, false));
                rvK2Menu.setBackgroundResource(R.drawable.selector_d4_menu_white_with_radius_shadow_2);
                if (bleMenuAdapter == null) {
                    bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
                    bleMenuAdapter.setData(menu);
                    rvK2Menu.setAdapter(bleMenuAdapter);
                } else {
                    bleMenuAdapter.setData(menu);
                    bleMenuAdapter.notifyDataSetChanged();
                }
                break;
            }

            // Two entries: extra feeding and feeder plan, with the plan icon chosen by
            // isD4sPlanIsOpen.
            case 11: {
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Extra_feeding), R.drawable.d4_feeder_now, R.drawable.d4_stop_feeder, false));
                if (isD4sPlanIsOpen) {
                    menu.add(new BleMenuItem(activity.getString(R.string.Feeder_plan), R.drawable.d4s_feeder_plan_on_icon, R.drawable.d4s_feeder_plan_on_icon, false));
                } else {
                    menu.add(new BleMenuItem(activity.getString(R.string.Feeder_plan), R.drawable.d4s_feeder_plan_off_icon, R.drawable.d4s_feeder_plan_off_icon, false));
                }
                rvK2Menu.setBackgroundResource(R.drawable.selector_d4_menu_white_with_radius_shadow_2);
                if (bleMenuAdapter == null) {
                    bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
                    bleMenuAdapter.setNeedDivider(true);
                    bleMenuAdapter.setData(menu);
                    rvK2Menu.setAdapter(bleMenuAdapter);
                } else {
                    bleMenuAdapter.setData(menu);
                    bleMenuAdapter.notifyDataSetChanged();
                }
                break;
            }

            // Types 25 and 26 share this branch. It fixes the menu height at 99 dp, then shows
            // either the battery-mode prompt or four entries.
            case 25:
            case 26: {
                menu.clear();
                setBottomHeight(99);
                llMenu.setVisibility(View.VISIBLE);
                // Child 0 is the layout added in initView, so a second child can only be a prompt
                // added by an earlier call. Removing it first stops repeated calls from stacking
                // prompts.
                if (getChildCount() > 1) {
                    removeView(findViewById(R.id.battery_mode_view));
                }
                if (isD4sBatteryMode) {
                    // Passing this as the parent attaches the prompt directly to this vertical
                    // LinearLayout, below the menu layout.
                    LayoutInflater.from(getContext()).inflate(R.layout.d4sh_battery_mode_prompt, this);
                    // The listener field is read when the click happens, so
                    // setBatteryModeClickListener can be called before or after this line.
                    findViewById(R.id.battery_mode_view).setOnClickListener(view -> {
                        if (batteryModeClickListener != null) {
                            batteryModeClickListener.onBatteryModeClick();
                        }
                    });
                } else {
                    // The title in the first slot is the one setFirstButtonText later replaces,
                    // and the entry at index 1 is the one whose touch events are forwarded.
                    menu.add(new BleMenuItem(mContext.getResources().getString(R.string.Extra_feeding), R.drawable.d4sh_device_home_menu_view_add_meal_resource, R.drawable.d4sh_device_home_menu_view_add_meal_current_resource, false));
                    menu.add(new BleMenuItem(mContext.getResources().getString(R.string.Talk), R.drawable.d4sh_device_home_menu_view_microphone_resource, R.drawable.d4sh_device_home_menu_view_microphone_resource, false));
                    if (isD4sPlanIsOpen) {
                        menu.add(new BleMenuItem(mContext.getResources().getString(R.string.Feeder_plan), R.drawable.d4sh_device_home_menu_view_feed_plan_on_resource, R.drawable.d4sh_device_home_menu_view_feed_plan_on_resource, false));
                    } else {
                        menu.add(new BleMenuItem(mContext.getResources().getString(R.string.Feeder_plan), R.drawable.d4sh_device_home_menu_view_feed_plan_off_resource, R.drawable.d4sh_device_home_menu_view_feed_plan_off_resource, false));
                    }
                    menu.add(new BleMenuItem(mContext.getResources().getString(R.string.Surplus_grain_control), R.drawable.d4sh_device_home_menu_view_control_food, R.drawable.d4sh_device_home_menu_view_control_food, false));
                    // A plain white background here, where the other types use a shadowed selector
                    // drawable.
                    rvK2Menu.setBackgroundResource(R.color.white);
                    if (bleMenuAdapter == null) {
                        bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
                        bleMenuAdapter.setVirtualDevice(true);
                        bleMenuAdapter.setNeedDivider(true);
                        bleMenuAdapter.setData(menu);
                        rvK2Menu.setAdapter(bleMenuAdapter);
                    } else {
                        bleMenuAdapter.setData(menu);
                        bleMenuAdapter.notifyDataSetChanged();
                    }

                }
                break;
            }
            // Two entries, or three when isD4sBatteryMode adds deep energy saving. For example,
            // plan closed and battery mode on gives extra feeding, plan off and deep energy
            // saving.
            case 20: {
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Extra_feeding), R.drawable.d4_feeder_now, R.drawable.d4_stop_feeder, false));
                if (isD4sPlanIsOpen) {
                    menu.add(new BleMenuItem(activity.getString(R.string.Feeder_plan), R.drawable.d4s_feeder_plan_on_icon, R.drawable.d4s_feeder_plan_on_icon, false));
                } else {
                    menu.add(new BleMenuItem(activity.getString(R.string.Feeder_plan), R.drawable.d4s_feeder_plan_off_icon, R.drawable.d4s_feeder_plan_off_icon, false));
                }
                if (isD4sBatteryMode) {
                    menu.add(new BleMenuItem(activity.getString(R.string.Deep_energy_saving), R.drawable.d4s_deep_energy_saving_icon, R.drawable.d4s_deep_energy_saving_icon, false));
                }
                rvK2Menu.setBackgroundResource(R.drawable.selector_d4_menu_white_with_radius_shadow_2);
                if (bleMenuAdapter == null) {
                    bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
                    bleMenuAdapter.setNeedDivider(true);
                    bleMenuAdapter.setData(menu);
                    rvK2Menu.setAdapter(bleMenuAdapter);
                } else {
                    bleMenuAdapter.setData(menu);
                    bleMenuAdapter.notifyDataSetChanged();
                }
                break;
            }
        }

        // In battery mode the prompt replaces the menu; otherwise lay out one column per item
        if ((deviceType == 25 || deviceType == 26) && isD4sBatteryMode) {
            llMenu.setVisibility(View.GONE);
        } else {
            // One column per entry, so every item sits in a single row; type 8, for example, gets
            // 5 columns. GridLayoutManager rejects a span count below 1, so menu must be non-empty
            // here: an unhandled type on the first call leaves it empty.
            rvK2Menu.setLayoutManager(new GridLayoutManager(activity, menu.size()));

            // A new adapter is built on every call. The flags below are therefore recomputed from
            // deviceType, and this adapter is the one all later methods edit.
            bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
            // Dividers for types 11, 12, 15, 20, 25 and 26; none for 7, 8 and 9.
            bleMenuAdapter.setNeedDivider(deviceType == 11 || deviceType == 12 || deviceType == 15 || deviceType == 20 || deviceType == 25 || deviceType == 26);
            bleMenuAdapter.setVirtualDevice(deviceType == 25 || deviceType == 26);
            bleMenuAdapter.setData(menu);
            rvK2Menu.setAdapter(bleMenuAdapter);
        }

    }

    public OnMenuClickListener getOnMenuClickListener() {
        return onMenuClickListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    /**
     * Read when the battery-mode prompt is clicked. Clicks do nothing while it is null.
     */
    private BatteryModeClickListener batteryModeClickListener;

    public void setBatteryModeClickListener(BatteryModeClickListener listener) {
        this.batteryModeClickListener = listener;
    }

    /**
     * Returns the list filled by setDeviceType. Edits made through the change* methods and
     * hideItem or showItem go through the adapter's data list.
     */
    public List<BleMenuItem> getMenu() {
        return menu;
    }

    /**
     * In the layout editor the constructor returns before initView, so no child views exist.
     * Outside it, the context is cast to Activity, which throws ClassCastException for any other
     * Context.
     */
    public VirtualBleDeviceHomeMenuView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        this.activity = (Activity) context;

        initView();
    }

    public VirtualBleDeviceHomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        this.activity = (Activity) context;
        initView();

    }

    public VirtualBleDeviceHomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        this.activity = (Activity) context;
        initView();

    }

    /**
     * Inflates the menu layout without a parent, adds it as child 0, and keeps references to its
     * container and grid. Vertical orientation stacks a later battery prompt beneath it.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ble_device_menu_layout, null);
        // -1 is MATCH_PARENT for both width and height.
        addView(view, -1, -1);
        llMenu = view.findViewById(R.id.ll_menu);
        rvK2Menu = view.findViewById(R.id.rv_ble_menu);
        setOrientation(LinearLayout.VERTICAL);

    }

    /**
     * Takes a height in dp and converts it to pixels with ArmsUtils.dip2px before applying it. For
     * example, 99 becomes 99 times the screen density.
     */
    private void setBottomHeight(int height){
        ViewGroup.LayoutParams layoutParams = llMenu.getLayoutParams();
        layoutParams.height = ArmsUtils.dip2px(activity,height);
        llMenu.setLayoutParams(layoutParams);
    }

    public interface BatteryModeClickListener {
        void onBatteryModeClick();
    }

    /**
     * Clicks arriving while this view is not VISIBLE are dropped, so a hidden menu never reaches
     * the listener.
     */
    @Override
    public void onViewClick(BleMenuItem data, int position) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(data, position);
        }
    }

    /**
     * Only index 1 of types 25 and 26, the Talk entry in that list, produces a touch-down
     * callback.
     */
    @Override
    public void onViewTouchDown(int position) {
        if (onD4shDeviceHomeMenuTouchListener != null) {
            if ((deviceType == 25 || deviceType == 26)) {
                if (position == 1) {
                    onD4shDeviceHomeMenuTouchListener.onD4shDeviceHomeMenuMicroPhoneViewTouchDown();
                }
            }
        }
    }

    /**
     * Mirrors onViewTouchDown: only index 1 of types 25 and 26 produces a touch-up callback.
     */
    @Override
    public void onViewTouchUp(int position) {
        if (onD4shDeviceHomeMenuTouchListener != null) {
            if ((deviceType == 25 || deviceType == 26)) {
                if (position == 1) {
                    onD4shDeviceHomeMenuTouchListener.onD4shDeviceHomeMenuMicroPhoneViewTouchUp();
                }
            }
        }
    }

    /**
     * Sets the selected flag of one index and leaves the others alone. A position outside the list
     * changes nothing but still refreshes the grid.
     */
    public void changeMenuBtnState(boolean isOpen, int position) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setSelected(isOpen);
            }
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Single selection: the given index becomes selected and every other item is cleared. An
     * out-of-range position leaves none selected.
     */
    public void changeMenuBtnState(int position) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setSelected(true);
            } else {
                data.get(i).setSelected(false);
            }
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every item's selected flag to the same value.
     */
    public void changeAllMenuBtnState(boolean isOpen) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(isOpen);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Applies one mask flag to every item.
     */
    public void changeAllMask(boolean isMask) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setMask(isMask);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Unmasks only pos and masks the rest. For example, pos 2 in four items masks indexes 0, 1 and
     * 3.
     */
    public void changeSingleMaskVisible(int pos) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (i == pos) {
                data.get(i).setMask(false);
            } else {
                data.get(i).setMask(true);
            }
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Indexes the list directly, so a position outside it throws IndexOutOfBoundsException.
     */
    public void changeMenuAniState(int position, boolean isRun) {
        bleMenuAdapter.getData().get(position).setRun(isRun);
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Sets one run flag on every item, then refreshes the grid.
     */
    public void changeAllMenuAniState(boolean isRun) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setRun(isRun);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps item 0 for a new item with the given text and the type's first-slot drawables, passing
     * the old item's isMask value as the fourth argument. Types 8, 12 and 15 match no case and
     * only refresh. An empty list makes get(0) throw.
     */
    public void setFirstButtonText(String text) {
        if (bleMenuAdapter != null && bleMenuAdapter.getData() != null) {
            boolean mask = bleMenuAdapter.getData().get(0).isMask();
            switch (deviceType) {
                case 9:
                    bleMenuAdapter.getData().set(0, new BleMenuItem(text, R.drawable.feeder_now, R.drawable.stop_feeder, mask));
                    break;
                case 25:
                case 26: {
                    // As the code stands, this value comes from isMask, the same as mask above.
                    boolean isRun = bleMenuAdapter.getData().get(0).isMask();
                    bleMenuAdapter.getData().set(0, new BleMenuItem(text, R.drawable.d4sh_device_home_menu_view_add_meal_resource, R.drawable.d4sh_device_home_menu_view_add_meal_current_resource, isRun));
                }
                break;
                case 11:
                case 20:
                    bleMenuAdapter.getData().set(0, new BleMenuItem(text, R.drawable.d4_feeder_now, R.drawable.d4_stop_feeder, mask));
                    break;
                case 7:
                    bleMenuAdapter.getData().set(0, new BleMenuItem(text, R.drawable.t4_turn_on_off_icon, R.drawable.t4_turn_on_off_icon, mask));
                    break;
            }
            bleMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only for type 15 and only while more than three items remain, so at most one of the
     * original four entries is removed. The grid's column count is then reset to the new size.
     */
    public void hideItem(int position) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        if (position < data.size()) {
            if (deviceType == 15) {
                if (data.size() > 3) {
                    data.remove(position);
                    bleMenuAdapter.notifyDataSetChanged();
                    rvK2Menu.setLayoutManager(new GridLayoutManager(activity, data.size()));
                }
            }
        }
    }

    /**
     * For type 15 with fewer than four items, re-inserts the deodorize entry at index 1. For
     * example, after hideItem(1) leaves three, this restores four and four columns.
     */
    public void showItem() {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        if (deviceType == 15) {
            if (data.size() < 4) {
                data.add(1, new BleMenuItem(activity.getString(R.string.Deodorize_immediately), R.drawable.t4_deodorize_immediately_icon, R.drawable.t4_deodorize_immediately_icon, false));
                bleMenuAdapter.notifyDataSetChanged();
                rvK2Menu.setLayoutManager(new GridLayoutManager(activity, data.size()));
            }
        }
    }

    /**
     * For type 15 the target is index 2 with four items and index 1 with three. That is the same
     * maintenance entry when the removed item was at index 1, the slot showItem restores. Other
     * types use index 0. findViewByPosition returns null when that position is not laid out.
     */
    public View getViewByPosition() {
        int position = 0;
        if (deviceType == 15) {
            position = rvK2Menu.getAdapter().getItemCount() == 4 ? 2 : 1;
        }
        RecyclerView.LayoutManager layoutManager = rvK2Menu.getLayoutManager();
        if (layoutManager == null) return null;
        return layoutManager.findViewByPosition(position);
    }

    /**
     * getChildAt counts the grid's currently attached child views, not adapter positions, and
     * returns null for an index outside them.
     */
    public View getMenuView(int pos) {
        return rvK2Menu.getChildAt(pos);
    }

    /**
     * Receives the tapped item and its adapter position, forwarded from onViewClick.
     */
    public interface OnMenuClickListener {
        void onMenuClick(BleMenuItem data, int position);
    }

    /**
     * Receives press and release of the Talk entry for device types 25 and 26.
     */
    public interface OnD4shDeviceHomeMenuTouchListener {
        void onD4shDeviceHomeMenuMicroPhoneViewTouchDown();

        void onD4shDeviceHomeMenuMicroPhoneViewTouchUp();
    }
}
