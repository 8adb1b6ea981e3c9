/*
 * Supplies AssociatedDevicePresenter instances to Dagger. It keeps one provider for each of the
 * four constructor arguments: model, view, error handler and application. get reads all four
 * providers and hands the values to newInstance, which calls the presenter constructor. create
 * builds the factory from the same providers. The factory itself holds no other state, so it can
 * be called any number of times.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AssociatedDeviceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The provider fields are final and public, and they are set once in the constructor.
 */
public final class AssociatedDevicePresenter_Factory implements Factory<AssociatedDevicePresenter> {
  public final Provider<AssociatedDeviceContract.Model> modelProvider;
  
  public final Provider<AssociatedDeviceContract.View> rootViewProvider;
  
  public final Provider<RxErrorHandler> handlerProvider;
  
  public final Provider<Application> applicationProvider;
  
  public AssociatedDevicePresenter_Factory(Provider<AssociatedDeviceContract.Model> paramProvider, Provider<AssociatedDeviceContract.View> paramProvider1, Provider<RxErrorHandler> paramProvider2, Provider<Application> paramProvider3) {
    this.modelProvider = paramProvider;
    this.rootViewProvider = paramProvider1;
    this.handlerProvider = paramProvider2;
    this.applicationProvider = paramProvider3;
  }
  
  /**
   * A new presenter is built on every call, so any reuse comes from the caller or the scope, not
   * from this method.
   */
  public AssociatedDevicePresenter get() {
    return newInstance(this.modelProvider.get(), this.rootViewProvider.get(), this.handlerProvider.get(), this.applicationProvider.get());
  }
  
  public static AssociatedDevicePresenter_Factory create(Provider<AssociatedDeviceContract.Model> paramProvider, Provider<AssociatedDeviceContract.View> paramProvider1, Provider<RxErrorHandler> paramProvider2, Provider<Application> paramProvider3) {
    return new AssociatedDevicePresenter_Factory(paramProvider, paramProvider1, paramProvider2, paramProvider3);
  }
  
  public static AssociatedDevicePresenter newInstance(AssociatedDeviceContract.Model paramModel, AssociatedDeviceContract.View paramView, RxErrorHandler paramRxErrorHandler, Application paramApplication) {
    return new AssociatedDevicePresenter(paramModel, paramView, paramRxErrorHandler, paramApplication);
  }
}
