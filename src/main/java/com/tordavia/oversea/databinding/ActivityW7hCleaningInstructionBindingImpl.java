/*
 * Concrete binding for activity_w7h_cleaning_instruction. The static id-to-slot table tells
 * mapBindings where to store each of the five id-bearing TextViews, and the constructor casts
 * those slots into the base class fields. Afterwards the root is tagged with this binding and
 * marked dirty. mDirtyFlags, guarded by the object's monitor, is the only state the rebind methods
 * share, and executeBindings just resets it since nothing is written to the views.
 */
package com.tordavia.oversea.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Binding for activity_w7h_cleaning_instruction. The layout has no variables or observable fields,
 * so binding only tracks a dirty flag.
 */
public class ActivityW7hCleaningInstructionBindingImpl extends ActivityW7hCleaningInstructionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views with ids take slots 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_waste_water_tank, 1);
        sViewsWithIds.put(R.id.tv_fill_water_pump, 2);
        sViewsWithIds.put(R.id.tv_circulating_water_pump, 3);
        sViewsWithIds.put(R.id.tv_wipe_camera, 4);
        sViewsWithIds.put(R.id.tv_water_purification_tank, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityW7hCleaningInstructionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 for the root LinearLayout plus one per id in sViewsWithIds, so the
        // highest slot put in the table, 5, must stay below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityW7hCleaningInstructionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order: bindings[3], found via
        // tv_circulating_water_pump, becomes tvCirculatingWaterPump, while bindings[1], found via
        // tv_waste_water_tank, is the third argument.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Reports success for any variableId without keeping the value, since the layout declares
        // no variables to set.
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
