/*
 * Supplies DataIntroducePresenter instances through Dagger's Factory interface. It stores
 * providers for the model, view, RxErrorHandler and Application. On each get it resolves all four
 * in that order and hands them to the presenter's four-argument constructor via newInstance.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.DataIntroduceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DataIntroducePresenter_Factory implements Factory<DataIntroducePresenter> {
  /**
   * Not read until get runs, so binding order at setup time does not matter as long as the
   * provider works when get is called.
   */
  public final Provider<DataIntroduceContract.Model> modelProvider;

  public final Provider<DataIntroduceContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DataIntroducePresenter_Factory(Provider<DataIntroduceContract.Model> modelProvider,
      Provider<DataIntroduceContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DataIntroducePresenter get() {
    // Builds a fresh presenter on each call. All four providers are read before the constructor
    // runs.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only wraps the providers in a new factory. Nothing is resolved here.
   */
  public static DataIntroducePresenter_Factory create(Provider<DataIntroduceContract.Model> modelProvider, Provider<DataIntroduceContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new DataIntroducePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets callers that already hold the four values build a presenter directly. The order matches
   * the presenter's constructor.
   */
  public static DataIntroducePresenter newInstance(DataIntroduceContract.Model model, DataIntroduceContract.View rootView, RxErrorHandler handler, Application application) {
    return new DataIntroducePresenter(model, rootView, handler, application);
  }
}
