/*
 * Locates the activity_sign_up views once and implements the rebind cycle for a layout with no
 * variables or expressions. The constructor that takes a root view uses mapBindings to walk the
 * tree into a 25-slot array, placing each view by resource id through sViewsWithIds. The array
 * constructor then casts each slot and hands it to ActivitySignUpBinding. Rebind state lives in
 * mDirtyFlags, guarded by synchronizing on this: invalidateAll marks it dirty and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.tordavia.oversea.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

public class ActivitySignUpBindingImpl extends ActivitySignUpBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root,
     * read into mboundView0, so the ids use slots 1 to 24.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the view with id iv_back lands in bindings[1], which the array constructor
        // casts to ImageView and passes as ivBack.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.group_step1, 3);
        sViewsWithIds.put(R.id.tv_switch, 4);
        sViewsWithIds.put(R.id.et_sign_up, 5);
        sViewsWithIds.put(R.id.ib_clear, 6);
        sViewsWithIds.put(R.id.tv_line1, 7);
        sViewsWithIds.put(R.id.tv_send_code, 8);
        sViewsWithIds.put(R.id.check, 9);
        sViewsWithIds.put(R.id.tv_policy, 10);
        sViewsWithIds.put(R.id.group_step2, 11);
        sViewsWithIds.put(R.id.tv_switch2, 12);
        sViewsWithIds.put(R.id.et_sign_up2, 13);
        sViewsWithIds.put(R.id.tv_line2, 14);
        sViewsWithIds.put(R.id.tv_send_code2, 15);
        sViewsWithIds.put(R.id.group_step3, 16);
        sViewsWithIds.put(R.id.tv_switch3, 17);
        sViewsWithIds.put(R.id.et_password1, 18);
        sViewsWithIds.put(R.id.iv_eye1, 19);
        sViewsWithIds.put(R.id.tv_password_line1, 20);
        sViewsWithIds.put(R.id.et_password2, 21);
        sViewsWithIds.put(R.id.iv_eye2, 22);
        sViewsWithIds.put(R.id.tv_password_line2, 23);
        sViewsWithIds.put(R.id.tv_confirm, 24);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySignUpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array size: the root in slot 0 plus the 24 id-mapped slots. A smaller size
        // would leave no room for slot 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public ActivitySignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked. The cast arguments follow the
        // superclass parameter order, not slot order, so a change on either side needs a matching
        // change on the other; for example, check comes first, from slot 9.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout tag that marked this view as the root during mapping.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, which lets later lookups find the binding from its
        // view.
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings returns true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value. With no variables, one bit is enough to
                // record that a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings, after the lock has been released.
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
        // No observable fields are registered (the local field count is 0), so no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind: the layout has no expressions, so no view is
            // updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
