/*
 * Connects the views of the intelligent detection layout to the fields of its abstract parent. A
 * static table places eight id-matched views in slots 1 to 8, mapBindings fills a nine-slot array
 * from the root, and the constructor casts each slot into the superclass field for it. Slot 0, the
 * root LinearLayout, has no id entry and is kept in mboundView0. The dirty flag only marks a
 * pending rebind: invalidateAll sets it and schedules one, and executeBindings clears it without
 * changing any view.
 */
package com.tordavia.oversea.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class ActivityW7hIntelligentDetectionBindingImpl extends ActivityW7hIntelligentDetectionBinding {

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_back, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.tv_edit, 4);
        sViewsWithIds.put(R.id.cb_pet_detection_prompt, 5);
        sViewsWithIds.put(R.id.line_pet_detection_prompt, 6);
        sViewsWithIds.put(R.id.ll_w7h_setting_drank_water_detection, 7);
        // The highest slot is 8, which matches the array size of 9 requested by the first
        // constructor.
        sViewsWithIds.put(R.id.cb_drank_water_detection, 8);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityW7hIntelligentDetectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityW7hIntelligentDetectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as _localFieldCount, which fits with onFieldChange returning false for every
        // field. Slot 8 comes first because the arguments follow the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.jess.arms.widget.autolayout.AutoToolbar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding before invalidateAll schedules the first rebind.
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
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flag only, so hasPendingBindings turns false. No view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
