/*
 * Supplies D4sSurplusAlarmPresenter objects to Dagger. The four providers for model, view, error
 * handler and application are kept as given. get() reads all four anew on each call and passes
 * them to newInstance, which calls the presenter's constructor. create() is a static shortcut that
 * only wraps the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSurplusAlarmContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4sSurplusAlarmPresenter_Factory implements Factory<D4sSurplusAlarmPresenter> {
  public final Provider<D4sSurplusAlarmContract.Model> modelProvider;

  public final Provider<D4sSurplusAlarmContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D4sSurplusAlarmPresenter_Factory(Provider<D4sSurplusAlarmContract.Model> modelProvider,
      Provider<D4sSurplusAlarmContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D4sSurplusAlarmPresenter get() {
    // Every call builds a separate presenter; the order of arguments matches the constructor.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D4sSurplusAlarmPresenter_Factory create(
      Provider<D4sSurplusAlarmContract.Model> modelProvider,
      Provider<D4sSurplusAlarmContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D4sSurplusAlarmPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets callers that already hold the four values build the presenter without any provider.
   */
  public static D4sSurplusAlarmPresenter newInstance(D4sSurplusAlarmContract.Model model,
      D4sSurplusAlarmContract.View rootView, RxErrorHandler handler, Application application) {
    return new D4sSurplusAlarmPresenter(model, rootView,handler, application);
  }
}
