/*
 * Exposes the three TextViews of layout_device_error_item2 and the static ways to obtain a binding
 * for it. Each inflate overload ends in inflateInternal with R.layout.layout_device_error_item2,
 * and the bind overloads end in the base class bind with that same id. The overloads that lack a
 * component argument pass DataBindingUtil.getDefaultComponent(). LayoutDeviceErrorItem2BindingImpl
 * finds the three views and calls the constructor.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Holds the views of the layout_device_error_item2 layout, one final field per view with an id.
 * Each field is set once in the constructor and never reassigned.
 */
public abstract class LayoutDeviceErrorItem2Binding extends ViewDataBinding {
  @NonNull
  public final TextView tvErrorName2;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvTwo;

  /**
   * Views are taken in the order tvErrorName2, tvOne, tvTwo, and LayoutDeviceErrorItem2BindingImpl
   * passes its slots 1, 2 and 3 in that order. _localFieldCount sizes the base class's table of
   * observed fields.
   */
  public LayoutDeviceErrorItem2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvErrorName2, TextView tvOne, TextView tvTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvErrorName2 = tvErrorName2;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
  }

  @NonNull
  public static LayoutDeviceErrorItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters and
    // the inflated view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceErrorItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDeviceErrorItem2Binding>inflateInternal(inflater, R.layout.layout_device_error_item2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDeviceErrorItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceErrorItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the inflated root is left unattached.
    return ViewDataBinding.<LayoutDeviceErrorItem2Binding>inflateInternal(inflater, R.layout.layout_device_error_item2, null, false, component);
  }

  public static LayoutDeviceErrorItem2Binding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeviceErrorItem2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from layout_device_error_item2, because the result is cast
    // to this type.
    return (LayoutDeviceErrorItem2Binding)bind(component, view, R.layout.layout_device_error_item2);
  }
}
