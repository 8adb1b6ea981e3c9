/*
 * Builds D2BindStartErrorPresenter instances for Dagger. The four providers are held from
 * construction, and each get() asks them for a model, view, error handler and application, then
 * hands these to newInstance, which calls the presenter constructor. create is the static way to
 * wire the factory. newInstance lets callers build a presenter from plain values instead of
 * providers.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.tordavia.android.activities.d2.contract.D2BindStartErrorContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D2BindStartErrorPresenter_Factory implements Factory<D2BindStartErrorPresenter> {
  // Queried on every get(); the factory caches nothing, so whether instances are shared depends on
  // these providers.
  public final Provider<D2BindStartErrorContract.Model> modelProvider;

  public final Provider<D2BindStartErrorContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public D2BindStartErrorPresenter_Factory(
      Provider<D2BindStartErrorContract.Model> modelProvider,
      Provider<D2BindStartErrorContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public D2BindStartErrorPresenter get() {
    // The providers are asked in constructor argument order (model, view, handler, application),
    // and the presenter is built through newInstance, so both construction routes stay identical.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static D2BindStartErrorPresenter_Factory create(
      Provider<D2BindStartErrorContract.Model> modelProvider,
      Provider<D2BindStartErrorContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new D2BindStartErrorPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  // Builds a presenter directly from values without the providers; get() routes through here.
  public static D2BindStartErrorPresenter newInstance(D2BindStartErrorContract.Model model,
      D2BindStartErrorContract.View rootView, RxErrorHandler handler, Application application) {
    return new D2BindStartErrorPresenter(model, rootView, handler, application);
  }
}
