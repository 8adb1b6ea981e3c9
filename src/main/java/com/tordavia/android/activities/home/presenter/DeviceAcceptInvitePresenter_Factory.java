package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.home.contract.DeviceAcceptInviteContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new presenter on every get(): constructor arguments first, then the three injected
 * fields.
 */
public final class DeviceAcceptInvitePresenter_Factory implements Factory<DeviceAcceptInvitePresenter> {
  public final Provider<DeviceAcceptInviteContract.Model> modelProvider;

  public final Provider<DeviceAcceptInviteContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public DeviceAcceptInvitePresenter_Factory(Provider<DeviceAcceptInviteContract.Model> modelProvider,
      Provider<DeviceAcceptInviteContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public DeviceAcceptInvitePresenter get() {
    // Until the three injections below run, mErrorHandler, mApplication and mAppManager are null,
    // so the constructor must not use them.
    DeviceAcceptInvitePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    DeviceAcceptInvitePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    DeviceAcceptInvitePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    DeviceAcceptInvitePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static DeviceAcceptInvitePresenter_Factory create(
      Provider<DeviceAcceptInviteContract.Model> modelProvider,
      Provider<DeviceAcceptInviteContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new DeviceAcceptInvitePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Creates the presenter without field injection; a caller must inject the fields itself before
   * any request runs.
   */
  public static DeviceAcceptInvitePresenter newInstance(DeviceAcceptInviteContract.Model model,
      DeviceAcceptInviteContract.View rootView) {
    return new DeviceAcceptInvitePresenter(model, rootView);
  }
}
