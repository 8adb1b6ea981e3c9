/*
 * Gives static ways to inflate layout_device_language_item or bind an existing view of it, plus
 * the constructor its subclass calls. The inflate overloads end in inflateInternal with
 * R.layout.layout_device_language_item, and the bind overloads end in the base class bind with the
 * same id. Those without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Binding of the layout_device_language_item layout. No view of it has an id that the code reads,
 * so the binding holds only its root (getRoot).
 */
public abstract class LayoutDeviceLanguageItemBinding extends ViewDataBinding {
  /**
   * Passes no child views because the binding keeps none; LayoutDeviceLanguageItemBindingImpl
   * supplies 0 for _localFieldCount.
   */
  public LayoutDeviceLanguageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutDeviceLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root supplies only layout parameters and the
    // new view stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDeviceLanguageItemBinding>inflateInternal(inflater, R.layout.layout_device_language_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDeviceLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the inflated root is not attached to anything.
    return ViewDataBinding.<LayoutDeviceLanguageItemBinding>inflateInternal(inflater, R.layout.layout_device_language_item, null, false, component);
  }

  public static LayoutDeviceLanguageItemBinding bind(@NonNull View view) {
    // Routes through the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeviceLanguageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from layout_device_language_item, because the result is
    // cast to this type.
    return (LayoutDeviceLanguageItemBinding)bind(component, view, R.layout.layout_device_language_item);
  }
}
