/*
 * Maps the views of activity_t7lite_simple_settings into the binding and keeps a dirty flag, with
 * no variables to apply. The static table sViewsWithIds gives each of 23 view ids a slot, and
 * mapBindings fills a 24-entry array from the root by that table. The three-argument constructor
 * passes slots 1 to 23, each cast to its view type, up to the superclass, then keeps slot 0 as
 * mboundView0. invalidateAll, hasPendingBindings and executeBindings then share mDirtyFlags under
 * the instance lock.
 */
package com.tordavia.oversea.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Binding for activity_t7lite_simple_settings. The layout has no variables or observable fields, so
 * binding only tracks a dirty flag.
 */
public class ActivityT7liteSimpleSettingsBindingImpl extends ActivityT7liteSimpleSettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include layouts are declared, so mapBindings gets no included-layout table.
        sIncludes = null;
        // Slot 0 is the root; the views with ids take slots 1 to 23.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_clear_setting, 1);
        sViewsWithIds.put(R.id.cl_consume_setting, 2);
        sViewsWithIds.put(R.id.cl_remind, 3);
        sViewsWithIds.put(R.id.cl_toilet_setting, 4);
        sViewsWithIds.put(R.id.iv8, 5);
        sViewsWithIds.put(R.id.notify_root, 6);
        sViewsWithIds.put(R.id.remind_root, 7);
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.t7_clear_notify, 9);
        sViewsWithIds.put(R.id.t7_regular_oder_content, 10);
        sViewsWithIds.put(R.id.t7_sand_notify, 11);
        sViewsWithIds.put(R.id.t7_toilet_notify, 12);
        // For example, R.id.toolbar maps to slot 13, and the constructor casts bindings[13] to
        // AutoToolbar.
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.toolbar_back, 14);
        sViewsWithIds.put(R.id.tv1, 15);
        sViewsWithIds.put(R.id.tv2, 16);
        sViewsWithIds.put(R.id.tv3, 17);
        sViewsWithIds.put(R.id.tv32, 18);
        sViewsWithIds.put(R.id.tv8, 19);
        sViewsWithIds.put(R.id.tv_consume_setting, 20);
        sViewsWithIds.put(R.id.tv_edit, 21);
        sViewsWithIds.put(R.id.tv_title, 22);
        sViewsWithIds.put(R.id.tv_toilet_str, 23);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityT7liteSimpleSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 24 must stay one more than the highest slot in sViewsWithIds; otherwise a slot
        // would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public ActivityT7liteSimpleSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order, so the Nth view argument after the field count 0 is
        // bindings[N]. A view whose actual type differs from its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.jess.arms.widget.autolayout.AutoToolbar) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        // Slot 0 is never in sViewsWithIds; it is the root itself, which must be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so a rebind can only be requested once every view field is set.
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
            // Any non-zero flag counts as pending, including the all-ones starting value.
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
        // Always false: with a local field count of 0 there is no observed field whose change
        // could mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view in this layout takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
