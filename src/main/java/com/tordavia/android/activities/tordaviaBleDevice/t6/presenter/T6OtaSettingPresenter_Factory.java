/*
 * Creates T6OtaSettingPresenter instances. Each get() pulls the model and view from their
 * providers to call the constructor. It then sets the error handler, application and app manager
 * fields through T6OtaSettingPresenter_MembersInjector's static setters. Every call fetches fresh
 * values from all five providers, so sharing is decided by the providers themselves.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6OtaSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6OtaSettingPresenter_Factory implements Factory<T6OtaSettingPresenter> {
  /**
   * Supplies the constructor's model argument on each get().
   */
  public final Provider<T6OtaSettingContract.Model> modelProvider;

  public final Provider<T6OtaSettingContract.View> rootViewProvider;

  /**
   * The last three providers serve field injection only.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6OtaSettingPresenter_Factory(
      Provider<T6OtaSettingContract.Model> modelProvider,
      Provider<T6OtaSettingContract.View> rootViewProvider,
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
  public T6OtaSettingPresenter get() {
    // The injected fields are still null at this point; they are set only by the next three lines.
    T6OtaSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6OtaSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6OtaSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6OtaSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them.
   */
  public static T6OtaSettingPresenter_Factory create(
      Provider<T6OtaSettingContract.Model> modelProvider,
      Provider<T6OtaSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6OtaSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Constructor-only creation; the caller must set the three injected fields itself.
   */
  public static T6OtaSettingPresenter newInstance(T6OtaSettingContract.Model model, T6OtaSettingContract.View rootView) {
    return new T6OtaSettingPresenter(model, rootView);
  }
}
