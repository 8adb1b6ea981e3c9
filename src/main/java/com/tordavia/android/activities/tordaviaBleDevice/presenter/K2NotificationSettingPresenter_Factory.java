/*
 * Builds K2NotificationSettingPresenter from four injection providers: model, view, error handler
 * and application. Each get() call reads every provider once and passes the values to the
 * presenter's constructor, so any sharing of instances comes from the providers themselves.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2NotificationSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2NotificationSettingPresenter_Factory implements Factory<K2NotificationSettingPresenter> {
  public final Provider<K2NotificationSettingContract.Model> modelProvider;

  public final Provider<K2NotificationSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  /**
   * Only stores the providers, and none is read until get() is called.
   */
  public K2NotificationSettingPresenter_Factory(
      Provider<K2NotificationSettingContract.Model> modelProvider,
      Provider<K2NotificationSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Returns a new presenter on each call, built from the providers' current values.
   */
  @Override
  public K2NotificationSettingPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point that wraps the providers in a new factory.
   */
  public static K2NotificationSettingPresenter_Factory create(
      Provider<K2NotificationSettingContract.Model> modelProvider,
      Provider<K2NotificationSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new K2NotificationSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter from values already in hand, without going through the providers.
   */
  public static K2NotificationSettingPresenter newInstance(
      K2NotificationSettingContract.Model model, K2NotificationSettingContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new K2NotificationSettingPresenter(model, rootView, handler, application);
  }
}
