/*
 * Supplies WeightRecordPresenter instances through Dagger's Factory interface. The constructor
 * stores four providers. get() reads the model, view, RxErrorHandler and Application from them in
 * that order and hands them to newInstance, which calls the presenter's injected constructor.
 * create is a static shortcut that builds the factory from the same four providers.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.WeightRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WeightRecordPresenter_Factory implements Factory<WeightRecordPresenter> {
  public final Provider<WeightRecordContract.Model> modelProvider;

  public final Provider<WeightRecordContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public WeightRecordPresenter_Factory(
      Provider<WeightRecordContract.Model> modelProvider,
      Provider<WeightRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WeightRecordPresenter get() {
    // Nothing is cached here: each call queries all four providers and constructs a new presenter,
    // so any reuse has to come from the caller of get().
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static WeightRecordPresenter_Factory create(
      Provider<WeightRecordContract.Model> modelProvider,
      Provider<WeightRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new WeightRecordPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static WeightRecordPresenter newInstance(WeightRecordContract.Model model,
      WeightRecordContract.View rootView, RxErrorHandler handler, Application application) {
    return new WeightRecordPresenter(model, rootView, handler, application);
  }
}
