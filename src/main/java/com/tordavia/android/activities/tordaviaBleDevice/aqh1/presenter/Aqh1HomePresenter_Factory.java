/*
 * Builds Aqh1HomePresenter instances for Dagger. It holds one provider for each constructor
 * argument; each get call asks every provider for a value and passes them to the constructor, so
 * each call creates a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aqh1HomePresenter_Factory implements Factory<Aqh1HomePresenter> {
  public final Provider<Aqh1HomeContract.Model> modelProvider;

  public final Provider<Aqh1HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  /**
   * Only stores the providers; nothing is asked of them until get is called.
   */
  public Aqh1HomePresenter_Factory(Provider<Aqh1HomeContract.Model> modelProvider,
      Provider<Aqh1HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aqh1HomePresenter get() {
    // The providers are asked in the constructor's argument order: model, view, error handler,
    // application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry that wraps the four providers in a new factory.
   */
  public static Aqh1HomePresenter_Factory create(Provider<Aqh1HomeContract.Model> modelProvider,
      Provider<Aqh1HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new Aqh1HomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from ready values, without any providers.
   */
  public static Aqh1HomePresenter newInstance(Aqh1HomeContract.Model model,
      Aqh1HomeContract.View rootView, RxErrorHandler handler, Application application) {
    return new Aqh1HomePresenter(model, rootView, handler, application);
  }
}
