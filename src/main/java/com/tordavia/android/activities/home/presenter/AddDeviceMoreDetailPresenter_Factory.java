/*
 * Dagger Factory that builds AddDeviceMoreDetailPresenter from four providers: model, view,
 * RxErrorHandler and Application. They are taken in the same order as the Inject constructor's
 * parameters. The factory keeps no instance itself, and each get call constructs a new presenter.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.tordavia.android.activities.home.contract.AddDeviceMoreDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddDeviceMoreDetailPresenter_Factory implements Factory<AddDeviceMoreDetailPresenter> {
  public final Provider<AddDeviceMoreDetailContract.Model> modelProvider;

  public final Provider<AddDeviceMoreDetailContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public AddDeviceMoreDetailPresenter_Factory(
      Provider<AddDeviceMoreDetailContract.Model> modelProvider,
      Provider<AddDeviceMoreDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddDeviceMoreDetailPresenter get() {
    // Providers are read in constructor order, and all four are queried again on every get call.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static AddDeviceMoreDetailPresenter_Factory create(
      Provider<AddDeviceMoreDetailContract.Model> modelProvider,
      Provider<AddDeviceMoreDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    // create only forwards to the constructor and gives callers a static way to build the factory
    // from four providers.
    return new AddDeviceMoreDetailPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static AddDeviceMoreDetailPresenter newInstance(
      AddDeviceMoreDetailContract.Model model, AddDeviceMoreDetailContract.View rootView,
      RxErrorHandler handler, Application application) {
    // newInstance lets a caller that already holds the four values skip the providers and call the
    // constructor directly.
    return new AddDeviceMoreDetailPresenter(model, rootView, handler, application);
  }
}
