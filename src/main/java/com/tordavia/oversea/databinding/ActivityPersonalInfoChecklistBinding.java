/*
 * Holds typed references to six views of activity_personal_info_checklist and offers the static
 * entry points that create or attach such a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_personal_info_checklist. The overloads
 * without a component fill in DataBindingUtil.getDefaultComponent(), and bind does the same for a
 * view that is already inflated. The concrete subclass supplies the six views through the
 * constructor.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Holds the views of the activity_personal_info_checklist layout, one final field per view with an
 * id. Each field is set once in the constructor and never reassigned.
 */
public abstract class ActivityPersonalInfoChecklistBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNetworkIdInfo;

  @NonNull
  public final LinearLayout llTimePeriod;

  @NonNull
  public final LinearLayout llUserBaseInfo;

  @NonNull
  public final LinearLayout llUserDeviceInfo;

  @NonNull
  public final LinearLayout llUserPropertyInfo;

  @NonNull
  public final TextView tvTimePeriod;

  /**
   * Parameters run in field-name order, not layout order. A subclass passes the mapped views by
   * position, so adding or removing a view means changing this list and every call to it together.
   */
  public ActivityPersonalInfoChecklistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llNetworkIdInfo, LinearLayout llTimePeriod,
      LinearLayout llUserBaseInfo, LinearLayout llUserDeviceInfo, LinearLayout llUserPropertyInfo,
      TextView tvTimePeriod) {
    // _localFieldCount is the number of observable fields the superclass tracks for change events;
    // the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.llNetworkIdInfo = llNetworkIdInfo;
    this.llTimePeriod = llTimePeriod;
    this.llUserBaseInfo = llUserBaseInfo;
    this.llUserDeviceInfo = llUserDeviceInfo;
    this.llUserPropertyInfo = llUserPropertyInfo;
    this.tvTimePeriod = tvTimePeriod;
  }

  @NonNull
  public static ActivityPersonalInfoChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; otherwise
    // root, if given, only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalInfoChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalInfoChecklistBinding>inflateInternal(inflater, R.layout.activity_personal_info_checklist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersonalInfoChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root element's layout_ attributes get no layout params until the
    // view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPersonalInfoChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalInfoChecklistBinding>inflateInternal(inflater, R.layout.activity_personal_info_checklist, null, false, component);
  }

  public static ActivityPersonalInfoChecklistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalInfoChecklistBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_personal_info_checklist, because the result
    // is cast to this type.
    return (ActivityPersonalInfoChecklistBinding)bind(component, view, R.layout.activity_personal_info_checklist);
  }
}
