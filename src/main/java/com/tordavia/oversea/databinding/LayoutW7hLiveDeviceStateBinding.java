/*
 * Exposes the seventeen views of layout_w7h_live_device_state as fields, together with the static
 * ways to obtain a binding. The fields are nine ImageViews, four RelativeLayouts and four
 * TextViews. The inflate overloads end in inflateInternal with
 * R.layout.layout_w7h_live_device_state, and the bind overloads end in the base class bind with
 * that id. Those without a component argument pass DataBindingUtil.getDefaultComponent().
 * LayoutW7hLiveDeviceStateBindingImpl locates the views and calls the constructor.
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
 * Holds the views of the layout_w7h_live_device_state layout, one final field per view with an id.
 * Each field is set once in the constructor and never reassigned.
 */
public abstract class LayoutW7hLiveDeviceStateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCleanWaterBox;

  @NonNull
  public final ImageView ivCleanWaterError;

  @NonNull
  public final ImageView ivDirtyWaterBox;

  @NonNull
  public final ImageView ivDirtyWaterError;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivMainDeviceState;

  @NonNull
  public final ImageView ivPumpError;

  @NonNull
  public final ImageView ivSaveWaterError;

  @NonNull
  public final ImageView ivTemperature;

  @NonNull
  public final RelativeLayout rlCleanWaterBox;

  @NonNull
  public final RelativeLayout rlDirtyWaterBox;

  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final RelativeLayout rlTemperature;

  @NonNull
  public final TextView tvCleanWaterBox;

  @NonNull
  public final TextView tvDirtyWaterBox;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvTemperature;

  /**
   * Parameters are grouped by class, ImageViews then RelativeLayouts then TextViews, and sorted by
   * name within each group. This is not the slot order used by
   * LayoutW7hLiveDeviceStateBindingImpl: ivMainDeviceState, sixth here, receives slot 1, and
   * ivCleanWaterBox, first here, receives slot 7. Swapping two arguments of the same class still
   * compiles but wires the wrong view to a field.
   */
  public LayoutW7hLiveDeviceStateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCleanWaterBox, ImageView ivCleanWaterError,
      ImageView ivDirtyWaterBox, ImageView ivDirtyWaterError, ImageView ivFilter,
      ImageView ivMainDeviceState, ImageView ivPumpError, ImageView ivSaveWaterError,
      ImageView ivTemperature, RelativeLayout rlCleanWaterBox, RelativeLayout rlDirtyWaterBox,
      RelativeLayout rlFilter, RelativeLayout rlTemperature, TextView tvCleanWaterBox,
      TextView tvDirtyWaterBox, TextView tvFilter, TextView tvTemperature) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCleanWaterBox = ivCleanWaterBox;
    this.ivCleanWaterError = ivCleanWaterError;
    this.ivDirtyWaterBox = ivDirtyWaterBox;
    this.ivDirtyWaterError = ivDirtyWaterError;
    this.ivFilter = ivFilter;
    this.ivMainDeviceState = ivMainDeviceState;
    this.ivPumpError = ivPumpError;
    this.ivSaveWaterError = ivSaveWaterError;
    this.ivTemperature = ivTemperature;
    this.rlCleanWaterBox = rlCleanWaterBox;
    this.rlDirtyWaterBox = rlDirtyWaterBox;
    this.rlFilter = rlFilter;
    this.rlTemperature = rlTemperature;
    this.tvCleanWaterBox = tvCleanWaterBox;
    this.tvDirtyWaterBox = tvDirtyWaterBox;
    this.tvFilter = tvFilter;
    this.tvTemperature = tvTemperature;
  }

  @NonNull
  public static LayoutW7hLiveDeviceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root provides only layout parameters and
    // the inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutW7hLiveDeviceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for its root, typed as
    // this class.
    return ViewDataBinding.<LayoutW7hLiveDeviceStateBinding>inflateInternal(inflater, R.layout.layout_w7h_live_device_state, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutW7hLiveDeviceStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutW7hLiveDeviceStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root stays detached.
    return ViewDataBinding.<LayoutW7hLiveDeviceStateBinding>inflateInternal(inflater, R.layout.layout_w7h_live_device_state, null, false, component);
  }

  public static LayoutW7hLiveDeviceStateBinding bind(@NonNull View view) {
    // Takes the same route as the deprecated overload, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutW7hLiveDeviceStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from layout_w7h_live_device_state, because the result is
    // cast to this type.
    return (LayoutW7hLiveDeviceStateBinding)bind(component, view, R.layout.layout_w7h_live_device_state);
  }
}
