/*
 * Builds T4OtaSettingPresenter instances from five providers. The model and view go through the
 * constructor. The error handler, application and app manager are then written into the
 * presenter's public fields through T4OtaSettingPresenter_MembersInjector. Each get() call asks
 * every provider again and returns a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4OtaSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4OtaSettingPresenter_Factory implements Factory<T4OtaSettingPresenter> {
  public final Provider<T4OtaSettingContract.Model> modelProvider;

  public final Provider<T4OtaSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T4OtaSettingPresenter_Factory(
      Provider<T4OtaSettingContract.Model> modelProvider,
      Provider<T4OtaSettingContract.View> rootViewProvider,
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
  public T4OtaSettingPresenter get() {
    T4OtaSettingPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    T4OtaSettingPresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    T4OtaSettingPresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    T4OtaSettingPresenter_MembersInjector.injectMAppManager(
        instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that only stores the providers. Nothing is resolved until get() is called.
   */
  public static T4OtaSettingPresenter_Factory create(
      Provider<T4OtaSettingContract.Model> modelProvider,
      Provider<T4OtaSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T4OtaSettingPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Skips the providers and field injection, so a presenter made here has its three injected
   * fields left null.
   */
  public static T4OtaSettingPresenter newInstance(
      T4OtaSettingContract.Model model, T4OtaSettingContract.View rootView) {
    return new T4OtaSettingPresenter(model, rootView);
  }
}
