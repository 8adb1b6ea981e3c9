/*
 * Builds EditDeviceFeedPresenter instances for Dagger. get reads the model, view, error handler
 * and Application providers on every call and passes the values, in constructor order, to
 * newInstance. newInstance invokes the presenter's @Inject constructor directly. create is a
 * static wrapper around the factory constructor.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.EditDeviceFeedContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A creator is used to inject the product specific data object instance
 */
public  final class EditDeviceFeedPresenter_Factory implements Factory<EditDeviceFeedPresenter> {
  /**
   * Read on each get call, so the factory holds no presenter state of its own.
   */
  public final Provider<EditDeviceFeedContract.Model> modelProvider;
  public final Provider<EditDeviceFeedContract.View> rootViewProvider;
  public final Provider<RxErrorHandler> handlerProvider;
  public final Provider<Application> applicationProvider;

  public EditDeviceFeedPresenter_Factory(Provider<EditDeviceFeedContract.Model> modelProvider, Provider<EditDeviceFeedContract.View> rootViewProvider, Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EditDeviceFeedPresenter get() {
    // The argument order must stay aligned with the EditDeviceFeedPresenter constructor.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

   public static EditDeviceFeedPresenter_Factory create(Provider<EditDeviceFeedContract.Model> modelProvider, Provider<EditDeviceFeedContract.View> rootViewProvider, Provider<RxErrorHandler> handler, Provider<Application> applicationProvider) {
    return new EditDeviceFeedPresenter_Factory(modelProvider, rootViewProvider, handler, applicationProvider);
  }

  /**
   * Takes an already-resolved Application even though the parameter is named like a provider.
   */
  public static EditDeviceFeedPresenter newInstance(EditDeviceFeedContract.Model model, EditDeviceFeedContract.View rootView, RxErrorHandler handler, Application applicationProvider) {
    return new EditDeviceFeedPresenter(model, rootView, handler, applicationProvider);
  }
}
