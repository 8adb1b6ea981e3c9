/*
 * Creates a T6RegularCleanSettingPresenter for Dagger. get() calls the constructor with the model
 * and view, then sets mErrorHandler, mApplication and mAppManager through
 * T6RegularCleanSettingPresenter_MembersInjector. create only stores the five providers.
 * newInstance gives a presenter with those three fields still null. Presenter state such as
 * t6Record, deviceId and deviceType is not touched here and waits for initParams.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RegularCleanSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6RegularCleanSettingPresenter_Factory implements Factory<T6RegularCleanSettingPresenter> {
  /**
   * Every provider is held for the life of the factory and is asked again on each get() call.
   */
  public final Provider<T6RegularCleanSettingContract.Model> modelProvider;

  public final Provider<T6RegularCleanSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6RegularCleanSettingPresenter_Factory(
      Provider<T6RegularCleanSettingContract.Model> modelProvider,
      Provider<T6RegularCleanSettingContract.View> rootViewProvider,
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
  public T6RegularCleanSettingPresenter get() {
    // The model and view go into the constructor. The three remaining dependencies are set on the
    // instance afterwards, in the order error handler, application, app manager.
    T6RegularCleanSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6RegularCleanSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6RegularCleanSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6RegularCleanSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // The returned presenter has all its dependencies set, but initParams has not run, so t6Record
    // is still null.
    return instance;
  }

  /**
   * Builds a factory without resolving any provider; no dependency is created until get() is
   * called.
   */
  public static T6RegularCleanSettingPresenter_Factory create(
      Provider<T6RegularCleanSettingContract.Model> modelProvider,
      Provider<T6RegularCleanSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6RegularCleanSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter with no injected fields, for callers that set them afterwards.
   */
  public static T6RegularCleanSettingPresenter newInstance(
      T6RegularCleanSettingContract.Model model, T6RegularCleanSettingContract.View rootView) {
    return new T6RegularCleanSettingPresenter(model, rootView);
  }
}
