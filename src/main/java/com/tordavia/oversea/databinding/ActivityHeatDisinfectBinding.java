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
 * Binding of the activity_heat_disinfect layout. No view of it has an id that the code reads, so
 * the binding holds only its root (getRoot).
 */
public abstract class ActivityHeatDisinfectBinding extends ViewDataBinding {
  public ActivityHeatDisinfectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityHeatDisinfectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHeatDisinfectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHeatDisinfectBinding>inflateInternal(inflater, R.layout.activity_heat_disinfect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHeatDisinfectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHeatDisinfectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHeatDisinfectBinding>inflateInternal(inflater, R.layout.activity_heat_disinfect, null, false, component);
  }

  public static ActivityHeatDisinfectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHeatDisinfectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_heat_disinfect, because the result is cast
    // to this type.
    return (ActivityHeatDisinfectBinding)bind(component, view, R.layout.activity_heat_disinfect);
  }
}
