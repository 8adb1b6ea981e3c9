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
 * Binding of the layout_d4sh_live_view layout. No view of it has an id that the code reads, so the
 * binding holds only its root (getRoot).
 */
public abstract class LayoutD4shLiveViewBinding extends ViewDataBinding {
  public LayoutD4shLiveViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutD4shLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutD4shLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutD4shLiveViewBinding>inflateInternal(inflater, R.layout.layout_d4sh_live_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutD4shLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutD4shLiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutD4shLiveViewBinding>inflateInternal(inflater, R.layout.layout_d4sh_live_view, null, false, component);
  }

  public static LayoutD4shLiveViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutD4shLiveViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from layout_d4sh_live_view, because the result is cast to
    // this type.
    return (LayoutD4shLiveViewBinding)bind(component, view, R.layout.layout_d4sh_live_view);
  }
}
