/*
 * Supplies AqHomePresenter objects to dagger through the Factory interface. The constructor keeps
 * four providers. Each get() call pulls one value from every provider and passes model, view,
 * error handler and application, in that order, through newInstance to the presenter constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqHomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AqHomePresenter_Factory implements Factory<AqHomePresenter> {
  public final Provider<AqHomeContract.Model> modelProvider;

  public final Provider<AqHomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  /**
   * The providers are only saved here. Nothing is read from them until get() is called.
   */
  public AqHomePresenter_Factory(
      Provider<AqHomeContract.Model> modelProvider,
      Provider<AqHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AqHomePresenter get() {
    // Every call creates a new presenter. Whether the model, view, handler or application are
    // shared between calls depends only on the providers supplied.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * This static builder gives the same result as the public constructor.
   */
  public static AqHomePresenter_Factory create(
      Provider<AqHomeContract.Model> modelProvider,
      Provider<AqHomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new AqHomePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * This creates the presenter directly from ready dependencies, without providers. get() routes
   * through it too, so both paths build the presenter the same way.
   */
  public static AqHomePresenter newInstance(AqHomeContract.Model model,
      AqHomeContract.View rootView, RxErrorHandler handler, Application application) {
    return new AqHomePresenter(model, rootView, handler, application);
  }
}
