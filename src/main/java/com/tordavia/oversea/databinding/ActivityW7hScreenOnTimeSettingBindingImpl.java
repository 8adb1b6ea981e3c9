/*
 * Concrete binding for activity_w7h_screen_on_time_setting. It gathers the root LinearLayout and
 * fifteen identified views into a 16-slot array and forwards them to the parent's fields. With no
 * layout variables, its rebind work is limited to clearing the pending flag.
 */
package com.tordavia.oversea.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

public class ActivityW7hScreenOnTimeSettingBindingImpl extends ActivityW7hScreenOnTimeSettingBinding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots; slot 0 is kept for the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_back, 2);
        sViewsWithIds.put(R.id.ib_setting, 3);
        sViewsWithIds.put(R.id.tv_setting, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.rl_all_day, 6);
        sViewsWithIds.put(R.id.tv_all_day, 7);
        sViewsWithIds.put(R.id.tv_all_day_prompt, 8);
        sViewsWithIds.put(R.id.cb_all_day, 9);
        sViewsWithIds.put(R.id.rl_custom_time_period, 10);
        sViewsWithIds.put(R.id.tv_custom_time_period, 11);
        sViewsWithIds.put(R.id.cb_custom_time_period, 12);
        sViewsWithIds.put(R.id.view_line_add, 13);
        sViewsWithIds.put(R.id.rv_light_time, 14);
        sViewsWithIds.put(R.id.tv_add_time, 15);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    /**
     * The size 16 is the root plus the fifteen ids listed; mapBindings stores each matching view
     * under root at its mapped slot.
     */
    public ActivityW7hScreenOnTimeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public ActivityW7hScreenOnTimeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slots. For example, toolbar_title is
        // slot 5 and fills toolbarTitle, the ninth argument, while tv_setting is slot 4 and fills
        // tvSetting, the fourteenth. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.jess.arms.widget.autolayout.AutoToolbar) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[13]
            );
        // The cast requires the layout's root element to be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's inflation tag, then setRootTag stores this binding on root so it can
        // be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value is reported as pending by hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
     * Accepts every variableId without storing anything, since the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * No observable fields are registered, so no field change ever asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions, a rebind just zeroes the flags, which makes hasPendingBindings
        // return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
