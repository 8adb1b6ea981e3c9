/*
 * Dagger factory for D2RecordPresenter that keeps one provider per constructor argument. get()
 * pulls a value from each provider on every call and passes them to newInstance, so each call
 * builds a separate presenter. create() only stores the providers. newInstance() is the direct
 * path used when the model, view, error handler and application are already at hand.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2RecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D2RecordPresenter_Factory implements Factory<D2RecordPresenter> {
  public final Provider<D2RecordContract.Model> modelProvider;

  public final Provider<D2RecordContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2RecordPresenter_Factory(
      Provider<D2RecordContract.Model> modelProvider,
      Provider<D2RecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2RecordPresenter get() {
    // Providers are read in constructor order: model, view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D2RecordPresenter_Factory create(Provider<D2RecordContract.Model> modelProvider,
      Provider<D2RecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new D2RecordPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Shared by get() and by any caller that holds the four values without providers.
   */
  public static D2RecordPresenter newInstance(D2RecordContract.Model model,
      D2RecordContract.View rootView, RxErrorHandler handler, Application application) {
    return new D2RecordPresenter(model, rootView, handler, application);
  }
}
