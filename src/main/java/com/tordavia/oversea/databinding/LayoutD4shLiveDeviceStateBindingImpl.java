/*
 * Connects an inflated layout_d4sh_live_device_state tree to the fields of
 * LayoutD4shLiveDeviceStateBinding. The public constructor has mapBindings gather the root and
 * eleven id-bearing views into a twelve-slot array. The second constructor casts each slot, passes
 * the eleven child views to the parent and keeps the root. It ends by scheduling a rebind, which
 * executeBindings answers by only clearing the flag.
 */
package com.tordavia.oversea.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Binding for layout_d4sh_live_device_state. The layout has no variables or observable fields, so
 * binding only tracks a dirty flag.
 */
public class LayoutD4shLiveDeviceStateBindingImpl extends LayoutD4shLiveDeviceStateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views with ids take slots 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_device_state, 1);
        sViewsWithIds.put(R.id.iv_center_device_state_ani_icon, 2);
        sViewsWithIds.put(R.id.rl_filter_state, 3);
        sViewsWithIds.put(R.id.iv_filter_state, 4);
        sViewsWithIds.put(R.id.tv_filter_state, 5);
        sViewsWithIds.put(R.id.rl_food_one, 6);
        sViewsWithIds.put(R.id.iv_food_one, 7);
        sViewsWithIds.put(R.id.tv_food_one, 8);
        sViewsWithIds.put(R.id.rl_food_two, 9);
        sViewsWithIds.put(R.id.iv_food_two, 10);
        sViewsWithIds.put(R.id.tv_food_two, 11);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public LayoutD4shLiveDeviceStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: slot 0 for the root plus the eleven ids above, up to slot 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public LayoutD4shLiveDeviceStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. The first is
        // bindings[2], the view under R.id.iv_center_device_state_ani_icon, and the second is
        // bindings[1]. A view of another class under one of these ids makes its cast throw
        // ClassCastException. The 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding on that view returns it.
        setRootTag(root);
        // Runs last, once every field is set: it lowers mDirtyFlags from its all-ones start to 1
        // and schedules executeBindings.
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the same lock that executeBindings takes; requestRebind is
     * called after the lock is released.
     */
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

    /**
     * No variable is declared, so nothing is stored and any id and value, null included, gets
     * true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes to no view; clearing the flag is its only effect.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
