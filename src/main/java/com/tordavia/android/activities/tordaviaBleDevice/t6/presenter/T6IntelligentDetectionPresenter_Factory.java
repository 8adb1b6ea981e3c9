/*
 * Builds T6IntelligentDetectionPresenter instances for Dagger from five providers. The model and
 * view go to the constructor through newInstance. The error handler, Application and AppManager
 * are then assigned through the static helpers of T6IntelligentDetectionPresenter_MembersInjector.
 * The presenter gets deviceId, deviceType and t6Record only later, when its initParams is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6IntelligentDetectionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6IntelligentDetectionPresenter_Factory implements Factory<T6IntelligentDetectionPresenter> {
  /**
   * The model and view providers are read only for construction, and the last three only for field
   * assignment.
   */
  public final Provider<T6IntelligentDetectionContract.Model> modelProvider;

  public final Provider<T6IntelligentDetectionContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6IntelligentDetectionPresenter_Factory(
      Provider<T6IntelligentDetectionContract.Model> modelProvider,
      Provider<T6IntelligentDetectionContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6IntelligentDetectionPresenter get() {
    // Each get call asks every provider once and returns a new presenter. The injected fields are
    // set after the constructor returns, so the constructor cannot use them.
    T6IntelligentDetectionPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6IntelligentDetectionPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6IntelligentDetectionPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6IntelligentDetectionPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static T6IntelligentDetectionPresenter_Factory create(
      Provider<T6IntelligentDetectionContract.Model> modelProvider,
      Provider<T6IntelligentDetectionContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6IntelligentDetectionPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Plain construction with no field assignment, so mErrorHandler, mApplication and mAppManager
   * stay null until the helpers are applied.
   */
  public static T6IntelligentDetectionPresenter newInstance(
      T6IntelligentDetectionContract.Model model, T6IntelligentDetectionContract.View rootView) {
    return new T6IntelligentDetectionPresenter(model, rootView);
  }
}
