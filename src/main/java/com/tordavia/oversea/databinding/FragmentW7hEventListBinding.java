/*
 * Gives typed access to four views of fragment_w7h_event_list: a RelativeLayout, a RecyclerView, a
 * NestedScrollView and a TextView. The static inflate and bind methods build the concrete binding
 * for that layout, whose constructor call ends here and stores each view in a final field.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.oversea.R;

public abstract class FragmentW7hEventListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final NestedScrollView scEventEmpty;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The subclass must pass the views in this order; the base constructor first records the root
   * and sizes observer tracking from _localFieldCount.
   */
  public FragmentW7hEventListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlRoot, RecyclerView rvEventList, NestedScrollView scEventEmpty,
      TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRoot = rlRoot;
    this.rvEventList = rvEventList;
    this.scEventEmpty = scEventEmpty;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Uses the default component; with attachToRoot false the parent only supplies layout params,
   * and the caller adds the root view itself.
   */
  @NonNull
  public static FragmentW7hEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component; inflateInternal returns the binding registered
   * for R.layout.fragment_w7h_event_list.
   */
  @Deprecated
  @NonNull
  public static FragmentW7hEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentW7hEventListBinding>inflateInternal(inflater, R.layout.fragment_w7h_event_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no container layout params.
   */
  @NonNull
  public static FragmentW7hEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentW7hEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentW7hEventListBinding>inflateInternal(inflater, R.layout.fragment_w7h_event_list, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_w7h_event_list instead of inflating a new
   * one.
   */
  public static FragmentW7hEventListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view being the root of fragment_w7h_event_list as inflated from that
   * layout.
   */
  @Deprecated
  public static FragmentW7hEventListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentW7hEventListBinding)bind(component, view, R.layout.fragment_w7h_event_list);
  }
}
