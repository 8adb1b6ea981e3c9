/*
 * Builds W5FilterElementPresenter objects for Dagger through its Factory interface. The four
 * stored providers each supply one constructor argument: model, root view, error handler and
 * application. get() asks every provider for a value on each call and passes the results to
 * newInstance. create wraps the providers in a new factory, and newInstance also works on its own
 * when the dependencies are already available.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5FilterElementContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class W5FilterElementPresenter_Factory implements Factory<W5FilterElementPresenter> {
  /**
   * Keeping the Provider and not its value means each get() may receive a different model, view,
   * handler or application.
   */
  public final Provider<W5FilterElementContract.Model> modelProvider;

  public final Provider<W5FilterElementContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public W5FilterElementPresenter_Factory(
      Provider<W5FilterElementContract.Model> modelProvider, 
      Provider<W5FilterElementContract.View> rootViewProvider, 
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5FilterElementPresenter get() {
    // The argument order here must follow the presenter constructor exactly.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static W5FilterElementPresenter_Factory create(
      Provider<W5FilterElementContract.Model> modelProvider, 
      Provider<W5FilterElementContract.View> rootViewProvider, 
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new W5FilterElementPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static W5FilterElementPresenter newInstance(W5FilterElementContract.Model model, W5FilterElementContract.View rootView, RxErrorHandler handler, Application application) {
    return new W5FilterElementPresenter(model, rootView, handler, application);
  }
}
