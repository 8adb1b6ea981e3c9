/*
 * This concrete binding finds the views of activity_w7h_setting once, at construction, and hands
 * them to the abstract parent's constructor. A static table maps each view id to a slot in an
 * Object array, and mapBindings fills that array by walking the root view. The constructor then
 * passes the slots to the parent in field order and keeps slot 0, the root LinearLayout, for
 * itself. A single dirty flag is set by invalidateAll, reported by hasPendingBindings and cleared
 * by executeBindings, which writes to no view, while setVariable and onFieldChange change no
 * state.
 */
package com.tordavia.oversea.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class ActivityW7hSettingBindingImpl extends ActivityW7hSettingBinding  {

    /**
     * This is null, which tells mapBindings there are no included layouts to bind.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps an R.id value to the index in the bindings array where mapBindings stores the view that
     * carries that id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slots run from 1 to 83 with no gaps or repeats. Slot 0 is left for the root view,
        // which is why the array size passed to mapBindings is 84.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.toolbar goes to slot 1, and the constructor reads bindings[1] as the
        // AutoToolbar argument.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ib_back, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.tv_edit, 4);
        sViewsWithIds.put(R.id.scroll_w7h, 5);
        sViewsWithIds.put(R.id.rl_top_card, 6);
        sViewsWithIds.put(R.id.img_w7h_icon, 7);
        sViewsWithIds.put(R.id.ll_name, 8);
        sViewsWithIds.put(R.id.tv_w7h_name, 9);
        sViewsWithIds.put(R.id.img_w7h_name_edit, 10);
        sViewsWithIds.put(R.id.tv_w7h_state, 11);
        sViewsWithIds.put(R.id.tv_w7h_version, 12);
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.tv_w7h_mac, 14);
        sViewsWithIds.put(R.id.tv_w7h_mac_copy, 15);
        sViewsWithIds.put(R.id.tv_w7h_sn, 16);
        sViewsWithIds.put(R.id.tv_w7h_sn_copy, 17);
        sViewsWithIds.put(R.id.tv_tordavia_care_tag, 18);
        sViewsWithIds.put(R.id.ll_setting_ota, 19);
        sViewsWithIds.put(R.id.tv_update_top, 20);
        sViewsWithIds.put(R.id.tv_cloud_title, 21);
        sViewsWithIds.put(R.id.ll_cloud_service, 22);
        sViewsWithIds.put(R.id.tv_cloud_service, 23);
        sViewsWithIds.put(R.id.tv_camera_setting_title, 24);
        sViewsWithIds.put(R.id.ll_camera_setting, 25);
        sViewsWithIds.put(R.id.cb_camera_switch, 26);
        sViewsWithIds.put(R.id.ll_working_time, 27);
        sViewsWithIds.put(R.id.working_time_title, 28);
        sViewsWithIds.put(R.id.working_time_prompt, 29);
        sViewsWithIds.put(R.id.working_time_arrow, 30);
        sViewsWithIds.put(R.id.line_working_time, 31);
        sViewsWithIds.put(R.id.tv_base_setting, 32);
        sViewsWithIds.put(R.id.line_base_setting, 33);
        sViewsWithIds.put(R.id.tv_intelligent_detection, 34);
        sViewsWithIds.put(R.id.tv_auto_refill_setting, 35);
        sViewsWithIds.put(R.id.tv_drank_water_setting, 36);
        sViewsWithIds.put(R.id.tv_flush_setting, 37);
        sViewsWithIds.put(R.id.tv_voice_setting, 38);
        sViewsWithIds.put(R.id.currency_setting_line, 39);
        sViewsWithIds.put(R.id.w7h_setting_pet, 40);
        sViewsWithIds.put(R.id.w7h_weight, 41);
        sViewsWithIds.put(R.id.t3_weight_des, 42);
        sViewsWithIds.put(R.id.w7h_pet_weight, 43);
        sViewsWithIds.put(R.id.currency_setting_line1, 44);
        sViewsWithIds.put(R.id.ll_lock, 45);
        sViewsWithIds.put(R.id.w7h_child_lock, 46);
        sViewsWithIds.put(R.id.w7h_child_lock_des, 47);
        sViewsWithIds.put(R.id.cb_child_lock, 48);
        sViewsWithIds.put(R.id.cb_drink_water_map, 49);
        sViewsWithIds.put(R.id.cb_indicator_light, 50);
        sViewsWithIds.put(R.id.line_setting_light, 51);
        sViewsWithIds.put(R.id.ll_not_disturb, 52);
        sViewsWithIds.put(R.id.tv_light_time, 53);
        sViewsWithIds.put(R.id.w7h_setting_light_time_view, 54);
        sViewsWithIds.put(R.id.w7h_setting_light_time_prompt, 55);
        sViewsWithIds.put(R.id.w7h_setting_light_time, 56);
        sViewsWithIds.put(R.id.ll_device_language, 57);
        sViewsWithIds.put(R.id.tv_device_language, 58);
        sViewsWithIds.put(R.id.other_setting_line1, 59);
        sViewsWithIds.put(R.id.w7h_setting_card_option, 60);
        sViewsWithIds.put(R.id.w7h_intro, 61);
        sViewsWithIds.put(R.id.tv_clear_guide, 62);
        sViewsWithIds.put(R.id.deodoration_setting, 63);
        sViewsWithIds.put(R.id.ll_filter, 64);
        sViewsWithIds.put(R.id.tv_filter, 65);
        sViewsWithIds.put(R.id.tv_general_settings, 66);
        sViewsWithIds.put(R.id.ll_general_settings, 67);
        sViewsWithIds.put(R.id.w7h_share_view, 68);
        sViewsWithIds.put(R.id.w7h_share_state, 69);
        sViewsWithIds.put(R.id.currency_setting_line3, 70);
        sViewsWithIds.put(R.id.w7h_setting_notification, 71);
        sViewsWithIds.put(R.id.w7h_notification, 72);
        sViewsWithIds.put(R.id.tv_other_setting, 73);
        sViewsWithIds.put(R.id.ll_other_setting, 74);
        sViewsWithIds.put(R.id.w7h_setting_wifi, 75);
        sViewsWithIds.put(R.id.w7h_wifi_name, 76);
        sViewsWithIds.put(R.id.other_setting_line3, 77);
        sViewsWithIds.put(R.id.w7h_setting_ota, 78);
        sViewsWithIds.put(R.id.w7h_update, 79);
        sViewsWithIds.put(R.id.other_setting_line4, 80);
        sViewsWithIds.put(R.id.w7h_setting_privacy, 81);
        sViewsWithIds.put(R.id.tv_setting_privacy, 82);
        sViewsWithIds.put(R.id.tv_delete_device, 83);
    }
    /**
     * This is the root of the inflated layout, taken from slot 0; the parent class declares no
     * field for it.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityW7hSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and places each view whose id appears in sViewsWithIds into
        // its slot of a new 84-entry array. The result feeds the three-argument constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 84, sIncludes, sViewsWithIds));
    }
    public ActivityW7hSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is tracked, which matches
        // onFieldChange always returning false. Each argument must be the slot assigned to that
        // view's id above; for example, cbCameraSwitch reads bindings[26], the slot for
        // R.id.cb_camera_switch. A wrong index either throws ClassCastException or silently swaps
        // two views of the same type.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[26]
            , (android.widget.CheckBox) bindings[48]
            , (android.widget.CheckBox) bindings[49]
            , (android.widget.CheckBox) bindings[50]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[70]
            , (android.widget.TextView) bindings[63]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[51]
            , (android.view.View) bindings[31]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[74]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.view.View) bindings[59]
            , (android.view.View) bindings[77]
            , (android.view.View) bindings[80]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[42]
            , (com.jess.arms.widget.autolayout.AutoToolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[43]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[55]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[81]
            , (android.widget.LinearLayout) bindings[75]
            , (android.widget.TextView) bindings[69]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            );
        // The cast requires the layout root to be a LinearLayout, and any other root type throws
        // ClassCastException here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears any tag on the root view before the next line stores this binding as its tag.
        this.mboundView0.setTag(null);
        // Records this binding on root, so DataBindingUtil.getBinding called on that view returns
        // this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Resets the dirty flags to exactly 0x1, the only flag in use, instead of OR-ing a bit in, and
     * then asks ViewDataBinding to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind is called after the synchronized block ends, so the lock on this is not
        // held while it runs.
        requestRebind();
    }

    /**
     * Reports whether executeBindings still has to run, which is the case while any dirty bit is
     * set. For example, right after the constructor mDirtyFlags is 0x1 and this returns true; once
     * executeBindings has run it is 0 and this returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variableId and returns true without storing the value or touching the dirty
     * flags, so a call here never triggers a rebind.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always returns false, so no reported field change ever marks the binding dirty, which fits
     * the zero local field count passed to the parent.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flags, under the lock. It sets no text, visibility or listener, so the
     * content of every view comes from code that uses the fields directly.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
