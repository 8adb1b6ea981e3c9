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
 * Binding of the activity_w7h_oat_setting layout. No view of it has an id that the code reads, so
 * the binding holds only its root (getRoot).
 */
public abstract class ActivityW7hOatSettingBinding extends ViewDataBinding {
  public ActivityW7hOatSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityW7hOatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityW7hOatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityW7hOatSettingBinding>inflateInternal(inflater, R.layout.activity_w7h_oat_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityW7hOatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityW7hOatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityW7hOatSettingBinding>inflateInternal(inflater, R.layout.activity_w7h_oat_setting, null, false, component);
  }

  public static ActivityW7hOatSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityW7hOatSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_w7h_oat_setting, because the result is cast
    // to this type.
    return (ActivityW7hOatSettingBinding)bind(component, view, R.layout.activity_w7h_oat_setting);
  }
}
