/*
 * Creates T6TagSettingPresenter instances for dependency injection. Each get() builds a new
 * presenter from the model and view providers, then assigns its error handler, application and app
 * manager through the static setters of T6TagSettingPresenter_MembersInjector. Each provider is
 * called once per instance. create() merely bundles the five providers, while newInstance()
 * constructs without setting the injected fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6TagSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6TagSettingPresenter_Factory implements Factory<T6TagSettingPresenter> {
  public final Provider<T6TagSettingContract.Model> modelProvider;

  public final Provider<T6TagSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6TagSettingPresenter_Factory(Provider<T6TagSettingContract.Model> modelProvider,
      Provider<T6TagSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6TagSettingPresenter get() {
    // Fields can only be assigned once the object exists, so construction comes first.
    T6TagSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6TagSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6TagSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6TagSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6TagSettingPresenter_Factory create(
      Provider<T6TagSettingContract.Model> modelProvider,
      Provider<T6TagSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6TagSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * The returned presenter has its three injected fields null until a members injector fills them.
   */
  public static T6TagSettingPresenter newInstance(T6TagSettingContract.Model model,
      T6TagSettingContract.View rootView) {
    return new T6TagSettingPresenter(model, rootView);
  }
}
