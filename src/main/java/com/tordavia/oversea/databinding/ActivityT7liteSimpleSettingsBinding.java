/*
 * Gives typed access to the views of the activity_t7lite_simple_settings layout, and provides the
 * static factories that create the binding. The layout contains a ScrollView, an AutoToolbar, four
 * ConstraintLayout sections, two LinearLayout containers, and several text and image views. The
 * inflate overloads hand the layout id to ViewDataBinding.inflateInternal, and bind wraps an
 * existing tree through the base bind. In both cases a subclass constructor supplies the views,
 * which are stored once in final fields. The overloads without a component argument fill in
 * DataBindingUtil's default component before delegating to their deprecated counterparts.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.oversea.R;

/**
 * Abstract: a subclass locates the views and runs the rebind cycle, while this type keeps only the
 * view references and the factories.
 */
public abstract class ActivityT7liteSimpleSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clClearSetting;

  @NonNull
  public final ConstraintLayout clConsumeSetting;

  @NonNull
  public final ConstraintLayout clRemind;

  @NonNull
  public final ConstraintLayout clToiletSetting;

  @NonNull
  public final ImageView iv8;

  @NonNull
  public final LinearLayout notifyRoot;

  @NonNull
  public final LinearLayout remindRoot;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView t7ClearNotify;

  @NonNull
  public final TextView t7RegularOderContent;

  @NonNull
  public final ImageView t7SandNotify;

  @NonNull
  public final ImageView t7ToiletNotify;

  /**
   * Typed as AutoToolbar, so the matching view in the layout must be that class or a subclass, or
   * the cast a subclass makes when passing it in fails.
   */
  @NonNull
  public final AutoToolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv32;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tvConsumeSetting;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToiletStr;

  /**
   * The parameters follow the alphabetical field order. _localFieldCount tells the base class how
   * many observable fields to track. Each view must come from the same inflated tree, because the
   * fields are final and are set only here.
   */
  public ActivityT7liteSimpleSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clClearSetting, ConstraintLayout clConsumeSetting,
      ConstraintLayout clRemind, ConstraintLayout clToiletSetting, ImageView iv8,
      LinearLayout notifyRoot, LinearLayout remindRoot, ScrollView scrollView,
      ImageView t7ClearNotify, TextView t7RegularOderContent, ImageView t7SandNotify,
      ImageView t7ToiletNotify, AutoToolbar toolbar, ImageView toolbarBack, TextView tv1,
      TextView tv2, TextView tv3, TextView tv32, TextView tv8, TextView tvConsumeSetting,
      TextView tvEdit, TextView tvTitle, TextView tvToiletStr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clClearSetting = clClearSetting;
    this.clConsumeSetting = clConsumeSetting;
    this.clRemind = clRemind;
    this.clToiletSetting = clToiletSetting;
    this.iv8 = iv8;
    this.notifyRoot = notifyRoot;
    this.remindRoot = remindRoot;
    this.scrollView = scrollView;
    this.t7ClearNotify = t7ClearNotify;
    this.t7RegularOderContent = t7RegularOderContent;
    this.t7SandNotify = t7SandNotify;
    this.t7ToiletNotify = t7ToiletNotify;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv32 = tv32;
    this.tv8 = tv8;
    this.tvConsumeSetting = tvConsumeSetting;
    this.tvEdit = tvEdit;
    this.tvTitle = tvTitle;
    this.tvToiletStr = tvToiletStr;
  }

  @NonNull
  public static ActivityT7liteSimpleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityT7liteSimpleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; false uses root only to build layout parameters
    // for the new root view.
    return ViewDataBinding.<ActivityT7liteSimpleSettingsBinding>inflateInternal(inflater, R.layout.activity_t7lite_simple_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityT7liteSimpleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityT7liteSimpleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the caller decides where the returned root goes,
    // and it carries no parent layout parameters.
    return ViewDataBinding.<ActivityT7liteSimpleSettingsBinding>inflateInternal(inflater, R.layout.activity_t7lite_simple_settings, null, false, component);
  }

  public static ActivityT7liteSimpleSettingsBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityT7liteSimpleSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a tree inflated from activity_t7lite_simple_settings. The cast
    // relies on that layout id yielding this binding type.
    return (ActivityT7liteSimpleSettingsBinding)bind(component, view, R.layout.activity_t7lite_simple_settings);
  }
}
