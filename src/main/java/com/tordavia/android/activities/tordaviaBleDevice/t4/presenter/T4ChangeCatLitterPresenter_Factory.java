/*
 * Supplies T4ChangeCatLitterPresenter instances for Dagger. The factory stores one provider for
 * each constructor argument. get() resolves all four providers and hands the values to
 * newInstance, which calls the presenter constructor in the same parameter order. create is the
 * static way to build the factory from providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ChangeCatLitterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4ChangeCatLitterPresenter_Factory implements Factory<T4ChangeCatLitterPresenter> {
  public final Provider<T4ChangeCatLitterContract.Model> modelProvider;

  public final Provider<T4ChangeCatLitterContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4ChangeCatLitterPresenter_Factory(
      Provider<T4ChangeCatLitterContract.Model> modelProvider,
      Provider<T4ChangeCatLitterContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4ChangeCatLitterPresenter get() {
    // Each call resolves every provider again and returns a new presenter, so repeated calls never
    // share an instance through this factory.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T4ChangeCatLitterPresenter_Factory create(
      Provider<T4ChangeCatLitterContract.Model> modelProvider,
      Provider<T4ChangeCatLitterContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4ChangeCatLitterPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * This builds the presenter from ready values, with no providers involved.
   */
  public static T4ChangeCatLitterPresenter newInstance(
      T4ChangeCatLitterContract.Model model, T4ChangeCatLitterContract.View rootView, RxErrorHandler handler, Application application) {
    return new T4ChangeCatLitterPresenter(model, rootView, handler, application);
  }
}
