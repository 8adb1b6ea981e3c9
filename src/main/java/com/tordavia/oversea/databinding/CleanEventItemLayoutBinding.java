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
 * Binding of the clean_event_item_layout layout. No view of it has an id that the code reads, so
 * the binding holds only its root (getRoot).
 */
public abstract class CleanEventItemLayoutBinding extends ViewDataBinding {
  public CleanEventItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CleanEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CleanEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CleanEventItemLayoutBinding>inflateInternal(inflater, R.layout.clean_event_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CleanEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CleanEventItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CleanEventItemLayoutBinding>inflateInternal(inflater, R.layout.clean_event_item_layout, null, false, component);
  }

  public static CleanEventItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CleanEventItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from clean_event_item_layout, because the result is cast
    // to this type.
    return (CleanEventItemLayoutBinding)bind(component, view, R.layout.clean_event_item_layout);
  }
}
