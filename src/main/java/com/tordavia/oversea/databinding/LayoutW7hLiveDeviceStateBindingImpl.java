/*
 * Fills LayoutW7hLiveDeviceStateBinding from an inflated layout_w7h_live_device_state tree.
 * mapBindings collects the RelativeLayout root and seventeen id-bearing views into an
 * eighteen-slot array. The second constructor casts each slot, passes the seventeen children to
 * the parent in its parameter order and keeps the root. It ends by scheduling a rebind, which
 * executeBindings answers by only clearing the flag.
 */
package com.tordavia.oversea.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Binding for layout_w7h_live_device_state. The layout has no variables or observable fields, so
 * binding only tracks a dirty flag.
 */
public class LayoutW7hLiveDeviceStateBindingImpl extends LayoutW7hLiveDeviceStateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views with ids take slots 1 to 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_main_device_state, 1);
        sViewsWithIds.put(R.id.iv_dirty_water_error, 2);
        sViewsWithIds.put(R.id.iv_clean_water_error, 3);
        sViewsWithIds.put(R.id.iv_pump_error, 4);
        sViewsWithIds.put(R.id.iv_save_water_error, 5);
        sViewsWithIds.put(R.id.rl_clean_water_box, 6);
        sViewsWithIds.put(R.id.iv_clean_water_box, 7);
        sViewsWithIds.put(R.id.tv_clean_water_box, 8);
        sViewsWithIds.put(R.id.rl_dirty_water_box, 9);
        sViewsWithIds.put(R.id.iv_dirty_water_box, 10);
        sViewsWithIds.put(R.id.tv_dirty_water_box, 11);
        sViewsWithIds.put(R.id.rl_filter, 12);
        sViewsWithIds.put(R.id.iv_filter, 13);
        sViewsWithIds.put(R.id.tv_filter, 14);
        sViewsWithIds.put(R.id.rl_temperature, 15);
        sViewsWithIds.put(R.id.iv_temperature, 16);
        sViewsWithIds.put(R.id.tv_temperature, 17);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public LayoutW7hLiveDeviceStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is slot 0 for the root plus slots 1 to 17; a smaller length leaves no room for slot
        // 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public LayoutW7hLiveDeviceStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in parameter order, not slot order. bindings[7], the view under
        // R.id.iv_clean_water_box, is cast to ImageView and becomes ivCleanWaterBox. bindings[1],
        // under R.id.iv_main_device_state, becomes ivMainDeviceState, the sixth argument. A view
        // of another class under any id makes its cast throw ClassCastException. The 0 means no
        // observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the marker tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding returns it.
        setRootTag(root);
        // Runs last: mDirtyFlags falls from all ones to 1 and executeBindings is scheduled.
        invalidateAll();
    }

    /**
     * Sets the dirty bit under the lock that executeBindings also takes; requestRebind follows
     * once the lock is released.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
