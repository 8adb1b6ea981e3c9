/*
 * Dagger factory for T3NotificationSettingPresenter. It stores four providers and, on each get(),
 * reads the model, view, error handler and application from them and passes all four straight to
 * the presenter's constructor, so no field injection follows.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3NotificationSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3NotificationSettingPresenter_Factory
    implements Factory<T3NotificationSettingPresenter> {
  /**
   * Providers are read on every get() call, so whether the model or view is shared depends on how
   * those providers are scoped.
   */
  public final Provider<T3NotificationSettingContract.Model> modelProvider;

  public final Provider<T3NotificationSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3NotificationSettingPresenter_Factory(
      Provider<T3NotificationSettingContract.Model> modelProvider,
      Provider<T3NotificationSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Creates a new presenter per call; this class keeps no cached instance.
   */
  @Override
  public T3NotificationSettingPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static T3NotificationSettingPresenter_Factory create(
      Provider<T3NotificationSettingContract.Model> modelProvider,
      Provider<T3NotificationSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T3NotificationSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from ready values; get() delegates here after resolving its providers.
   */
  public static T3NotificationSettingPresenter newInstance(T3NotificationSettingContract.Model model,
      T3NotificationSettingContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new T3NotificationSettingPresenter(model, rootView, handler, application);
  }
}
