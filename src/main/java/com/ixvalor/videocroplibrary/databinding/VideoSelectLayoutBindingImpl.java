/*
 * Concrete binding for video_select_layout. sViewsWithIds gives each view with an id a slot from 1
 * to 7, and mapBindings fills an eight-slot array with those views plus the root LinearLayout in
 * slot 0. The constructor casts each slot to its type and passes it to the parent in field order.
 * With no variables, the binding state is just mDirtyFlags, raised by invalidateAll and cleared by
 * executeBindings.
 */
package com.ixvalor.videocroplibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoSelectLayoutBindingImpl extends VideoSelectLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the indices cast in the constructor; changing one without the
        // other hands a view to the wrong field or fails the cast.
        sViewsWithIds.put(com.ixvalor.videocroplibrary.R.id.title_layout, 1);
        sViewsWithIds.put(com.ixvalor.videocroplibrary.R.id.mBtnBack, 2);
        sViewsWithIds.put(com.ixvalor.videocroplibrary.R.id.cameraPreviewLy, 3);
        sViewsWithIds.put(com.ixvalor.videocroplibrary.R.id.capturePreview, 4);
        sViewsWithIds.put(com.ixvalor.videocroplibrary.R.id.openCameraPermissionLy, 5);
        sViewsWithIds.put(com.ixvalor.videocroplibrary.R.id.mOpenCameraPermission, 6);
        sViewsWithIds.put(com.ixvalor.videocroplibrary.R.id.video_gridview, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public VideoSelectLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 equals the root slot plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public VideoSelectLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, so slot 3 comes first, then 4, 2, 6, 5, 1 and
        // 7.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (com.ixvalor.videocroplibrary.features.camera.view.CameraPreviewLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.GridView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag after mapping; setRootTag then records this binding on the root.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
