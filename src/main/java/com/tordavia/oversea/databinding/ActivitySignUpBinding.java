/*
 * Gives typed, field-level access to the views of the activity_sign_up layout, and provides the
 * static entry points that create such a binding. Callers either inflate the layout through one of
 * the inflate overloads, which pass the layout id to ViewDataBinding.inflateInternal, or wrap an
 * already inflated view tree with bind. In both cases the ActivitySignUpBindingImpl constructor
 * receives the matching views and stores them once in the final fields, so callers read the fields
 * instead of calling findViewById. The overloads without a component argument fill in
 * DataBindingUtil's default component and then delegate to their deprecated counterparts.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * ActivitySignUpBindingImpl finds the views and runs the rebind cycle. This type holds only the
 * view references and the factories.
 */
public abstract class ActivitySignUpBinding extends ViewDataBinding {
  @NonNull
  public final ImageView check;

  @NonNull
  public final EditText etPassword1;

  @NonNull
  public final EditText etPassword2;

  @NonNull
  public final EditText etSignUp;

  @NonNull
  public final EditText etSignUp2;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references at once, so a
   * caller can show or hide each block of referenced views with a single call.
   */
  @NonNull
  public final Group groupStep1;

  @NonNull
  public final Group groupStep2;

  @NonNull
  public final Group groupStep3;

  @NonNull
  public final ImageButton ibClear;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageButton ivEye1;

  @NonNull
  public final ImageButton ivEye2;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLine1;

  @NonNull
  public final TextView tvLine2;

  @NonNull
  public final TextView tvPasswordLine1;

  @NonNull
  public final TextView tvPasswordLine2;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvSendCode2;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvSwitch2;

  @NonNull
  public final TextView tvSwitch3;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields the base class tracks;
   * ActivitySignUpBindingImpl passes 0. The view parameters arrive in alphabetical field order,
   * not layout order. Each view must come from the same inflated tree, because the fields are
   * final and are set only here.
   */
  public ActivitySignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView check, EditText etPassword1, EditText etPassword2, EditText etSignUp,
      EditText etSignUp2, Group groupStep1, Group groupStep2, Group groupStep3,
      ImageButton ibClear, ImageView ivBack, ImageButton ivEye1, ImageButton ivEye2,
      TextView tvConfirm, TextView tvLine1, TextView tvLine2, TextView tvPasswordLine1,
      TextView tvPasswordLine2, TextView tvPolicy, TextView tvSendCode, TextView tvSendCode2,
      TextView tvSwitch, TextView tvSwitch2, TextView tvSwitch3, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.etSignUp = etSignUp;
    this.etSignUp2 = etSignUp2;
    this.groupStep1 = groupStep1;
    this.groupStep2 = groupStep2;
    this.groupStep3 = groupStep3;
    this.ibClear = ibClear;
    this.ivBack = ivBack;
    this.ivEye1 = ivEye1;
    this.ivEye2 = ivEye2;
    this.tvConfirm = tvConfirm;
    this.tvLine1 = tvLine1;
    this.tvLine2 = tvLine2;
    this.tvPasswordLine1 = tvPasswordLine1;
    this.tvPasswordLine2 = tvPasswordLine2;
    this.tvPolicy = tvPolicy;
    this.tvSendCode = tvSendCode;
    this.tvSendCode2 = tvSendCode2;
    this.tvSwitch = tvSwitch;
    this.tvSwitch2 = tvSwitch2;
    this.tvSwitch3 = tvSwitch3;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // the layout parameters for the new root view, following the usual LayoutInflater rule.
    return ViewDataBinding.<ActivitySignUpBinding>inflateInternal(inflater, R.layout.activity_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the returned root has no parent layout parameters,
    // and the caller decides where it goes.
    return ViewDataBinding.<ActivitySignUpBinding>inflateInternal(inflater, R.layout.activity_sign_up, null, false, component);
  }

  public static ActivitySignUpBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from activity_sign_up. The cast relies on that
    // layout id resolving to this binding type.
    return (ActivitySignUpBinding)bind(component, view, R.layout.activity_sign_up);
  }
}
