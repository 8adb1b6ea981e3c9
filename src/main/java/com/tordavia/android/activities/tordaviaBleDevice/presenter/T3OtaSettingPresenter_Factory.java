/*
 * Builds T3OtaSettingPresenter in two steps. The constructor receives only the model and view,
 * then the error handler, application and app manager are assigned through the static setters of
 * T3OtaSettingPresenter_MembersInjector. A presenter is fully set up only once get() returns.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3OtaSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3OtaSettingPresenter_Factory implements Factory<T3OtaSettingPresenter> {
  public final Provider<T3OtaSettingContract.Model> modelProvider;

  public final Provider<T3OtaSettingContract.View> rootViewProvider;

  /**
   * These three providers feed field injection rather than the constructor.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T3OtaSettingPresenter_Factory(
      Provider<T3OtaSettingContract.Model> modelProvider,
      Provider<T3OtaSettingContract.View> rootViewProvider,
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
  public T3OtaSettingPresenter get() {
    // The instance must exist before its fields can be written. Each provider is read once per
    // get(), and each call builds a new presenter.
    T3OtaSettingPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    T3OtaSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T3OtaSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T3OtaSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T3OtaSettingPresenter_Factory create(
      Provider<T3OtaSettingContract.Model> modelProvider,
      Provider<T3OtaSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    // Only stores the five providers; nothing is resolved until get().
    return new T3OtaSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter whose three injected fields are still null; get() fills them right after
   * this call.
   */
  public static T3OtaSettingPresenter newInstance(T3OtaSettingContract.Model model,
      T3OtaSettingContract.View rootView) {
    return new T3OtaSettingPresenter(model, rootView);
  }
}
