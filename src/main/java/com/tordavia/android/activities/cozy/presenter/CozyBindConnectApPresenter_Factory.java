/*
 * Dagger factory for CozyBindConnectApPresenter that holds four providers. get() resolves model,
 * view, application and error handler and passes them to newInstance, which invokes the
 * constructor; create builds the factory from the same providers. The argument order puts the
 * application before the handler, unlike CozyAddRulePresenter_Factory, and must match this
 * presenter's constructor.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyBindConnectApContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozyBindConnectApPresenter_Factory
    implements Factory<CozyBindConnectApPresenter> {
  public final Provider<CozyBindConnectApContract.Model> modelProvider;

  public final Provider<CozyBindConnectApContract.View> rootViewProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public CozyBindConnectApPresenter_Factory(
      Provider<CozyBindConnectApContract.Model> modelProvider,
      Provider<CozyBindConnectApContract.View> rootViewProvider,
      Provider<Application> applicationProvider,
      Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.applicationProvider = applicationProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Resolves every provider again and builds a new presenter on each call.
   */
  @Override
  public CozyBindConnectApPresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        applicationProvider.get(),
        handlerProvider.get());
  }

  public static CozyBindConnectApPresenter_Factory create(
      Provider<CozyBindConnectApContract.Model> modelProvider,
      Provider<CozyBindConnectApContract.View> rootViewProvider,
      Provider<Application> applicationProvider,
      Provider<RxErrorHandler> handlerProvider) {
    return new CozyBindConnectApPresenter_Factory(
        modelProvider, rootViewProvider, applicationProvider, handlerProvider);
  }

  public static CozyBindConnectApPresenter newInstance(
      CozyBindConnectApContract.Model model,
      CozyBindConnectApContract.View rootView,
      Application application,
      RxErrorHandler handler) {
    return new CozyBindConnectApPresenter(model, rootView, application, handler);
  }
}
