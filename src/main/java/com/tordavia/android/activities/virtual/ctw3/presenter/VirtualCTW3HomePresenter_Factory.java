/*
 * Builds VirtualCTW3HomePresenter objects for Dagger in two stages: constructor arguments first,
 * then field injection. get() pulls the model and the view from their providers and passes them to
 * newInstance. It then fills the error handler, application and app manager fields through the
 * static helpers of VirtualCTW3HomePresenter_MembersInjector. The five providers are stored at
 * construction and queried again on every get() call.
 */
package com.tordavia.android.activities.virtual.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualCTW3HomePresenter_Factory implements Factory<VirtualCTW3HomePresenter> {
  public final Provider<VirtualCTW3HomeContract.Model> modelProvider;

  public final Provider<VirtualCTW3HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public VirtualCTW3HomePresenter_Factory(Provider<VirtualCTW3HomeContract.Model> modelProvider,
      Provider<VirtualCTW3HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public VirtualCTW3HomePresenter get() {
    // The presenter has to exist before its fields can be set, so construction comes first; every
    // get() call builds a new presenter object.
    VirtualCTW3HomePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    VirtualCTW3HomePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    VirtualCTW3HomePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    VirtualCTW3HomePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor, so callers can obtain a factory from
   * the five providers without using new.
   */
  public static VirtualCTW3HomePresenter_Factory create(
      Provider<VirtualCTW3HomeContract.Model> modelProvider,
      Provider<VirtualCTW3HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualCTW3HomePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Constructs a presenter from dependencies that are already resolved; its three injected fields
   * stay unset until a members injector fills them.
   */
  public static VirtualCTW3HomePresenter newInstance(VirtualCTW3HomeContract.Model model,
      VirtualCTW3HomeContract.View rootView) {
    return new VirtualCTW3HomePresenter(model, rootView);
  }
}
