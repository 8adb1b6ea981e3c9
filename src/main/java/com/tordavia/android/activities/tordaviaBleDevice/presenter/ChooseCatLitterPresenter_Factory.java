/*
 * Builds ChooseCatLitterPresenter from four providers (model, view, error handler and application)
 * and passes their values straight to its constructor. Each call to get asks every provider for a
 * value and constructs a fresh presenter, so any sharing of instances depends on what the
 * providers return.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ChooseCatLitterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ChooseCatLitterPresenter_Factory implements Factory<ChooseCatLitterPresenter> {
  /**
   * The four provider fields line up one-to-one with the presenter's constructor parameters.
   */
  public final Provider<ChooseCatLitterContract.Model> modelProvider;

  public final Provider<ChooseCatLitterContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public ChooseCatLitterPresenter_Factory(
      Provider<ChooseCatLitterContract.Model> modelProvider,
      Provider<ChooseCatLitterContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChooseCatLitterPresenter get() {
    // The arguments go in constructor order: model, view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * create only stores the providers; none of them is asked for a value until get runs.
   */
  public static ChooseCatLitterPresenter_Factory create(
      Provider<ChooseCatLitterContract.Model> modelProvider,
      Provider<ChooseCatLitterContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new ChooseCatLitterPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter directly from ready values, skipping the providers; get uses this path
   * too.
   */
  public static ChooseCatLitterPresenter newInstance(ChooseCatLitterContract.Model model,
      ChooseCatLitterContract.View rootView, RxErrorHandler rxErrorHandler, Application application) {
    return new ChooseCatLitterPresenter(model, rootView, rxErrorHandler, application);
  }
}
