/*
 * Connects an inflated activity_w7h_night_not_disturb_setting tree to its binding. The first
 * constructor has mapBindings fill a 13-slot array, with the root in slot 0 and the twelve
 * id-bearing views in the slots listed in sViewsWithIds. The second constructor casts slots 1 to
 * 12 to their widget types and passes them in slot order to the superclass, keeping the root
 * LinearLayout itself. A single dirty bit then drives the rebind cycle: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it without changing
 * any view.
 */
package com.tordavia.oversea.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Binding for activity_w7h_night_not_disturb_setting. The layout has no variables or observable
 * fields, so binding only tracks a dirty flag.
 */
public class ActivityW7hNightNotDisturbSettingBindingImpl extends ActivityW7hNightNotDisturbSettingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views with ids take slots 1 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the alphabetical order of the id names; changing one means changing
        // the matching bindings index in the constructor.
        sViewsWithIds.put(R.id.cb_custom_time_period, 1);
        sViewsWithIds.put(R.id.ib_setting, 2);
        sViewsWithIds.put(R.id.ll_time_container, 3);
        sViewsWithIds.put(R.id.rl_custom_time_period, 4);
        sViewsWithIds.put(R.id.rv_light_time, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.toolbar_back, 7);
        sViewsWithIds.put(R.id.toolbar_title, 8);
        sViewsWithIds.put(R.id.tv_add_time, 9);
        sViewsWithIds.put(R.id.tv_custom_time_period, 10);
        sViewsWithIds.put(R.id.tv_setting, 11);
        sViewsWithIds.put(R.id.view_line_add, 12);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityW7hNightNotDisturbSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve entries of sViewsWithIds, so the highest slot, 12, still
        // fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivityW7hNightNotDisturbSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type declared for that id in the layout, or construction
        // fails with a ClassCastException; the arguments are positional, so their order must match
        // the superclass constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.jess.arms.widget.autolayout.AutoToolbar) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is only needed while mapBindings finds the views, so it is cleared
        // once all thirteen slots are filled.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the superclass has received all twelve views and the root is stored, so the
        // first rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and ignores the value, because the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever reports a need to rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
