/*
 * Exposes the views of layout_d4sh_live_device_state as eleven public final fields, grouped as
 * image views, relative layouts and text views, plus static inflate and bind helpers. The helpers
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones. Those
 * call ViewDataBinding.inflateInternal or bind with R.layout.layout_d4sh_live_device_state.
 * Because this class is abstract, a binding created that way gets its views from a subclass's
 * constructor call.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Holds the views of the layout_d4sh_live_device_state layout, one final field per view with an id.
 * Each field is set once in the constructor and never reassigned.
 */
public abstract class LayoutD4shLiveDeviceStateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCenterDeviceStateAniIcon;

  @NonNull
  public final ImageView ivDeviceState;

  @NonNull
  public final ImageView ivFilterState;

  @NonNull
  public final ImageView ivFoodOne;

  @NonNull
  public final ImageView ivFoodTwo;

  @NonNull
  public final RelativeLayout rlFilterState;

  @NonNull
  public final RelativeLayout rlFoodOne;

  @NonNull
  public final RelativeLayout rlFoodTwo;

  @NonNull
  public final TextView tvFilterState;

  @NonNull
  public final TextView tvFoodOne;

  @NonNull
  public final TextView tvFoodTwo;

  /**
   * The eleven view arguments follow the field order above. Several share a type, so two
   * ImageViews or TextViews passed in swapped positions still compile and each is bound to the
   * other's field.
   */
  public LayoutD4shLiveDeviceStateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCenterDeviceStateAniIcon, ImageView ivDeviceState,
      ImageView ivFilterState, ImageView ivFoodOne, ImageView ivFoodTwo,
      RelativeLayout rlFilterState, RelativeLayout rlFoodOne, RelativeLayout rlFoodTwo,
      TextView tvFilterState, TextView tvFoodOne, TextView tvFoodTwo) {
    // Runs first, as Java requires, so the base class holds the root and local field count before
    // the view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCenterDeviceStateAniIcon = ivCenterDeviceStateAniIcon;
    this.ivDeviceState = ivDeviceState;
    this.ivFilterState = ivFilterState;
    this.ivFoodOne = ivFoodOne;
    this.ivFoodTwo = ivFoodTwo;
    this.rlFilterState = rlFilterState;
    this.rlFoodOne = rlFoodOne;
    this.rlFoodTwo = rlFoodTwo;
    this.tvFilterState = tvFilterState;
    this.tvFoodOne = tvFoodOne;
    this.tvFoodTwo = tvFoodTwo;
  }

  @NonNull
  public static LayoutD4shLiveDeviceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutD4shLiveDeviceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is not null it supplies layout parameters, and attachToRoot decides whether the
    // new tree is also added to it.
    return ViewDataBinding.<LayoutD4shLiveDeviceStateBinding>inflateInternal(inflater, R.layout.layout_d4sh_live_device_state, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutD4shLiveDeviceStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutD4shLiveDeviceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a container
    // itself.
    return ViewDataBinding.<LayoutD4shLiveDeviceStateBinding>inflateInternal(inflater, R.layout.layout_d4sh_live_device_state, null, false, component);
  }

  public static LayoutD4shLiveDeviceStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutD4shLiveDeviceStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from layout_d4sh_live_device_state, because the result is
    // cast to this type.
    return (LayoutD4shLiveDeviceStateBinding)bind(component, view, R.layout.layout_d4sh_live_device_state);
  }
}
