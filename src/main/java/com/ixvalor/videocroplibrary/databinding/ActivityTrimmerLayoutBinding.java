/*
 * Declares the binding for activity_trimmer_layout, holding its VideoTrimmerView as trimmerView.
 * Each static factory ends in ViewDataBinding.inflateInternal or bind with that layout id. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(), and the
 * concrete subclass supplies the view through the constructor.
 */
package com.ixvalor.videocroplibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvalor.videocroplibrary.widget.VideoTrimmerView;

public abstract class ActivityTrimmerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final VideoTrimmerView trimmerView;

  public ActivityTrimmerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoTrimmerView trimmerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trimmerView = trimmerView;
  }

  @NonNull
  public static ActivityTrimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater.inflate, attachToRoot true adds the inflated layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTrimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTrimmerLayoutBinding>inflateInternal(inflater, com.ixvalor.videocroplibrary.R.layout.activity_trimmer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrimmerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTrimmerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityTrimmerLayoutBinding>inflateInternal(inflater, com.ixvalor.videocroplibrary.R.layout.activity_trimmer_layout, null, false, component);
  }

  public static ActivityTrimmerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrimmerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry this layout's tag: the mapper's getDataBinder throws
    // IllegalArgumentException on a different tag and RuntimeException on none.
    return (ActivityTrimmerLayoutBinding)bind(component, view, com.ixvalor.videocroplibrary.R.layout.activity_trimmer_layout);
  }
}
