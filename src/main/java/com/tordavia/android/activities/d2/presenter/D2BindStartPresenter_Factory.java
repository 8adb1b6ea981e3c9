/*
 * Dagger factory for D2BindStartPresenter. Four providers are stored at construction, and each
 * get() pulls a model, view, error handler and application from them and passes them to
 * newInstance, which invokes the injected constructor. create is the static entry for wiring the
 * factory, and newInstance builds a presenter from plain values.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2BindStartContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D2BindStartPresenter_Factory implements Factory<D2BindStartPresenter> {
  // Read on every get(); no instance is cached here, so any sharing comes from the provider's own
  // scope.
  public final Provider<D2BindStartContract.Model> modelProvider;

  public final Provider<D2BindStartContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2BindStartPresenter_Factory(Provider<D2BindStartContract.Model> modelProvider,
      Provider<D2BindStartContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2BindStartPresenter get() {
    // The providers are read in the constructor's argument order, and construction goes through
    // newInstance so both paths match.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D2BindStartPresenter_Factory create(
      Provider<D2BindStartContract.Model> modelProvider,
      Provider<D2BindStartContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D2BindStartPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  // Provider-free construction path; get() delegates here.
  public static D2BindStartPresenter newInstance(D2BindStartContract.Model model,
      D2BindStartContract.View rootView, RxErrorHandler handler, Application application) {
    return new D2BindStartPresenter(model, rootView, handler, application);
  }
}
