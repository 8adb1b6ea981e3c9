/*
 * Dagger factory that builds BleDeviceBindCompletePresenter through its four-argument constructor.
 * create wraps one provider per constructor argument. get takes a value from each, in constructor
 * order, and passes them to newInstance, which does the plain construction. Nothing is cached
 * here, so each get call yields a new presenter unless a scoped binding holds on to one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindCompleteContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BleDeviceBindCompletePresenter_Factory implements Factory<BleDeviceBindCompletePresenter> {
  public final Provider<BleDeviceBindCompleteContract.Model> modelProvider;

  public final Provider<BleDeviceBindCompleteContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public BleDeviceBindCompletePresenter_Factory(
      Provider<BleDeviceBindCompleteContract.Model> modelProvider,
      Provider<BleDeviceBindCompleteContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BleDeviceBindCompletePresenter get() {
    // The provider order matches the parameter order: model, view, handler, application. A
    // provider that fails stops construction before any presenter exists.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static BleDeviceBindCompletePresenter_Factory create(
      Provider<BleDeviceBindCompleteContract.Model> modelProvider,
      Provider<BleDeviceBindCompleteContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new BleDeviceBindCompletePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  // Lets callers that already hold the four values build the presenter without any provider
  // lookup.
  public static BleDeviceBindCompletePresenter newInstance(
      BleDeviceBindCompleteContract.Model model, BleDeviceBindCompleteContract.View rootView,
      RxErrorHandler handler, Application application) {
    return new BleDeviceBindCompletePresenter(model, rootView, handler, application);
  }
}
