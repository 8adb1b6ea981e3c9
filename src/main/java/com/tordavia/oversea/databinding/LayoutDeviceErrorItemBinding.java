/*
 * Exposes the ImageView and two TextViews of layout_device_error_item and the static ways to
 * obtain a binding for it. Each inflate overload ends in inflateInternal with
 * R.layout.layout_device_error_item, and each bind overload ends in the base class bind with that
 * id. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 * LayoutDeviceErrorItemBindingImpl locates the three views and calls the constructor.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Holds the views of the layout_device_error_item layout, one final field per view with an id. Each
 * field is set once in the constructor and never reassigned.
 */
public abstract class LayoutDeviceErrorItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivWarn;

  @NonNull
  public final TextView tvErrorName;

  @NonNull
  public final TextView tvErrorPrompt;

  /**
   * Views come in the order ivWarn, tvErrorName, tvErrorPrompt, matching slots 1, 2 and 3 of
   * LayoutDeviceErrorItemBindingImpl. _localFieldCount sizes the base class's table of observed
   * fields.
   */
  public LayoutDeviceErrorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivWarn, TextView tvErrorName, TextView tvErrorPrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWarn = ivWarn;
    this.tvErrorName = tvErrorName;
    this.tvErrorPrompt = tvErrorPrompt;
  }

  @NonNull
  public static LayoutDeviceErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, root lends only its layout parameters and
    // the inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDeviceErrorItemBinding>inflateInternal(inflater, R.layout.layout_device_error_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDeviceErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is left unattached.
    return ViewDataBinding.<LayoutDeviceErrorItemBinding>inflateInternal(inflater, R.layout.layout_device_error_item, null, false, component);
  }

  public static LayoutDeviceErrorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeviceErrorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from layout_device_error_item, because the result is cast
    // to this type.
    return (LayoutDeviceErrorItemBinding)bind(component, view, R.layout.layout_device_error_item);
  }
}
