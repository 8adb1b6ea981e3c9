/*
 * Gives typed access to the single WebView of activity_captcha_web_view and offers static
 * factories that either inflate that layout or attach to an already inflated view. The inflate
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the overloads with
 * one, which all end in ViewDataBinding.inflateInternal. bind goes through ViewDataBinding.bind
 * the same way. A subclass supplies the WebView found in the tree to the constructor.
 */
package com.tordavia.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tordavia.oversea.R;

/**
 * Holds the views of the activity_captcha_web_view layout, one final field per view with an id.
 * Each field is set once in the constructor and never reassigned.
 */
public abstract class ActivityCaptchaWebViewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webview;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * ActivityCaptchaWebViewBindingImpl passes 0.
   */
  public ActivityCaptchaWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }

  @NonNull
  public static ActivityCaptchaWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated root is added to root; when false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCaptchaWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCaptchaWebViewBinding>inflateInternal(inflater, R.layout.activity_captcha_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCaptchaWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCaptchaWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is returned unattached and its layout
    // params are not resolved against any parent.
    return ViewDataBinding.<ActivityCaptchaWebViewBinding>inflateInternal(inflater, R.layout.activity_captcha_web_view, null, false, component);
  }

  public static ActivityCaptchaWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCaptchaWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_captcha_web_view, because the result is cast
    // to this type.
    return (ActivityCaptchaWebViewBinding)bind(component, view, R.layout.activity_captcha_web_view);
  }
}
