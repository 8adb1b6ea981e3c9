/*
 * Declares the binding for video_select_layout, exposing seven of its views as final fields set
 * once in the constructor. The static inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.video_select_layout. The forms without a
 * component use DataBindingUtil.getDefaultComponent(), and VideoSelectLayoutBindingImpl finds the
 * views by id and passes them in.
 */
package com.ixvalor.videocroplibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvalor.videocroplibrary.features.camera.view.CameraPreviewLayout;

public abstract class VideoSelectLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cameraPreviewLy;

  @NonNull
  public final CameraPreviewLayout capturePreview;

  @NonNull
  public final ImageView mBtnBack;

  @NonNull
  public final TextView mOpenCameraPermission;

  @NonNull
  public final LinearLayout openCameraPermissionLy;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final GridView videoGridview;

  /**
   * Parameters follow the alphabetical order of the field names, not the layout's slot order, so a
   * subclass must place each view in its matching position; VideoSelectLayoutBindingImpl, for
   * instance, passes cameraPreviewLy first though it sits in slot 3.
   */
  public VideoSelectLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout cameraPreviewLy, CameraPreviewLayout capturePreview, ImageView mBtnBack,
      TextView mOpenCameraPermission, LinearLayout openCameraPermissionLy,
      RelativeLayout titleLayout, GridView videoGridview) {
    // _localFieldCount is the number of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreviewLy = cameraPreviewLy;
    this.capturePreview = capturePreview;
    this.mBtnBack = mBtnBack;
    this.mOpenCameraPermission = mOpenCameraPermission;
    this.openCameraPermissionLy = openCameraPermissionLy;
    this.titleLayout = titleLayout;
    this.videoGridview = videoGridview;
  }

  @NonNull
  public static VideoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; attachToRoot true adds the
    // inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoSelectLayoutBinding>inflateInternal(inflater, com.ixvalor.videocroplibrary.R.layout.video_select_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VideoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching.
    return ViewDataBinding.<VideoSelectLayoutBinding>inflateInternal(inflater, com.ixvalor.videocroplibrary.R.layout.video_select_layout, null, false, component);
  }

  public static VideoSelectLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoSelectLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the mapper returns a VideoSelectLayoutBinding, which requires
    // the view's tag to match video_select_layout.
    return (VideoSelectLayoutBinding)bind(component, view, com.ixvalor.videocroplibrary.R.layout.video_select_layout);
  }
}
