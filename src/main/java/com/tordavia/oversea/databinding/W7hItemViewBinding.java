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
 * Binding of the w7h_item_view layout. No view of it has an id that the code reads, so the binding
 * holds only its root (getRoot).
 */
public abstract class W7hItemViewBinding extends ViewDataBinding {
  public W7hItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static W7hItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static W7hItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<W7hItemViewBinding>inflateInternal(inflater, R.layout.w7h_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static W7hItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static W7hItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<W7hItemViewBinding>inflateInternal(inflater, R.layout.w7h_item_view, null, false, component);
  }

  public static W7hItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static W7hItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from w7h_item_view, because the result is cast to this
    // type.
    return (W7hItemViewBinding)bind(component, view, R.layout.w7h_item_view);
  }
}
