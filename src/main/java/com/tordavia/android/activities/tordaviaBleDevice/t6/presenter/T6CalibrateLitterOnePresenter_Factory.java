/*
 * Produces T6CalibrateLitterOnePresenter objects: get builds a presenter from the model and view
 * providers, then passes it to the static setters of T6CalibrateLitterOnePresenter_MembersInjector
 * to fill its error handler, application and app manager fields. The factory only holds the five
 * providers it was given through the constructor or create. Each get call asks every provider
 * again, so any sharing of values between presenters comes from the providers themselves.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterOneContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6CalibrateLitterOnePresenter_Factory implements Factory<T6CalibrateLitterOnePresenter> {
  /**
   * Only the model and view reach the presenter's constructor; the other three providers are used
   * for field assignment.
   */
  public final Provider<T6CalibrateLitterOneContract.Model> modelProvider;

  public final Provider<T6CalibrateLitterOneContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6CalibrateLitterOnePresenter_Factory(
      Provider<T6CalibrateLitterOneContract.Model> modelProvider,
      Provider<T6CalibrateLitterOneContract.View> rootViewProvider,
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
  public T6CalibrateLitterOnePresenter get() {
    // Construction comes first, so the three injected fields are null while the presenter's
    // constructor runs.
    T6CalibrateLitterOnePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Field order here matches injectMembers: error handler, application, then app manager.
    T6CalibrateLitterOnePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6CalibrateLitterOnePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6CalibrateLitterOnePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6CalibrateLitterOnePresenter_Factory create(
      Provider<T6CalibrateLitterOneContract.Model> modelProvider,
      Provider<T6CalibrateLitterOneContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6CalibrateLitterOnePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Runs the constructor without any field injection, so the returned presenter has all three
   * injected fields null until something sets them.
   */
  public static T6CalibrateLitterOnePresenter newInstance(T6CalibrateLitterOneContract.Model model,
      T6CalibrateLitterOneContract.View rootView) {
    return new T6CalibrateLitterOnePresenter(model, rootView);
  }
}
