/*
 * Dagger factory that produces VirtualT6ShitPresenter instances from five providers. get first
 * calls the constructor with a model and view, then assigns the error handler, Application and
 * AppManager through the members injector's static setters. Each get call pulls new values from
 * all five providers, so sharing depends entirely on how those providers are scoped.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6ShitContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualT6ShitPresenter_Factory implements Factory<VirtualT6ShitPresenter> {
  /**
   * Model and view providers feed the constructor.
   */
  public final Provider<VirtualT6ShitContract.Model> modelProvider;

  public final Provider<VirtualT6ShitContract.View> rootViewProvider;

  /**
   * These three providers feed the public fields set after the constructor returns.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public VirtualT6ShitPresenter_Factory(Provider<VirtualT6ShitContract.Model> modelProvider,
      Provider<VirtualT6ShitContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public VirtualT6ShitPresenter get() {
    // The instance must exist before its fields can be set, so construction precedes the three
    // setter calls.
    VirtualT6ShitPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    VirtualT6ShitPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    VirtualT6ShitPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    VirtualT6ShitPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Just wraps the providers; no provider is asked for a value here.
   */
  public static VirtualT6ShitPresenter_Factory create(
      Provider<VirtualT6ShitContract.Model> modelProvider,
      Provider<VirtualT6ShitContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualT6ShitPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter whose three injected fields are still null, for callers that set them
   * separately.
   */
  public static VirtualT6ShitPresenter newInstance(VirtualT6ShitContract.Model model,
      VirtualT6ShitContract.View rootView) {
    return new VirtualT6ShitPresenter(model, rootView);
  }
}
