/*
 * Builds AddDevicePresenter instances for Dagger. It holds four providers and, on each get(),
 * pulls a model, view, RxErrorHandler and Application from them and passes all four to the
 * presenter constructor through newInstance. The constructor and create only store the providers,
 * so no dependency is resolved until get() runs.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.tordavia.android.activities.home.contract.AddDeviceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddDevicePresenter_Factory implements Factory<AddDevicePresenter> {
  public final Provider<AddDeviceContract.Model> modelProvider;

  public final Provider<AddDeviceContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public AddDevicePresenter_Factory(
      Provider<AddDeviceContract.Model> modelProvider,
      Provider<AddDeviceContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddDevicePresenter get() {
    // Providers are read in constructor-argument order. Whether each get() yields a shared or a
    // new object depends on how that provider was bound, not on this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static AddDevicePresenter_Factory create(
      Provider<AddDeviceContract.Model> modelProvider,
      Provider<AddDeviceContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new AddDevicePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Calls the constructor directly with dependencies that are already resolved, so a presenter can
   * be built without any providers.
   */
  public static AddDevicePresenter newInstance(AddDeviceContract.Model model, AddDeviceContract.View rootView, RxErrorHandler handler, Application application) {
    return new AddDevicePresenter(model, rootView, handler, application);
  }
}
