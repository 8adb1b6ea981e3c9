/*
 * Dagger factory that produces K2DeodorantPresenter instances. It keeps one provider for each
 * constructor argument. get() reads all four providers and builds a new presenter through
 * newInstance, so repeated calls never return the same object. create wraps the constructor as a
 * static call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2DeodorantContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2DeodorantPresenter_Factory implements Factory<K2DeodorantPresenter> {
  public final Provider<K2DeodorantContract.Model> modelProvider;

  public final Provider<K2DeodorantContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K2DeodorantPresenter_Factory(Provider<K2DeodorantContract.Model> modelProvider,
      Provider<K2DeodorantContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K2DeodorantPresenter get() {
    // Values are pulled in order (model, view, handler, Application) and handed directly to the
    // presenter constructor.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static K2DeodorantPresenter_Factory create(
      Provider<K2DeodorantContract.Model> modelProvider,
      Provider<K2DeodorantContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K2DeodorantPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Static builder for callers that already hold the four values.
   */
  public static K2DeodorantPresenter newInstance(K2DeodorantContract.Model model,
      K2DeodorantContract.View rootView, RxErrorHandler handler, Application application) {
    return new K2DeodorantPresenter(model, rootView, handler, application);
  }
}
