/*
 * Builds AqOtaPresenter instances for Dagger from four providers: the model, the view, the
 * RxErrorHandler and the Application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqOtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AqOtaPresenter_Factory implements Factory<AqOtaPresenter> {
  public final Provider<AqOtaContract.Model> modelProvider;

  public final Provider<AqOtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public AqOtaPresenter_Factory(
      Provider<AqOtaContract.Model> modelProvider,
      Provider<AqOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AqOtaPresenter get() {
    // Each call pulls one value from every provider and constructs a new presenter, passing them
    // in constructor order.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Wraps the four providers in a factory for the injection graph.
   */
  public static AqOtaPresenter_Factory create(
      Provider<AqOtaContract.Model> modelProvider,
      Provider<AqOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new AqOtaPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter directly from ready values, with no providers involved.
   */
  public static AqOtaPresenter newInstance(AqOtaContract.Model model, AqOtaContract.View rootView, RxErrorHandler handler, Application application) {
    return new AqOtaPresenter(model, rootView, handler, application);
  }
}
