/*
 * Exposes the six views of activity_write_message that have ids: an EditText, an ImageButton, a
 * LinearLayout, a ProgressBar and two TextViews. The concrete subclass reads them from the
 * mapped-view array and passes them to the constructor in name order, not slot order. The static
 * inflate and bind overloads all reach inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_write_message. They use DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Holds the views of the activity_write_message layout, one final field per view with an id. Each
 * field is set once in the constructor and never reassigned.
 */
public abstract class ActivityWriteMessageBinding extends ViewDataBinding {
  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvLoadProgress;

  @NonNull
  public final TextView tvSendMessage;

  /**
   * The parameter order is etMessage, ibBack, llLoading, pbLoad, tvLoadProgress, tvSendMessage,
   * and the subclass must match it. For example, etMessage comes from slot 3 even though it is the
   * first view argument.
   */
  public ActivityWriteMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etMessage, ImageButton ibBack, LinearLayout llLoading, ProgressBar pbLoad,
      TextView tvLoadProgress, TextView tvSendMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMessage = etMessage;
    this.ibBack = ibBack;
    this.llLoading = llLoading;
    this.pbLoad = pbLoad;
    this.tvLoadProgress = tvLoadProgress;
    this.tvSendMessage = tvSendMessage;
  }

  @NonNull
  public static ActivityWriteMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWriteMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Loads R.layout.activity_write_message and, when attachToRoot is true, adds it to root.
    return ViewDataBinding.<ActivityWriteMessageBinding>inflateInternal(inflater, R.layout.activity_write_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWriteMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWriteMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root's layout_ attributes are not resolved until the root is
    // added to a container.
    return ViewDataBinding.<ActivityWriteMessageBinding>inflateInternal(inflater, R.layout.activity_write_message, null, false, component);
  }

  public static ActivityWriteMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWriteMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_write_message, because the result is cast to
    // this type.
    return (ActivityWriteMessageBinding)bind(component, view, R.layout.activity_write_message);
  }
}
