/*
 * Gives typed access to the views of the activity_sterilization layout, including a toolbar of
 * type AutoToolbar, and provides the static factories that inflate or bind that layout. Inflation
 * goes through ViewDataBinding.inflateInternal, and wrapping an existing tree goes through the
 * base bind. The ActivitySterilizationBindingImpl constructor fills the final fields once. The
 * overloads without a component argument substitute DataBindingUtil's default component and
 * delegate to the deprecated versions.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.oversea.R;

/**
 * ActivitySterilizationBindingImpl locates the views and keeps the rebind bookkeeping. This type
 * holds only the references and the factories.
 */
public abstract class ActivitySterilizationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ImageView progressImg;

  /**
   * Typed as AutoToolbar, so the view with id toolbar in the layout must be that class or a
   * subclass, or the cast in the ActivitySterilizationBindingImpl constructor fails.
   */
  @NonNull
  public final AutoToolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTopTip;

  @NonNull
  public final TextView tvWarn;

  /**
   * The parameters arrive in field order, which is alphabetical, not the order of the views in the
   * layout. _localFieldCount is the number of observable fields the base class tracks.
   */
  public ActivitySterilizationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTip, ImageView ivClose, FrameLayout progress,
      ImageView progressImg, AutoToolbar toolbar, ImageView toolbarBack, TextView toolbarTitle,
      TextView tvEdit, TextView tvState, TextView tvStop, TextView tvTime, TextView tvTopTip,
      TextView tvWarn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTip = clTip;
    this.ivClose = ivClose;
    this.progress = progress;
    this.progressImg = progressImg;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.tvEdit = tvEdit;
    this.tvState = tvState;
    this.tvStop = tvStop;
    this.tvTime = tvTime;
    this.tvTopTip = tvTopTip;
    this.tvWarn = tvWarn;
  }

  @NonNull
  public static ActivitySterilizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySterilizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; false uses root only to build layout
    // parameters.
    return ViewDataBinding.<ActivitySterilizationBinding>inflateInternal(inflater, R.layout.activity_sterilization, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySterilizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySterilizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<ActivitySterilizationBinding>inflateInternal(inflater, R.layout.activity_sterilization, null, false, component);
  }

  public static ActivitySterilizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySterilizationBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of a tree inflated from activity_sterilization. The cast relies on that
    // layout id yielding this binding type.
    return (ActivitySterilizationBinding)bind(component, view, R.layout.activity_sterilization);
  }
}
