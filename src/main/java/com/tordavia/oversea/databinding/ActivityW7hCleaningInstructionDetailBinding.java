/*
 * Exposes the views of activity_w7h_cleaning_instruction_detail that have ids, two ImageViews, a
 * LinearLayout and two TextViews, as public final fields set in the constructor. The subclass
 * finds each view in the mapped slot array and passes it in. Inflate overloads without a
 * component, and the one-argument bind, look up DataBindingUtil's default component and forward to
 * the deprecated overloads, which alone call into ViewDataBinding with this layout's id.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Holds the views of the activity_w7h_cleaning_instruction_detail layout, one final field per view
 * with an id. Each field is set once in the constructor and never reassigned.
 */
public abstract class ActivityW7hCleaningInstructionDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout layVideo;

  @NonNull
  public final TextView tvTipDesc;

  @NonNull
  public final TextView tvTipTitle;

  /**
   * Argument order follows the field names: slot 2 arrives first as ivGif, and slot 1 (lay_video)
   * arrives third as layVideo.
   */
  public ActivityW7hCleaningInstructionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivGif, ImageView ivLoading, LinearLayout layVideo,
      TextView tvTipDesc, TextView tvTipTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGif = ivGif;
    this.ivLoading = ivLoading;
    this.layVideo = layVideo;
    this.tvTipDesc = tvTipDesc;
    this.tvTipTitle = tvTipTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; the returned binding's root is
   * not added to it, and the caller must do so.
   */
  @NonNull
  public static ActivityW7hCleaningInstructionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityW7hCleaningInstructionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityW7hCleaningInstructionDetailBinding>inflateInternal(inflater, R.layout.activity_w7h_cleaning_instruction_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityW7hCleaningInstructionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityW7hCleaningInstructionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityW7hCleaningInstructionDetailBinding>inflateInternal(inflater, R.layout.activity_w7h_cleaning_instruction_detail, null, false, component);
  }

  /**
   * Wraps a tree that is already inflated instead of creating a new one; the default component is
   * looked up here.
   */
  public static ActivityW7hCleaningInstructionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityW7hCleaningInstructionDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_w7h_cleaning_instruction_detail, because the
    // result is cast to this type.
    return (ActivityW7hCleaningInstructionDetailBinding)bind(component, view, R.layout.activity_w7h_cleaning_instruction_detail);
  }
}
