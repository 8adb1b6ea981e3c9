/*
 * Declares the eight views of activity_theme_setting that have ids, plus static entry points that
 * create or find the binding. Each inflate variant inflates the layout through inflateInternal,
 * and the bind variants cast the binding found for an existing view. The overloads without a
 * component pass DataBindingUtil's default component. The view references arrive only through the
 * constructor, which ActivityThemeSettingBindingImpl fills from its mapped slots.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Holds the views of the activity_theme_setting layout, one final field per view with an id. Each
 * field is set once in the constructor and never reassigned.
 */
public abstract class ActivityThemeSettingBinding extends ViewDataBinding {
  /**
   * Filled from slot 1, keyed by R.id.ib_back in ActivityThemeSettingBindingImpl.
   */
  @NonNull
  public final ImageButton ibBack;

  /**
   * ivDarkMode, ivFollowPager and ivLightMode come from slots 8, 4 and 6, and their LinearLayout
   * counterparts below come from slots 7, 3 and 5.
   */
  @NonNull
  public final ImageView ivDarkMode;

  @NonNull
  public final ImageView ivFollowPager;

  @NonNull
  public final ImageView ivLightMode;

  @NonNull
  public final LinearLayout llDarkMode;

  @NonNull
  public final LinearLayout llFollowPager;

  @NonNull
  public final LinearLayout llLightMode;

  @NonNull
  public final TextView tvSendMessage;

  public ActivityThemeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibBack, ImageView ivDarkMode, ImageView ivFollowPager, ImageView ivLightMode,
      LinearLayout llDarkMode, LinearLayout llFollowPager, LinearLayout llLightMode,
      TextView tvSendMessage) {
    // The local field count goes to the base class before any view field is assigned; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ibBack = ibBack;
    this.ivDarkMode = ivDarkMode;
    this.ivFollowPager = ivFollowPager;
    this.ivLightMode = ivLightMode;
    this.llDarkMode = llDarkMode;
    this.llFollowPager = llFollowPager;
    this.llLightMode = llLightMode;
    this.tvSendMessage = tvSendMessage;
  }

  @NonNull
  public static ActivityThemeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; only the component is filled in
    // here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityThemeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityThemeSettingBinding>inflateInternal(inflater, R.layout.activity_theme_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityThemeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityThemeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is not attached and no parent's layout parameters are
    // applied to its root.
    return ViewDataBinding.<ActivityThemeSettingBinding>inflateInternal(inflater, R.layout.activity_theme_setting, null, false, component);
  }

  public static ActivityThemeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityThemeSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_theme_setting, because the result is cast to
    // this type.
    return (ActivityThemeSettingBinding)bind(component, view, R.layout.activity_theme_setting);
  }
}
