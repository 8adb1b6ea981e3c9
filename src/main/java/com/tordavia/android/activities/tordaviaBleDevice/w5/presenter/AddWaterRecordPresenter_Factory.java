/*
 * Supplies AddWaterRecordPresenter instances to Dagger. It holds one provider for each constructor
 * argument: model, view, error handler and application. Each get call asks every provider for a
 * value and passes all four to newInstance, which calls the presenter constructor directly. create
 * is the static way to build the factory from the same four providers, and it keeps them
 * unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddWaterRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * All four providers are fixed at construction, so every presenter built by one factory draws from
 * the same sources.
 */
public final class AddWaterRecordPresenter_Factory implements Factory<AddWaterRecordPresenter> {
  public final Provider<AddWaterRecordContract.Model> modelProvider;
  
  public final Provider<AddWaterRecordContract.View> rootViewProvider;
  
  public final Provider<RxErrorHandler> handlerProvider;
  
  public final Provider<Application> applicationProvider;
  
  public AddWaterRecordPresenter_Factory(Provider<AddWaterRecordContract.Model> paramProvider, Provider<AddWaterRecordContract.View> paramProvider1, Provider<RxErrorHandler> paramProvider2, Provider<Application> paramProvider3) {
    this.modelProvider = paramProvider;
    this.rootViewProvider = paramProvider1;
    this.handlerProvider = paramProvider2;
    this.applicationProvider = paramProvider3;
  }
  
  /**
   * Each call pulls all four values again and builds a new presenter. Whether a provider hands
   * back the same object every time depends on how that provider is scoped, not on this class.
   */
  public AddWaterRecordPresenter get() {
    return newInstance(this.modelProvider.get(), this.rootViewProvider.get(), this.handlerProvider.get(), this.applicationProvider.get());
  }
  
  public static AddWaterRecordPresenter_Factory create(Provider<AddWaterRecordContract.Model> paramProvider, Provider<AddWaterRecordContract.View> paramProvider1, Provider<RxErrorHandler> paramProvider2, Provider<Application> paramProvider3) {
    return new AddWaterRecordPresenter_Factory(paramProvider, paramProvider1, paramProvider2, paramProvider3);
  }
  
  public static AddWaterRecordPresenter newInstance(AddWaterRecordContract.Model paramModel, AddWaterRecordContract.View paramView, RxErrorHandler paramRxErrorHandler, Application paramApplication) {
    return new AddWaterRecordPresenter(paramModel, paramView, paramRxErrorHandler, paramApplication);
  }
}
