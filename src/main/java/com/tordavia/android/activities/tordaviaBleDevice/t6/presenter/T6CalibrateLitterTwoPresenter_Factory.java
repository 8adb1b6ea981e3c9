/*
 * Builds T6CalibrateLitterTwoPresenter for Dagger from five providers in two stages: constructor
 * injection of the model and view, then field injection of the error handler, application and app
 * manager through the static setters of T6CalibrateLitterTwoPresenter_MembersInjector. get() keeps
 * no instance, so every call builds a new presenter and asks each provider again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterTwoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6CalibrateLitterTwoPresenter_Factory implements Factory<T6CalibrateLitterTwoPresenter> {
  public final Provider<T6CalibrateLitterTwoContract.Model> modelProvider;

  public final Provider<T6CalibrateLitterTwoContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6CalibrateLitterTwoPresenter_Factory(Provider<T6CalibrateLitterTwoContract.Model> modelProvider, Provider<T6CalibrateLitterTwoContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * The three fields are still null while the constructor runs and are set only after newInstance
   * returns, so the constructor must not use them.
   */
  @Override
  public T6CalibrateLitterTwoPresenter get() {
    T6CalibrateLitterTwoPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6CalibrateLitterTwoPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6CalibrateLitterTwoPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6CalibrateLitterTwoPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the five providers; none of them is called until get().
   */
  public static T6CalibrateLitterTwoPresenter_Factory create(
      Provider<T6CalibrateLitterTwoContract.Model> modelProvider,
      Provider<T6CalibrateLitterTwoContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6CalibrateLitterTwoPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter with no field injection, so a caller using this directly must set the
   * three injected fields itself.
   */
  public static T6CalibrateLitterTwoPresenter newInstance(T6CalibrateLitterTwoContract.Model model,
      T6CalibrateLitterTwoContract.View rootView) {
    return new T6CalibrateLitterTwoPresenter(model, rootView);
  }
}
