/*
 * Builds ShareDevicePresenter objects. get() takes a model and a view from their providers, calls
 * the constructor, then writes the three injected fields through the static setters of
 * ShareDevicePresenter_MembersInjector. create wraps five providers in a factory. newInstance
 * calls only the constructor and leaves the injected fields null.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.home.contract.ShareDeviceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ShareDevicePresenter_Factory implements Factory<ShareDevicePresenter> {
  public final Provider<ShareDeviceContract.Model> modelProvider;

  public final Provider<ShareDeviceContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ShareDevicePresenter_Factory(
      Provider<ShareDeviceContract.Model> modelProvider,
      Provider<ShareDeviceContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public ShareDevicePresenter get() {
    // Construction comes first so the fields are written on a finished object. Every get() builds
    // a new presenter and asks each of the five providers again.
    ShareDevicePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    ShareDevicePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ShareDevicePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ShareDevicePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // The returned presenter still has no context; initParam must be called on it before any
    // settings request.
    return instance;
  }

  public static ShareDevicePresenter_Factory create(
      Provider<ShareDeviceContract.Model> modelProvider,
      Provider<ShareDeviceContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ShareDevicePresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Skips field injection, so a caller using this directly must set mErrorHandler, mApplication
   * and mAppManager before starting any request.
   */
  public static ShareDevicePresenter newInstance(ShareDeviceContract.Model model,
      ShareDeviceContract.View rootView) {
    return new ShareDevicePresenter(model, rootView);
  }
}
