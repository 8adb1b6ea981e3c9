/*
 * Gives typed access to the activity_w7h_device_language layout, exposing one RecyclerView as its
 * only view field. The constructor receives that view and stores it once. Inflate and bind
 * overloads without a component fetch DataBindingUtil's default one and forward to the deprecated
 * overloads. Those deprecated overloads call ViewDataBinding with
 * R.layout.activity_w7h_device_language.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.oversea.R;

/**
 * Holds the views of the activity_w7h_device_language layout, one final field per view with an id.
 * Each field is set once in the constructor and never reassigned.
 */
public abstract class ActivityW7hDeviceLanguageBinding extends ViewDataBinding {
  /**
   * Non-null once the binding exists; this class sets no adapter or layout manager on it, so
   * whoever uses the binding must supply them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public ActivityW7hDeviceLanguageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * attachToRoot decides whether the tree joins root now; when false, root only provides layout
   * parameters and can be null.
   */
  @NonNull
  public static ActivityW7hDeviceLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityW7hDeviceLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityW7hDeviceLanguageBinding>inflateInternal(inflater, R.layout.activity_w7h_device_language, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityW7hDeviceLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityW7hDeviceLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityW7hDeviceLanguageBinding>inflateInternal(inflater, R.layout.activity_w7h_device_language, null, false, component);
  }

  /**
   * Binds a tree inflated elsewhere, using the default component.
   */
  public static ActivityW7hDeviceLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityW7hDeviceLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_w7h_device_language, because the result is
    // cast to this type.
    return (ActivityW7hDeviceLanguageBinding)bind(component, view, R.layout.activity_w7h_device_language);
  }
}
