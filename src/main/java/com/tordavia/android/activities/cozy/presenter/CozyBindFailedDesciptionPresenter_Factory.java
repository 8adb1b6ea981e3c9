/*
 * Builds CozyBindFailedDesciptionPresenter instances for Dagger's object graph from four
 * providers: model, root view, RxErrorHandler and Application. The constructor or create stores
 * the providers. get then pulls one value from each and hands them to newInstance, which calls the
 * presenter's constructor directly.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyBindFailedDesciptionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozyBindFailedDesciptionPresenter_Factory implements Factory<CozyBindFailedDesciptionPresenter> {
  /**
   * Providers are held, not resolved, so nothing is looked up until get runs. All four are final
   * and set once in the constructor.
   */
  public final Provider<CozyBindFailedDesciptionContract.Model> modelProvider;

  public final Provider<CozyBindFailedDesciptionContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public CozyBindFailedDesciptionPresenter_Factory(
      Provider<CozyBindFailedDesciptionContract.Model> modelProvider,
      Provider<CozyBindFailedDesciptionContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozyBindFailedDesciptionPresenter get() {
    // Arguments are evaluated left to right, so the model provider is queried first and the
    // application provider last. Each call yields a new presenter built from whatever the
    // providers return at that moment.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static CozyBindFailedDesciptionPresenter_Factory create(
      Provider<CozyBindFailedDesciptionContract.Model> modelProvider,
      Provider<CozyBindFailedDesciptionContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new CozyBindFailedDesciptionPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static CozyBindFailedDesciptionPresenter newInstance(
      CozyBindFailedDesciptionContract.Model model, CozyBindFailedDesciptionContract.View rootView,
      RxErrorHandler handler, Application mApplication) {
    return new CozyBindFailedDesciptionPresenter(model, rootView, handler, mApplication);
  }
}
