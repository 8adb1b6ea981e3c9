/*
 * Builds T4BoxCleanRecordPresenter instances for Dagger from four stored Providers, one per
 * constructor argument. create wraps the providers, and get fetches one value from each and passes
 * them to newInstance. newInstance only invokes the presenter constructor, so it also lets callers
 * build a presenter from values they already have.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4BoxCleanRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T4BoxCleanRecordPresenter_Factory implements Factory<T4BoxCleanRecordPresenter> {
  /**
   * The four provider fields are set once in the constructor and never reassigned, so one factory
   * always draws from the same sources.
   */
  public final Provider<T4BoxCleanRecordContract.Model> modelProvider;

  public final Provider<T4BoxCleanRecordContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T4BoxCleanRecordPresenter_Factory(
      Provider<T4BoxCleanRecordContract.Model> modelProvider,
      Provider<T4BoxCleanRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T4BoxCleanRecordPresenter get() {
    // Each get asks all four providers again and constructs a new presenter, so reusing one
    // instance depends on the providers or scoping, not on this class.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static T4BoxCleanRecordPresenter_Factory create(
      Provider<T4BoxCleanRecordContract.Model> modelProvider,
      Provider<T4BoxCleanRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T4BoxCleanRecordPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T4BoxCleanRecordPresenter newInstance(T4BoxCleanRecordContract.Model model,
      T4BoxCleanRecordContract.View rootView, RxErrorHandler handler, Application application) {
    return new T4BoxCleanRecordPresenter(model, rootView, handler, application);
  }
}
