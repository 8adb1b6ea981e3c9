/*
 * Dagger factory for the notification-settings presenter. It stores a Provider for each
 * constructor argument, and get pulls one value from each and passes them to newInstance, which
 * calls the constructor. create builds the factory from the four providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3NotificationSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The four provider fields stay fixed after construction, and every get call reads all of them
 * again.
 */
public final class D3NotificationSettingPresenter_Factory implements Factory<D3NotificationSettingPresenter> {
  public final Provider<D3NotificationSettingContract.Model> modelProvider;

  public final Provider<D3NotificationSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D3NotificationSettingPresenter_Factory(
      Provider<D3NotificationSettingContract.Model> modelProvider,
      Provider<D3NotificationSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * No instance is cached here, so each call returns a new presenter built from fresh provider
   * values.
   */
  @Override
  public D3NotificationSettingPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D3NotificationSettingPresenter_Factory create(
      Provider<D3NotificationSettingContract.Model> modelProvider,
      Provider<D3NotificationSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D3NotificationSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Passes the arguments to the presenter's constructor in the same order: model, view, error
   * handler, application.
   */
  public static D3NotificationSettingPresenter newInstance(D3NotificationSettingContract.Model model,
      D3NotificationSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new D3NotificationSettingPresenter(model, rootView, handler, application);
  }
}
