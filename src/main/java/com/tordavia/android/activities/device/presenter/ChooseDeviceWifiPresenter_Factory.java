/*
 * Dagger factory that builds a ChooseDeviceWifiPresenter from providers for its model, view,
 * RxErrorHandler and Application. get reads each provider on every call and passes the values to
 * newInstance, so each get creates a new presenter. That presenter's receiver is registered later,
 * in initParams, not during construction. create just stores the providers, and newInstance lets
 * callers that already hold the four values build one directly.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.ChooseDeviceWifiContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChooseDeviceWifiPresenter_Factory implements Factory<ChooseDeviceWifiPresenter> {
  public final Provider<ChooseDeviceWifiContract.Model> modelProvider;

  public final Provider<ChooseDeviceWifiContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public ChooseDeviceWifiPresenter_Factory(
      Provider<ChooseDeviceWifiContract.Model> modelProvider,
      Provider<ChooseDeviceWifiContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChooseDeviceWifiPresenter get() {
    // Provider order matches the constructor: model, view, handler, then application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static ChooseDeviceWifiPresenter_Factory create(
      Provider<ChooseDeviceWifiContract.Model> modelProvider,
      Provider<ChooseDeviceWifiContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new ChooseDeviceWifiPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static ChooseDeviceWifiPresenter newInstance(ChooseDeviceWifiContract.Model model,
      ChooseDeviceWifiContract.View rootView, RxErrorHandler handler, Application application) {
    return new ChooseDeviceWifiPresenter(model, rootView, handler, application);
  }
}
