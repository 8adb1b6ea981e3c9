/*
 * Exposes the layout_bottom_slected_dialog views to callers through four public view fields and
 * static inflate and bind helpers. The inflate overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal with the layout id, and bind goes through ViewDataBinding.bind
 * the same way. The subclass in this package finds the views by id and passes them to the
 * constructor.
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

import com.tordavia.android.widget.WheelView;
import com.tordavia.oversea.R;

/**
 * Holds the views of the layout_bottom_slected_dialog layout, one final field per view with an id.
 * Each field is set once in the constructor and never reassigned.
 */
public abstract class LayoutBottomSlectedDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView wheelView;

  /**
   * The view arguments come in the order cancel, confirm, title, wheel, which differs from the
   * slot order the subclass uses, so it passes bindings[1], [3], [2], [4].
   */
  public LayoutBottomSlectedDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCancel, TextView tvConfirm, TextView tvTitle,
      WheelView wheelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.wheelView = wheelView;
  }

  @NonNull
  public static LayoutBottomSlectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBottomSlectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout parameters and the caller adds the
    // view itself.
    return ViewDataBinding.<LayoutBottomSlectedDialogBinding>inflateInternal(inflater, R.layout.layout_bottom_slected_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBottomSlectedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBottomSlectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the view gets no parent layout parameters.
    return ViewDataBinding.<LayoutBottomSlectedDialogBinding>inflateInternal(inflater, R.layout.layout_bottom_slected_dialog, null, false, component);
  }

  public static LayoutBottomSlectedDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomSlectedDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from layout_bottom_slected_dialog, because the result is
    // cast to this type.
    return (LayoutBottomSlectedDialogBinding)bind(component, view, R.layout.layout_bottom_slected_dialog);
  }
}
