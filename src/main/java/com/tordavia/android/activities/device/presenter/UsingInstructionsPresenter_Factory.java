/*
 * Supplies UsingInstructionsPresenter through Dagger's Factory interface, holding providers for
 * the model, view, RxErrorHandler and Application. create and the constructor only store them. get
 * resolves each provider in constructor order and forwards the values to newInstance, which calls
 * the presenter constructor.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.UsingInstructionsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UsingInstructionsPresenter_Factory implements Factory<UsingInstructionsPresenter> {
  public final Provider<UsingInstructionsContract.Model> modelProvider;

  public final Provider<UsingInstructionsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public UsingInstructionsPresenter_Factory(
      Provider<UsingInstructionsContract.Model> modelProvider,
      Provider<UsingInstructionsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * A new presenter comes back on each call. It starts without device data until its initParams is
   * called.
   */
  @Override
  public UsingInstructionsPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor, so callers can obtain the factory without calling new.
   */
  public static UsingInstructionsPresenter_Factory create(
      Provider<UsingInstructionsContract.Model> modelProvider,
      Provider<UsingInstructionsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new UsingInstructionsPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter from ready values without any provider. No Bluetooth listener is
   * registered at this point.
   */
  public static UsingInstructionsPresenter newInstance(UsingInstructionsContract.Model model,
      UsingInstructionsContract.View rootView, RxErrorHandler handler, Application application) {
    return new UsingInstructionsPresenter(model, rootView, handler, application);
  }
}
