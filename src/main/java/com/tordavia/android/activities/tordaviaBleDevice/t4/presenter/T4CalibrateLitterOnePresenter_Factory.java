/*
 * Creates T4CalibrateLitterOnePresenter objects on request from Dagger. The factory keeps a
 * Provider for the model, the view, the RxErrorHandler and the Application. get reads them in that
 * order and builds the presenter through newInstance, while create is the static way to obtain a
 * factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterOneContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4CalibrateLitterOnePresenter_Factory
    implements Factory<T4CalibrateLitterOnePresenter> {
  /**
   * Providers are read lazily: the constructor only keeps the references, so a provider that
   * cannot yet produce its value causes no problem until get is called.
   */
  public final Provider<T4CalibrateLitterOneContract.Model> modelProvider;

  public final Provider<T4CalibrateLitterOneContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4CalibrateLitterOnePresenter_Factory(
      Provider<T4CalibrateLitterOneContract.Model> modelProvider,
      Provider<T4CalibrateLitterOneContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4CalibrateLitterOnePresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static T4CalibrateLitterOnePresenter_Factory create(
      Provider<T4CalibrateLitterOneContract.Model> modelProvider,
      Provider<T4CalibrateLitterOneContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4CalibrateLitterOnePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Arguments pass straight to the presenter constructor without any checks, so a null model,
   * view, handler or application arrives there unchanged.
   */
  public static T4CalibrateLitterOnePresenter newInstance(T4CalibrateLitterOneContract.Model model,
      T4CalibrateLitterOneContract.View rootView, RxErrorHandler handler, Application application) {
    return new T4CalibrateLitterOnePresenter(model, rootView, handler, application);
  }
}
