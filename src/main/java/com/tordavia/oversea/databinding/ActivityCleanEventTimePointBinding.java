/*
 * Exposes the RecyclerView and two TextViews of activity_clean_event_time_point as typed final
 * fields. It also provides factories that inflate that layout or bind an existing root. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent(), and every path ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. The subclass
 * receives the views from the mapped tree and passes them to the constructor.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.oversea.R;

/**
 * Holds the views of the activity_clean_event_time_point layout, one final field per view with an
 * id. Each field is set once in the constructor and never reassigned.
 */
public abstract class ActivityCleanEventTimePointBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvToiletTime;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvEventTitle;

  /**
   * Parameters follow the field order rvToiletTime, toolbarTitle, tvEventTitle, not the slot
   * numbers the subclass maps them from, so a caller must pass them in this order.
   */
  public ActivityCleanEventTimePointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvToiletTime, TextView toolbarTitle,
      TextView tvEventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvToiletTime = rvToiletTime;
    this.toolbarTitle = toolbarTitle;
    this.tvEventTitle = tvEventTitle;
  }

  @NonNull
  public static ActivityCleanEventTimePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; when false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCleanEventTimePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCleanEventTimePointBinding>inflateInternal(inflater, R.layout.activity_clean_event_time_point, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCleanEventTimePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCleanEventTimePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent.
    return ViewDataBinding.<ActivityCleanEventTimePointBinding>inflateInternal(inflater, R.layout.activity_clean_event_time_point, null, false, component);
  }

  public static ActivityCleanEventTimePointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCleanEventTimePointBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_clean_event_time_point, because the result
    // is cast to this type.
    return (ActivityCleanEventTimePointBinding)bind(component, view, R.layout.activity_clean_event_time_point);
  }
}
