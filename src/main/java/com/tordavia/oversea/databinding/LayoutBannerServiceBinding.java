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
 * Binding of the layout_banner_service layout. No view of it has an id that the code reads, so the
 * binding holds only its root (getRoot).
 */
public abstract class LayoutBannerServiceBinding extends ViewDataBinding {
  public LayoutBannerServiceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutBannerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBannerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBannerServiceBinding>inflateInternal(inflater, R.layout.layout_banner_service, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBannerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBannerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBannerServiceBinding>inflateInternal(inflater, R.layout.layout_banner_service, null, false, component);
  }

  public static LayoutBannerServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBannerServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from layout_banner_service, because the result is cast to
    // this type.
    return (LayoutBannerServiceBinding)bind(component, view, R.layout.layout_banner_service);
  }
}
