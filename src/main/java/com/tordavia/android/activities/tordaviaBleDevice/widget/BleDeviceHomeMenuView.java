/*
 * Builds and drives a one-row menu grid and an AI side panel for a BLE device home screen.
 * setDeviceType clears a shared BleMenuItem list, fills it with the entries for the given type,
 * sets the grid's column count to the list size and binds it to the RecyclerView through a fresh
 * BleMenuAdapter. The adapter reports clicks and touches back through this class, which forwards
 * them to the host's listeners. The change* methods edit the adapter's items in place and refresh
 * the whole list, so they need a prior setDeviceType that built an adapter. Flags such as
 * plan-open, battery mode and AI red point are read only while the list is built, so they must be
 * set before setDeviceType to change which items appear.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.BleMenuAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.listener.AiClickListener;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BleMenuItem;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceHomeMenuView extends LinearLayout implements BleMenuAdapter.OnClickListener {
    /**
     * Null until setDeviceType builds one; each later call that shows the grid swaps in a new
     * instance, so callers should not keep a reference to it.
     */
    private BleMenuAdapter bleMenuAdapter;
    private OnMenuClickListener onMenuClickListener;
    /**
     * Last type passed to setDeviceType; it decides how touches, first-button text,
     * hideItem/showItem and getViewByPosition behave.
     */
    private int deviceType;
    /**
     * With types 25/26 this hides the grid and inflates the battery prompt instead; with type 20
     * it adds one more item, so the grid has three columns instead of two.
     */
    private boolean isD4sBatteryMode = false;
    /**
     * Only picks the on/off plan icon while setDeviceType builds items; the setter alone does not
     * swap icons already shown.
     */
    private boolean isD4sPlanIsOpen = false;
    private boolean isAiShowRedPoint = false;
    private boolean isD3SurplusGrainControlOpen;
    /**
     * The same list instance is cleared and refilled by every setDeviceType call and then handed
     * to the adapter with setData.
     */
    private List<BleMenuItem> menu = new ArrayList<>();
    private RecyclerView rvK2Menu;
    private Context mContext;
    private Activity activity;
    private LinearLayout llMenu;
    private boolean isVirtual = false;
    private BatteryModeClickListener batteryModeClickListener;
    private OnD4shDeviceHomeMenuTouchListener onD4shDeviceHomeMenuTouchListener;
    /**
     * Together with mode 2 this decides between the pet panel and the empty AI panel for types
     * 25/26.
     */
    private boolean isSingleDevice = false;
    private RelativeLayout rlAi;
    private LinearLayout llAiAdd;
    private LinearLayout llAiPet;
    private RelativeLayout rlAiEmpty;
    private ImageView ivAiAdd;
    private LinearLayout llAiControl;
    private AiClickListener aiClickListener;

    /**
     * In the layout editor the constructor returns early, so every view field stays null.
     * Otherwise the context is cast to Activity, which throws ClassCastException for any other
     * Context, so the view must be inflated with an Activity.
     */
    public BleDeviceHomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        activity = (Activity) context;
        initView();

    }

    /**
     * Same setup as the three-argument constructor; only the super call differs.
     */
    public BleDeviceHomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        activity = (Activity) context;
        initView();
    }

    /**
     * Used when the view is created in code; it needs the same Activity context as the other
     * constructors.
     */
    public BleDeviceHomeMenuView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        activity = (Activity) context;
        initView();
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setIsVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not currently laid out.
     * So this gives the last item's view only after the grid has been bound and drawn, and null
     * before that.
     */
    public View getLastBtnView() {
        if (rvK2Menu != null && bleMenuAdapter != null && bleMenuAdapter.getItemCount() > 0
                && rvK2Menu.findViewHolderForAdapterPosition(bleMenuAdapter.getItemCount() - 1) != null) {
            return rvK2Menu.findViewHolderForAdapterPosition(bleMenuAdapter.getItemCount() - 1).itemView;
        }
        return null;
    }

    public void setIsD4sBatteryMode(boolean isD4sBatteryMode) {
        this.isD4sBatteryMode = isD4sBatteryMode;
    }

    /**
     * Refreshes the current items only; the plan icon is chosen in setDeviceType, so the new value
     * shows at the next call. This needs a built adapter.
     */
    public void setIsFeederPlanIsOpen(boolean isD4sPlanIsOpen) {
        this.isD4sPlanIsOpen = isD4sPlanIsOpen;
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * The add-button icon changes at once, but the AI menu item icon for types 25/26 is only
     * picked again in setDeviceType.
     */
    public void setIsAiShowRedPoint(boolean showRedPoint) {
        this.isAiShowRedPoint = showRedPoint;
        if (isAiShowRedPoint) {
            ivAiAdd.setImageResource(R.drawable.icon_ai_add_with_red_point);
        } else {
            ivAiAdd.setImageResource(R.drawable.icon_ai_add);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    public void setD3SurplusGrainControlOpen(boolean D3SurplusGrainControlOpen) {
        isD3SurplusGrainControlOpen = D3SurplusGrainControlOpen;
    }

    public void setOnD4shDeviceHomeMenuTouchListener(OnD4shDeviceHomeMenuTouchListener onD4shDeviceHomeMenuTouchListener) {
        this.onD4shDeviceHomeMenuTouchListener = onD4shDeviceHomeMenuTouchListener;
    }

    public void setAiListener(AiClickListener aiClickListener) {
        this.aiClickListener = aiClickListener;

    }

    /**
     * Toggles the AI panel and resizes the menu block with it: hidden gives 99 dp, shown gives 215
     * dp. It returns quietly when the views were never looked up, as in edit mode.
     */
    public void showAiMenu() {
        if (rlAi == null) {
            return;
        }
        if (rlAi.getVisibility() == View.VISIBLE) {
            rlAi.setVisibility(View.GONE);
            setBottomHeight(99);
        } else {
            rlAi.setVisibility(View.VISIBLE);
            setBottomHeight(215);
        }
    }

    public void showAiEnter(boolean isMax) {
        int max = isMax ? View.VISIBLE : View.GONE;
        llAiAdd.setVisibility(max);
    }

    /**
     * The alpha also works as the enabled state: the llAiControl click handler ignores taps while
     * alpha is below 1. So 0.2 both dims and disables the control.
     */
    private void setAiControl(boolean isMask) {
        if (isMask) {
            llAiControl.setAlpha(0.2f);
        } else {
            llAiControl.setAlpha(1f);
        }

    }

    /**
     * Rebuilds the menu for the given type, and mode is read only by types 25/26. Because the AI
     * panel is hidden at each call, a type change always starts with it closed.
     */
    public void setDeviceType(int deviceType, int mode) {
        this.deviceType = deviceType;
        rlAi.setVisibility(View.GONE);
        switch (deviceType) {
            case 8:
                // Each case clears the shared list first, so no entries are left over from an
                // earlier type.
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Cozy_setting_power),
                        R.drawable.k2_turn_on_icon, R.drawable.k2_turn_on_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Cozy_auto), R.drawable.k2_auto_white,
                        R.drawable.k2_auto_green, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Mute),
                        R.drawable.k2_power_one_white, R.drawable.k2_power_one_green, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Standard),
                        R.drawable.k2_power_two_white, R.drawable.k2_power_two_green, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Powerful),
                        R.drawable.k2_power_three_white, R.drawable.k2_power_three_green, false));
                rvK2Menu.setBackgroundResource(R.drawable.selector_k2_menu_white_with_radius_shadow);
                // The adapter built or reused here is replaced again after the switch unless types
                // 25/26 are in battery mode.
                if (bleMenuAdapter == null) {
                    bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
                    bleMenuAdapter.setData(menu);
                    rvK2Menu.setAdapter(bleMenuAdapter);
                } else {
                    bleMenuAdapter.setData(menu);
                    bleMenuAdapter.notifyDataSetChanged();
                }
                break;
            case 7:
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Turn_off),
                        R.drawable.t4_turn_on_off_icon, R.drawable.t4_turn_on_off_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Clean_up),
                        R.drawable.t4_clean_up_mask_icon, R.drawable.t3_clean_up_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Deodorize_immediately),
                        R.drawable.t4_deodorize_immediately_mask_icon, R.drawable.t3_deodorize_immediately_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Smart_setting),
                        R.drawable.t4_smart_setting_mask_icon, R.drawable.t3_smart_setting_icon, false));
                if (bleMenuAdapter == null) {
                    bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
                    bleMenuAdapter.setData(menu);
                    rvK2Menu.setAdapter(bleMenuAdapter);
                } else {
                    bleMenuAdapter.setData(menu);
                    bleMenuAdapter.notifyDataSetChanged();
                }
                break;
            case 15:
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Clean_up),
                        R.drawable.t4_clean_up_icon, R.drawable.t4_clean_up_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Deodorize_immediately),
                        R.drawable.t4_deodorize_immediately_icon, R.drawable.t4_deodorize_immediately_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Maintenance_mode),
                        R.drawable.maintenance_mode_icon, R.drawable.maintenance_mode_icon, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Smart_setting),
                        R.drawable.t4_smart_setting_icon, R.drawable.t4_smart_setting_icon, false));
                rvK2Menu.setBackgroundResource(R.drawable.selector_d4_menu_white_with_radius_shadow_2);
                if (bleMenuAdapter == null) {
                    bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
                    // The divider set here is overwritten by the final block, which sets dividers
                    // by type.
                    bleMenuAdapter.setNeedDivider(true);
                    bleMenuAdapter.setData(menu);
                    rvK2Menu.setAdapter(bleMenuAdapter);
                } else {
                    bleMenuAdapter.setData(menu);
                    bleMenuAdapter.notifyDataSetChanged();
                }
                break;
            case 9:
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Extra_feeding)
                        , R.drawable.feeder_now, R.drawable.stop_feeder, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Call_pet), R.drawable.call_pet, R.drawable.call_pet, false));
                // The plan icon is fixed at build time from isD4sPlanIsOpen; toggling the flag
                // later needs another setDeviceType call.
                if (isD4sPlanIsOpen) {
                    menu.add(new BleMenuItem(activity.getString(R.string.Feeder_plan),
                            R.drawable.d3_feeder_plan_on_icon, R.drawable.d3_feeder_plan_on_icon, false));
                } else {
                    menu.add(new BleMenuItem(activity.getString(R.string.Feeder_plan),
                            R.drawable.d3_feeder_plan_off_icon, R.drawable.d3_feeder_plan_off_icon, false));
                }
                // Only type 9 uses the five-argument BleMenuItem constructor; the surplus-grain
                // icon is picked from the flag in the same way as the plan icon.
                if (isD3SurplusGrainControlOpen) {
                    menu.add(new BleMenuItem(activity.getString(R.string.Surplus_grain_control),
                            R.drawable.surplus_grain_control_open, R.drawable.surplus_grain_control_open, false, false));
                } else {
                    menu.add(new BleMenuItem(activity.getString(R.string.Surplus_grain_control),
                            R.drawable.surplus_grain_control, R.drawable.surplus_grain_control, false, false));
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
            case 20:
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Extra_feeding)
                        , R.drawable.d4_feeder_now, R.drawable.d4_stop_feeder, false));
                if (isD4sPlanIsOpen) {
                    menu.add(new BleMenuItem(activity.getResources().getString(R.string.Feeder_plan),
                            R.drawable.d4s_feeder_plan_on_icon, R.drawable.d4s_feeder_plan_on_icon, false));
                } else {
                    menu.add(new BleMenuItem(activity.getString(R.string.Feeder_plan),
                            R.drawable.d4s_feeder_plan_off_icon, R.drawable.d4s_feeder_plan_off_icon, false));
                }
                // Type 20 gets a third item only in battery mode; type 11 gets the same first two
                // items and never the third.
                if (isD4sBatteryMode) {
                    menu.add(new BleMenuItem(activity.getString(R.string.Deep_energy_saving),
                            R.drawable.d4s_deep_energy_saving_icon, R.drawable.d4s_deep_energy_saving_icon, false));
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
            case 11:
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Extra_feeding)
                        , R.drawable.d4_feeder_now, R.drawable.d4_stop_feeder, false));
                if (isD4sPlanIsOpen) {
                    menu.add(new BleMenuItem(activity.getString(R.string.Feeder_plan),
                            R.drawable.d4s_feeder_plan_on_icon, R.drawable.d4s_feeder_plan_on_icon, false));
                } else {
                    menu.add(new BleMenuItem(activity.getString(R.string.Feeder_plan),
                            R.drawable.d4s_feeder_plan_off_icon, R.drawable.d4s_feeder_plan_off_icon, false));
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
            case 12:
                menu.clear();
                menu.add(new BleMenuItem(activity.getString(R.string.Sync_data),
                        R.drawable.sync_data, R.drawable.sync_data, false));
                menu.add(new BleMenuItem(activity.getString(R.string.Find_pet),
                        R.drawable.find_pet, R.drawable.find_pet, false));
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
            case 25:
            case 26:
                menu.clear();
                // Types 25/26 start with the grid at the closed AI height of 99 dp, to match the
                // AI panel hidden at the top of this method.
                setBottomHeight(99);
                llMenu.setVisibility(View.VISIBLE);
                // Example: mode 2 with isSingleDevice false shows the pet panel; mode 2 with
                // isSingleDevice true, or any other mode, shows the empty panel.
                if (mode == 2 && !isSingleDevice) {
                    llAiPet.setVisibility(View.VISIBLE);
                    rlAiEmpty.setVisibility(View.GONE);
                } else {
                    llAiPet.setVisibility(View.GONE);
                    rlAiEmpty.setVisibility(View.VISIBLE);
                }

                // initView adds exactly one child, so a second child can only be a battery prompt
                // from an earlier call. It is removed so that repeated calls do not stack prompts.
                if (getChildCount() > 1) {
                    removeView(findViewById(R.id.battery_mode_view));
                }
                if (isD4sBatteryMode) {
                    // Inflating with this as root attaches the prompt as an extra child, which
                    // stacks below the menu because the layout is vertical.
                    LayoutInflater.from(getContext()).inflate(R.layout.d4sh_battery_mode_prompt, this);
                    findViewById(R.id.battery_mode_view).setOnClickListener(view -> {
                        if (batteryModeClickListener != null) {
                            batteryModeClickListener.onBatteryModeClick();
                        }
                    });
                } else {
                    // The order matters: AI at 0, Extra_feeding at 1, Talk at 2 and plan at 3.
                    // setFirstButtonText writes to index 1, and the touch callbacks treat position
                    // 2 as the microphone.
                    if (isAiShowRedPoint) {
                        menu.add(new BleMenuItem(mContext.getResources().getString(R.string.Tordavia_ai),
                                R.drawable.icon_pekit_ai_with_red_point, R.drawable.icon_pekit_ai_with_red_point, false));
                    } else {
                        menu.add(new BleMenuItem(mContext.getResources().getString(R.string.Tordavia_ai),
                                R.drawable.icon_pekit_ai, R.drawable.icon_pekit_ai, false));
                    }
                    menu.add(new BleMenuItem(mContext.getResources().getString(R.string.Extra_feeding),
                            R.drawable.d4sh_device_home_menu_view_add_meal_resource, R.drawable.d4sh_device_home_menu_view_add_meal_current_resource, false));
                    menu.add(new BleMenuItem(mContext.getResources().getString(R.string.Talk),
                            R.drawable.d4sh_device_home_menu_view_microphone_resource, R.drawable.d4sh_device_home_menu_view_microphone_resource, false));
                    if (isD4sPlanIsOpen) {
                        menu.add(new BleMenuItem(mContext.getResources().getString(R.string.Feeder_plan),
                                R.drawable.d4sh_device_home_menu_view_feed_plan_on_resource, R.drawable.d4sh_device_home_menu_view_feed_plan_on_resource, false));
                    } else {
                        menu.add(new BleMenuItem(mContext.getResources().getString(R.string.Feeder_plan),
                                R.drawable.d4sh_device_home_menu_view_feed_plan_off_resource, R.drawable.d4sh_device_home_menu_view_feed_plan_off_resource, false));
                    }
                    rvK2Menu.setBackgroundResource(R.color.white);
                    if (bleMenuAdapter == null) {
                        bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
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
        // Runs for every type except 25/26 in battery mode. The column count equals the item
        // count: type 8 gives 5 columns and type 12 gives 2. The list must not be empty, because
        // GridLayoutManager needs a span count of at least 1, and a type with no case leaves the
        // earlier list in place.
        if ((deviceType != 25
                && deviceType != 26)
                || !isD4sBatteryMode) {
            rvK2Menu.setLayoutManager(new GridLayoutManager(activity, menu.size()));
            // A new adapter is always built here, so the adapters made inside the switch are
            // superseded. Dividers are on for types 11, 12, 15, 20, 25 and 26 and off for 7, 8 and
            // 9.
            bleMenuAdapter = new BleMenuAdapter(activity, this, deviceType);
            bleMenuAdapter.setNeedDivider(deviceType == 11 || deviceType == 12 || deviceType == 15
                    || deviceType == 20 || deviceType == 25 || deviceType == 26);
            bleMenuAdapter.setData(menu);
            rvK2Menu.setAdapter(bleMenuAdapter);
        } else {
            // In battery mode for types 25/26 the grid is hidden and bleMenuAdapter keeps its
            // earlier value. If this is the first call, that value is still null, so the change*
            // methods cannot be used yet.
            llMenu.setVisibility(View.GONE);
        }
    }

    public OnMenuClickListener getOnMenuClickListener() {
        return onMenuClickListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public void setBatteryModeClickListener(BatteryModeClickListener batteryModeClickListener) {
        this.batteryModeClickListener = batteryModeClickListener;
    }

    public List<BleMenuItem> getMenu() {
        return menu;
    }

    /**
     * The layout is inflated without a parent and then added with MATCH_PARENT size, so every
     * later id lookup goes through this inflated view. The cast assumes iv_lab holds an
     * AnimationDrawable, and that animation starts here and keeps running.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ble_device_menu_layout, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llMenu = view.findViewById(R.id.ll_menu);
        llAiPet = view.findViewById(R.id.ll_ai_pet);
        rlAiEmpty = view.findViewById(R.id.rl_empty_ai);
        llAiControl = view.findViewById(R.id.ll_ai_control);
        rlAi = view.findViewById(R.id.rl_ai);
        llAiAdd = view.findViewById(R.id.ll_ai_add);
        ivAiAdd = view.findViewById(R.id.iv_ai_add);
        ImageView ivLab = view.findViewById(R.id.iv_lab);
        AnimationDrawable d = (AnimationDrawable) ivLab.getDrawable();
        d.start();
        // Each AI handler checks the listener when tapped, so setAiListener can be called at any
        // time after construction.
        llAiPet.setOnClickListener(view1 -> {
            if (aiClickListener != null) {
                aiClickListener.AiPet();
            }
        });
        // Taps are ignored while the control is dimmed by setAiControl(true), which changeAllMask
        // calls.
        llAiControl.setOnClickListener(view1 -> {
            float alpha = llAiControl.getAlpha();
            if (alpha < 1) {
                return;
            }
            if (aiClickListener != null) {
                aiClickListener.surplusGrainControl();
            }
        });
        llAiAdd.setOnClickListener(view1 -> {
            if (aiClickListener != null) {
                aiClickListener.AiAdd();
            }
        });
        rvK2Menu = view.findViewById(R.id.rv_ble_menu);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Converts the dp value to pixels with ArmsUtils.dip2px against the Activity, then writes it
     * into llMenu's existing layout params; only the height changes.
     */
    private void setBottomHeight(int height) {
        ViewGroup.LayoutParams layoutParams = llMenu.getLayoutParams();
        layoutParams.height = ArmsUtils.dip2px(activity, height);
        llMenu.setLayoutParams(layoutParams);
    }

    /**
     * Clicks are dropped while this view is INVISIBLE or GONE. Otherwise the item and its adapter
     * position are passed on unchanged.
     */
    @Override
    public void onViewClick(BleMenuItem menuItem, int position) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (onMenuClickListener != null) {
            onMenuClickListener.onMenuClick(menuItem, position);
        }
    }

    public void isSingleDevice(boolean isSingleDevice) {
        this.isSingleDevice = isSingleDevice;
    }

    /**
     * Only types 25/26 forward touches, and only for position 2, which setDeviceType fills with
     * the Talk item. Down and up form a press-and-hold pair for the microphone.
     */
    @Override
    public void onViewTouchDown(int position) {
        if (onD4shDeviceHomeMenuTouchListener != null) {
            if ((deviceType == 25
                    || deviceType == 26) && position == 2) {
                onD4shDeviceHomeMenuTouchListener.onD4shDeviceHomeMenuMicroPhoneViewTouchDown();
            }
        }
    }

    @Override
    public void onViewTouchUp(int position) {
        if (onD4shDeviceHomeMenuTouchListener != null) {
            if ((deviceType == 25
                    || deviceType == 26) && position == 2) {
                onD4shDeviceHomeMenuTouchListener.onD4shDeviceHomeMenuMicroPhoneViewTouchUp();
            }
        }
    }

    public interface OnMenuClickListener {
        void onMenuClick(BleMenuItem menuItem, int position);
    }

    /**
     * Only the item at position changes and the others keep their state; an out-of-range position
     * changes nothing but still refreshes the list.
     */
    public void changeMenuBtnState(boolean checked, int position) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setSelected(checked);
            }
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Single-choice selection: with four items and position 1 the flags become false, true, false,
     * false. A position outside the list clears every item.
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

    public void changeAllMenuBtnState(boolean checked) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(checked);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Masks or unmasks every grid item and dims the AI control to match, so while masked both the
     * grid and the AI control are blocked.
     */
    public void changeAllMask(boolean hasMask) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setMask(hasMask);
        }
        setAiControl(hasMask);
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * The inverse of a single selection: only position stays unmasked. With four items and
     * position 0, items 1 to 3 become masked.
     */
    public void changeSingleMaskVisible(int position) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setMask(false);
            } else {
                data.get(i).setMask(true);
            }
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the loops above, this indexes directly, so a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public void changeMenuAniState(int position, boolean run) {
        BleMenuItem bleMenuItem = bleMenuAdapter.getData().get(position);
        bleMenuItem.setRun(run);
        bleMenuAdapter.notifyDataSetChanged();
    }

    public void changeAllMenuAniState(boolean run) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setRun(run);
        }
        bleMenuAdapter.notifyDataSetChanged();
    }

    /**
     * 设置首个按钮的文字内容
     */
    public void setFirstButtonText(String text) {
        // The mask is read from item 0 before the switch, so the list needs at least one item. The
        // item is rebuilt with the new text, its type's icons and the old mask; no other state of
        // the old item is copied. Types outside the switch only get a refresh.
        if (bleMenuAdapter != null && bleMenuAdapter.getData() != null) {
            boolean mask = bleMenuAdapter.getData().get(0).isMask();
            switch (deviceType) {
                case 7:
                    bleMenuAdapter.getData().set(0, new BleMenuItem(text,
                            R.drawable.t4_turn_on_off_icon, R.drawable.t4_turn_on_off_icon, mask));
                    break;
                case 9:
                    bleMenuAdapter.getData().set(0, new BleMenuItem(text,
                            R.drawable.feeder_now, R.drawable.stop_feeder, mask));
                    break;
                case 11:
                case 20:
                    bleMenuAdapter.getData().set(0, new BleMenuItem(text,
                            R.drawable.d4_feeder_now, R.drawable.d4_stop_feeder, mask));
                    break;
                case 25:
                case 26:
                    // For types 25/26 the feeding button sits at index 1 behind the AI item, so at
                    // least two items are required and the mask is read from index 1 instead.
                    if (bleMenuAdapter.getData().size() < 2) {
                        return;
                    }
                    mask = bleMenuAdapter.getData().get(1).isMask();
                    bleMenuAdapter.getData().set(1, new BleMenuItem(text,
                            R.drawable.d4sh_device_home_menu_view_add_meal_resource, R.drawable.d4sh_device_home_menu_view_add_meal_current_resource, mask));
                    break;
            }
            bleMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts only for type 15, an index inside the list and at least four items. So it can shrink
     * the list from 4 to 3 once, and the grid is rebuilt with 3 columns so the rest fill the row.
     */
    public void hideItem(int index) {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        if (index >= data.size()) {
            return;
        }
        if (deviceType != 15) {
            return;
        }

        if (data.size() <= 3) {
            return;
        }
        data.remove(index);
        bleMenuAdapter.notifyDataSetChanged();
        rvK2Menu.setLayoutManager(new GridLayoutManager(activity, data.size()));
    }

    /**
     * Only for type 15 with fewer than four items: the Deodorize_immediately entry goes back into
     * index 1, the slot it holds in the type 15 list. The grid then returns to 4 columns.
     */
    public void showItem() {
        ArrayList<BleMenuItem> data = bleMenuAdapter.getData();
        if (deviceType != 15) {
            return;
        }
        if (data.size() >= 4) {
            return;
        }
        data.add(1, new BleMenuItem(activity.getString(R.string.Deodorize_immediately),
                R.drawable.t4_deodorize_immediately_icon, R.drawable.t4_deodorize_immediately_icon, false));
        bleMenuAdapter.notifyDataSetChanged();
        rvK2Menu.setLayoutManager(new GridLayoutManager(activity, data.size()));
    }

    /**
     * getChildAt counts the views now attached to the RecyclerView, not adapter positions, so it
     * gives null before layout or past the last child.
     */
    public View getMenuView(int location) {
        return rvK2Menu.getChildAt(location);
    }

    /**
     * For type 15, four items give position 2 and three give position 1. If hideItem removed index
     * 1, both cases point at the Maintenance_mode entry. Every other type uses position 0.
     */
    public View getViewByPosition() {
        int location = 0;
        if (deviceType == 15) {
            location = rvK2Menu.getAdapter().getItemCount() == 4 ? 2 : 1;
        }
        RecyclerView.LayoutManager layoutManager = rvK2Menu.getLayoutManager();
        // Null is also returned when the position is not laid out, because findViewByPosition
        // returns null then.
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.findViewByPosition(location);
    }

    /**
     * Called only from the battery prompt that setDeviceType inflates for types 25/26.
     */
    public interface BatteryModeClickListener {
        void onBatteryModeClick();
    }

    /**
     * Fired only for position 2 of types 25/26, the Talk item, as a down/up pair.
     */
    public interface OnD4shDeviceHomeMenuTouchListener {

        void onD4shDeviceHomeMenuMicroPhoneViewTouchDown();

        void onD4shDeviceHomeMenuMicroPhoneViewTouchUp();
    }

}
