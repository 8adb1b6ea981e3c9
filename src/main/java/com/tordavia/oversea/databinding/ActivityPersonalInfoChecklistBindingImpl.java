/*
 * Builds the activity_personal_info_checklist binding by walking the inflated tree once and filing
 * each view by id into a seven-slot array. It passes six of the slots up to the base class and
 * keeps the root LinearLayout itself. Construction follows a fixed order: map, call super with the
 * views, clear the root tag, set the root tag to this binding, then invalidateAll to request the
 * first, empty binding pass. Dirty state lives in mDirtyFlags, guarded by this object's lock.
 */
package com.tordavia.oversea.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Binding for activity_personal_info_checklist. The layout has no variables or observable fields,
 * so binding only tracks a dirty flag.
 */
public class ActivityPersonalInfoChecklistBindingImpl extends ActivityPersonalInfoChecklistBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views with ids take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_time_period, 1);
        sViewsWithIds.put(R.id.tv_time_period, 2);
        sViewsWithIds.put(R.id.ll_user_base_info, 3);
        sViewsWithIds.put(R.id.ll_network_id_info, 4);
        sViewsWithIds.put(R.id.ll_user_device_info, 5);
        sViewsWithIds.put(R.id.ll_user_property_info, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityPersonalInfoChecklistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one root slot plus the six ids in sViewsWithIds, so the largest slot number put
        // there, 6, must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityPersonalInfoChecklistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, so each index is looked up in the
        // table above: llNetworkIdInfo is bindings[4] because ll_network_id_info maps to 4, and
        // tvTimePeriod is bindings[2].
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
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
