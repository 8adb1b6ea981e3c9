/*
 * Dagger factory for D3SettingPresenter that holds one provider each for the model, the view, the
 * RxErrorHandler and the Application. Each get() call takes one value from every provider and
 * passes them to newInstance, which calls the presenter's injected constructor. create() only
 * stores the providers in a new factory, so no provider is asked for a value until get() runs.
 * newInstance also builds a presenter from values passed in directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D3SettingPresenter_Factory implements Factory<D3SettingPresenter> {
  public final Provider<D3SettingContract.Model> modelProvider;

  public final Provider<D3SettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D3SettingPresenter_Factory(Provider<D3SettingContract.Model> modelProvider,
      Provider<D3SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D3SettingPresenter get() {
    // A new presenter is built on each call, with all four providers read in constructor argument
    // order.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D3SettingPresenter_Factory create(Provider<D3SettingContract.Model> modelProvider,
      Provider<D3SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D3SettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static D3SettingPresenter newInstance(D3SettingContract.Model model,
      D3SettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new D3SettingPresenter(model, rootView, handler, application);
  }
}
