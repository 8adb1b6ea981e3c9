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
 * Binding of the window_w7h_simple layout. No view of it has an id that the code reads, so the
 * binding holds only its root (getRoot).
 */
public abstract class WindowW7hSimpleBinding extends ViewDataBinding {
  public WindowW7hSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static WindowW7hSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WindowW7hSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WindowW7hSimpleBinding>inflateInternal(inflater, R.layout.window_w7h_simple, root, attachToRoot, component);
  }

  @NonNull
  public static WindowW7hSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WindowW7hSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WindowW7hSimpleBinding>inflateInternal(inflater, R.layout.window_w7h_simple, null, false, component);
  }

  public static WindowW7hSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WindowW7hSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from window_w7h_simple, because the result is cast to this
    // type.
    return (WindowW7hSimpleBinding)bind(component, view, R.layout.window_w7h_simple);
  }
}
