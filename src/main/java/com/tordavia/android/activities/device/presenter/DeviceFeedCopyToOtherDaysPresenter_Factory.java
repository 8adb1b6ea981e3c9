/*
 * Builds DeviceFeedCopyToOtherDaysPresenter objects for Dagger from four providers: the contract
 * model, the view, the RxErrorHandler and the Application. create wraps the providers in a
 * factory. get takes one value from each provider and passes them to newInstance, and newInstance
 * calls the presenter's injected constructor.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.DeviceFeedCopyToOtherDaysContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceFeedCopyToOtherDaysPresenter_Factory implements Factory<DeviceFeedCopyToOtherDaysPresenter> {
  /**
   * Kept as a provider, not a value, so each get call can request the model again.
   */
  public final Provider<DeviceFeedCopyToOtherDaysContract.Model> modelProvider;

  public final Provider<DeviceFeedCopyToOtherDaysContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public DeviceFeedCopyToOtherDaysPresenter_Factory(
      Provider<DeviceFeedCopyToOtherDaysContract.Model> modelProvider,
      Provider<DeviceFeedCopyToOtherDaysContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DeviceFeedCopyToOtherDaysPresenter get() {
    // Asks the providers in constructor order: model, view, handler, application. It returns a new
    // presenter on every call, and this factory caches nothing between calls.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static DeviceFeedCopyToOtherDaysPresenter_Factory create(
      Provider<DeviceFeedCopyToOtherDaysContract.Model> modelProvider,
      Provider<DeviceFeedCopyToOtherDaysContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // Only stores the providers; none of them is asked for a value until get runs.
    return new DeviceFeedCopyToOtherDaysPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static DeviceFeedCopyToOtherDaysPresenter newInstance(
      DeviceFeedCopyToOtherDaysContract.Model model, DeviceFeedCopyToOtherDaysContract.View rootView, RxErrorHandler handler, Application application) {
    // Lets a caller that already holds all four values build the presenter without providers.
    return new DeviceFeedCopyToOtherDaysPresenter(model, rootView, handler, application);
  }
}
