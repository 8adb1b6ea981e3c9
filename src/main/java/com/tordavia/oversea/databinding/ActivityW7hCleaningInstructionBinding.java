/*
 * Exposes the five TextViews of the activity_w7h_cleaning_instruction layout as public final
 * fields, alongside inflate and bind factories for that layout. The subclass pulls each view out
 * of the mapped slot array and passes it to the constructor here. The factories without a
 * component argument supply DataBindingUtil's default component and forward to the deprecated
 * overloads, which call ViewDataBinding with R.layout.activity_w7h_cleaning_instruction.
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

import com.tordavia.oversea.R;

/**
 * Holds the views of the activity_w7h_cleaning_instruction layout, one final field per view with an
 * id. Each field is set once in the constructor and never reassigned.
 */
public abstract class ActivityW7hCleaningInstructionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCirculatingWaterPump;

  @NonNull
  public final TextView tvFillWaterPump;

  @NonNull
  public final TextView tvWasteWaterTank;

  @NonNull
  public final TextView tvWaterPurificationTank;

  @NonNull
  public final TextView tvWipeCamera;

  /**
   * Parameters arrive in the order of the field names, not of the layout: the subclass passes slot
   * 3 first as tvCirculatingWaterPump and slot 1 third as tvWasteWaterTank.
   */
  public ActivityW7hCleaningInstructionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCirculatingWaterPump, TextView tvFillWaterPump,
      TextView tvWasteWaterTank, TextView tvWaterPurificationTank, TextView tvWipeCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCirculatingWaterPump = tvCirculatingWaterPump;
    this.tvFillWaterPump = tvFillWaterPump;
    this.tvWasteWaterTank = tvWasteWaterTank;
    this.tvWaterPurificationTank = tvWaterPurificationTank;
    this.tvWipeCamera = tvWipeCamera;
  }

  @NonNull
  public static ActivityW7hCleaningInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends in one of the two deprecated overloads; the layout id fixed here
   * decides which concrete binding class the library creates.
   */
  @Deprecated
  @NonNull
  public static ActivityW7hCleaningInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityW7hCleaningInstructionBinding>inflateInternal(inflater, R.layout.activity_w7h_cleaning_instruction, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityW7hCleaningInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the inflated root gets no layout parameters until it is added to a
   * container.
   */
  @Deprecated
  @NonNull
  public static ActivityW7hCleaningInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityW7hCleaningInstructionBinding>inflateInternal(inflater, R.layout.activity_w7h_cleaning_instruction, null, false, component);
  }

  public static ActivityW7hCleaningInstructionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityW7hCleaningInstructionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_w7h_cleaning_instruction, because the result
    // is cast to this type.
    return (ActivityW7hCleaningInstructionBinding)bind(component, view, R.layout.activity_w7h_cleaning_instruction);
  }
}
