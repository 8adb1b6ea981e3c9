/*
 * Builds a fully prepared T6LitterSettingPresenter on each request. It holds providers for the
 * model, the view and the three injected fields, constructs the presenter from the model and view,
 * then fills the fields through the static setters of T6LitterSettingPresenter_MembersInjector.
 * create only wraps the five providers, and newInstance is the bare constructor call without field
 * injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LitterSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6LitterSettingPresenter_Factory implements Factory<T6LitterSettingPresenter> {
  public final Provider<T6LitterSettingContract.Model> modelProvider;

  public final Provider<T6LitterSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6LitterSettingPresenter_Factory(
      Provider<T6LitterSettingContract.Model> modelProvider,
      Provider<T6LitterSettingContract.View> rootViewProvider,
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
  public T6LitterSettingPresenter get() {
    // Each call makes a new presenter; the constructor arguments come first, so the injected
    // fields stay null until the three setters below have run, and nothing should use the instance
    // before get returns.
    T6LitterSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6LitterSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6LitterSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6LitterSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6LitterSettingPresenter_Factory create(
      Provider<T6LitterSettingContract.Model> modelProvider,
      Provider<T6LitterSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6LitterSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter whose mErrorHandler, mApplication and mAppManager are still null; the
   * caller must inject them before setCatLitter is called, since it reads mApplication and
   * mErrorHandler.
   */
  public static T6LitterSettingPresenter newInstance(
      T6LitterSettingContract.Model model, T6LitterSettingContract.View rootView) {
    return new T6LitterSettingPresenter(model, rootView);
  }
}
