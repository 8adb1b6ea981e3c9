/*
 * Creates D4shSurplusAlarmPresenter instances on request. get() runs the constructor with the
 * model and view from two providers. It then uses the static setters of
 * D4shSurplusAlarmPresenter_MembersInjector to fill mErrorHandler, mApplication and mAppManager
 * from the other three providers. create wraps five providers in a new factory, and newInstance
 * exposes the bare constructor call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSurplusAlarmContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shSurplusAlarmPresenter_Factory implements Factory<D4shSurplusAlarmPresenter> {
  public final Provider<D4shSurplusAlarmContract.Model> modelProvider;

  public final Provider<D4shSurplusAlarmContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shSurplusAlarmPresenter_Factory(Provider<D4shSurplusAlarmContract.Model> modelProvider,
      Provider<D4shSurplusAlarmContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shSurplusAlarmPresenter get() {
    // The presenter has to exist before its fields can be set, so construction precedes the three
    // setter calls; a new presenter is built on every get().
    D4shSurplusAlarmPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shSurplusAlarmPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shSurplusAlarmPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    // After this line all three injected fields hold provider values, so the returned presenter
    // can run updateFoodWarn, which hands mErrorHandler to its subscriber.
    D4shSurplusAlarmPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static D4shSurplusAlarmPresenter_Factory create(
      Provider<D4shSurplusAlarmContract.Model> modelProvider,
      Provider<D4shSurplusAlarmContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shSurplusAlarmPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Leaves the three injected fields null; callers using it directly must set them before
   * updateFoodWarn, which passes mErrorHandler to its subscriber.
   */
  public static D4shSurplusAlarmPresenter newInstance(D4shSurplusAlarmContract.Model model,
      D4shSurplusAlarmContract.View rootView) {
    return new D4shSurplusAlarmPresenter(model, rootView);
  }
}
