/*
 * Creates the activity_pet_ai_instruction binding. The two-argument constructor walks the inflated
 * tree once and fills a fifteen-entry array: the root goes in slot 0, and each view listed in
 * sViewsWithIds goes in its own slot. The array constructor casts those entries into the fourteen
 * base-class fields and keeps the root ConstraintLayout as mboundView0. It then clears the root's
 * tag, stores this binding as the root tag and calls invalidateAll, so that a first, empty binding
 * pass is requested. mDirtyFlags is read and written only inside synchronized(this) blocks in the
 * methods shown.
 */
package com.tordavia.oversea.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Binding for activity_pet_ai_instruction. The layout has no variables or observable fields, so
 * binding only tracks a dirty flag.
 */
public class ActivityPetAiInstructionBindingImpl extends ActivityPetAiInstructionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views with ids take slots 1 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ib_back, 1);
        sViewsWithIds.put(R.id.nsv, 2);
        sViewsWithIds.put(R.id.cl_pet_info, 3);
        sViewsWithIds.put(R.id.iv_pet_avatar, 4);
        sViewsWithIds.put(R.id.tv_pet_name, 5);
        sViewsWithIds.put(R.id.tv_pet_time, 6);
        sViewsWithIds.put(R.id.tv_for_pet, 7);
        sViewsWithIds.put(R.id.tv_for_pet_str, 8);
        sViewsWithIds.put(R.id.tv_message, 9);
        sViewsWithIds.put(R.id.tv_edit_message, 10);
        sViewsWithIds.put(R.id.cl_pet_info_bottom, 11);
        sViewsWithIds.put(R.id.iv_pet_avatar2, 12);
        sViewsWithIds.put(R.id.tv_pet_name2, 13);
        sViewsWithIds.put(R.id.tv_pet_time2, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPetAiInstructionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root slot plus fourteen ids; raising a slot number in the table above to 15 or
        // more would index past this array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ActivityPetAiInstructionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument's index comes from the table above, in the base constructor's field order:
        // clPetInfo is bindings[3] because cl_pet_info maps to 3, and ibBack is bindings[1]. A
        // cast throws ClassCastException if the layout's view at that id changes type.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
            // Any set bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every id is accepted and dropped, since the layout declares no variables.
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
