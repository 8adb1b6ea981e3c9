/*
 * Exposes fifteen id-bearing views of the activity_w7h_consumables layout as public final fields:
 * an ImageView, a plain View, two LinearLayouts, a RelativeLayout and ten TextViews. The subclass
 * casts each one out of the mapped slot array and passes them all to the single constructor.
 * Inflate and bind helpers either take a component or fetch DataBindingUtil's default one. The
 * component-taking overloads are the ones that reach ViewDataBinding with
 * R.layout.activity_w7h_consumables.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Holds the views of the activity_w7h_consumables layout, one final field per view with an id. Each
 * field is set once in the constructor and never reassigned.
 */
public abstract class ActivityW7hConsumablesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivContent;

  /**
   * Typed only as View, so callers get no widget methods from it without a cast.
   */
  @NonNull
  public final View lineShopping;

  @NonNull
  public final LinearLayout llChangedRecord;

  @NonNull
  public final LinearLayout llShoppingRecord;

  @NonNull
  public final RelativeLayout rlState;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvChangedRecord;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentPrompt;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvReplaceGuide;

  @NonNull
  public final TextView tvSetNext;

  @NonNull
  public final TextView tvState;

  /**
   * Fifteen views in the order of their field names, which the subclass supplies from slots that
   * follow the layout instead; lineShopping comes from slot 13 and toolbarTitle from slot 1.
   */
  public ActivityW7hConsumablesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivContent, View lineShopping, LinearLayout llChangedRecord,
      LinearLayout llShoppingRecord, RelativeLayout rlState, TextView toolbarTitle, TextView tvBtn,
      TextView tvChangedRecord, TextView tvContent, TextView tvContentPrompt, TextView tvName,
      TextView tvRecord, TextView tvReplaceGuide, TextView tvSetNext, TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivContent = ivContent;
    this.lineShopping = lineShopping;
    this.llChangedRecord = llChangedRecord;
    this.llShoppingRecord = llShoppingRecord;
    this.rlState = rlState;
    this.toolbarTitle = toolbarTitle;
    this.tvBtn = tvBtn;
    this.tvChangedRecord = tvChangedRecord;
    this.tvContent = tvContent;
    this.tvContentPrompt = tvContentPrompt;
    this.tvName = tvName;
    this.tvRecord = tvRecord;
    this.tvReplaceGuide = tvReplaceGuide;
    this.tvSetNext = tvSetNext;
    this.tvState = tvState;
  }

  /**
   * attachToRoot true adds the new tree to root at once; false leaves root only as the source of
   * layout parameters, and then it may be null.
   */
  @NonNull
  public static ActivityW7hConsumablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityW7hConsumablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityW7hConsumablesBinding>inflateInternal(inflater, R.layout.activity_w7h_consumables, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityW7hConsumablesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parent-less inflation: the root receives no layout parameters from a container until the
   * caller adds it to one.
   */
  @Deprecated
  @NonNull
  public static ActivityW7hConsumablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityW7hConsumablesBinding>inflateInternal(inflater, R.layout.activity_w7h_consumables, null, false, component);
  }

  /**
   * Binds an already inflated view tree using the default component instead of inflating a new
   * one.
   */
  public static ActivityW7hConsumablesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityW7hConsumablesBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_w7h_consumables, because the result is cast
    // to this type.
    return (ActivityW7hConsumablesBinding)bind(component, view, R.layout.activity_w7h_consumables);
  }
}
