/*
 * Produces T6HomeModeOpenTIpPresenter instances by a constructor call followed by field
 * assignment. get resolves the model and view providers and builds the presenter through
 * newInstance. It then hands the presenter to the static setters of
 * T6HomeModeOpenTIpPresenter_MembersInjector for the error handler, application and app manager.
 * create is a plain wrapper that passes the five providers to the constructor unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeOpenTIpContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6HomeModeOpenTIpPresenter_Factory implements Factory<T6HomeModeOpenTIpPresenter> {
  /**
   * Model and view go to the constructor; the other three providers feed the field setters.
   */
  public final Provider<T6HomeModeOpenTIpContract.Model> modelProvider;

  public final Provider<T6HomeModeOpenTIpContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6HomeModeOpenTIpPresenter_Factory(
      Provider<T6HomeModeOpenTIpContract.Model> modelProvider,
      Provider<T6HomeModeOpenTIpContract.View> rootViewProvider,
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
  public T6HomeModeOpenTIpPresenter get() {
    // Each get makes a new presenter and queries every provider again; the injected fields stay
    // null until the three lines below run.
    T6HomeModeOpenTIpPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6HomeModeOpenTIpPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6HomeModeOpenTIpPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6HomeModeOpenTIpPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6HomeModeOpenTIpPresenter_Factory create(
      Provider<T6HomeModeOpenTIpContract.Model> modelProvider,
      Provider<T6HomeModeOpenTIpContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6HomeModeOpenTIpPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Bypasses field injection, so the three injected fields of the result are null.
   */
  public static T6HomeModeOpenTIpPresenter newInstance(T6HomeModeOpenTIpContract.Model model,
      T6HomeModeOpenTIpContract.View rootView) {
    return new T6HomeModeOpenTIpPresenter(model, rootView);
  }
}
