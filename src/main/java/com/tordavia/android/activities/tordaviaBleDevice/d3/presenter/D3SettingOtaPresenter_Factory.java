/*
 * Dagger factory for D3SettingOtaPresenter that holds one provider each for the model, the view,
 * the RxErrorHandler and the Application. Each get() call asks every provider for a value and
 * passes the four values to newInstance, which calls the presenter's constructor. create() only
 * wraps the providers in a new factory, so no provider is asked for a value until get() runs.
 * newInstance can also be called directly with ready values, skipping the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingOtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D3SettingOtaPresenter_Factory implements Factory<D3SettingOtaPresenter> {
  public final Provider<D3SettingOtaContract.Model> modelProvider;

  public final Provider<D3SettingOtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D3SettingOtaPresenter_Factory(Provider<D3SettingOtaContract.Model> modelProvider,
      Provider<D3SettingOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D3SettingOtaPresenter get() {
    // Each call reads all four providers in constructor argument order and builds a new presenter,
    // so no presenter instance is shared between get() calls.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D3SettingOtaPresenter_Factory create(
      Provider<D3SettingOtaContract.Model> modelProvider,
      Provider<D3SettingOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D3SettingOtaPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D3SettingOtaPresenter newInstance(D3SettingOtaContract.Model model,
      D3SettingOtaContract.View rootView, RxErrorHandler handler, Application application) {
    return new D3SettingOtaPresenter(model, rootView, handler, application);
  }
}
