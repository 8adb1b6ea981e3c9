/*
 * Gives typed inflate and bind entry points for the clean_event_header_layout layout. Inflation
 * goes through inflateInternal with R.layout.clean_event_header_layout. Binding an existing view
 * goes through ViewDataBinding.bind with the same id. When no component is passed,
 * DataBindingUtil.getDefaultComponent() is used.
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
 * Binding of the clean_event_header_layout layout. No view of it has an id that the code reads, so
 * the binding holds only its root (getRoot).
 */
public abstract class CleanEventHeaderLayoutBinding extends ViewDataBinding {
  /**
   * The concrete subclass calls this and passes 0 observable fields.
   */
  public CleanEventHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CleanEventHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so every inflate call ends in the deprecated form
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CleanEventHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CleanEventHeaderLayoutBinding>inflateInternal(inflater, R.layout.clean_event_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CleanEventHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CleanEventHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the view is created unattached.
    return ViewDataBinding.<CleanEventHeaderLayoutBinding>inflateInternal(inflater, R.layout.clean_event_header_layout, null, false, component);
  }

  public static CleanEventHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CleanEventHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from clean_event_header_layout, because the result is cast
    // to this type.
    return (CleanEventHeaderLayoutBinding)bind(component, view, R.layout.clean_event_header_layout);
  }
}
