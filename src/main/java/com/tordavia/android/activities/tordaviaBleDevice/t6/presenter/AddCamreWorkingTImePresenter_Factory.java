/*
 * Builds AddCamreWorkingTImePresenter instances for Dagger from five providers. get constructs the
 * presenter with the model and view, then sets the error handler, application and app manager
 * fields in that order, using the members injector's static methods. create and newInstance are
 * static helpers for building the factory and for bare construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCamreWorkingTImeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddCamreWorkingTImePresenter_Factory implements Factory<AddCamreWorkingTImePresenter> {
  /**
   * Providers are held instead of values, so each dependency is resolved again on every get call.
   */
  public final Provider<AddCamreWorkingTImeContract.Model> modelProvider;

  public final Provider<AddCamreWorkingTImeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AddCamreWorkingTImePresenter_Factory(
      Provider<AddCamreWorkingTImeContract.Model> modelProvider,
      Provider<AddCamreWorkingTImeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Each call asks every provider again and returns a new presenter. Its injected fields are set
   * only after construction, so they can be used once get returns.
   */
  @Override
  public AddCamreWorkingTImePresenter get() {
    AddCamreWorkingTImePresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    AddCamreWorkingTImePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    AddCamreWorkingTImePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    AddCamreWorkingTImePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static AddCamreWorkingTImePresenter_Factory create(
      Provider<AddCamreWorkingTImeContract.Model> modelProvider,
      Provider<AddCamreWorkingTImeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AddCamreWorkingTImePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter from the model and view only. Its injected fields are still null until
   * something assigns them.
   */
  public static AddCamreWorkingTImePresenter newInstance(AddCamreWorkingTImeContract.Model model,
      AddCamreWorkingTImeContract.View rootView) {
    return new AddCamreWorkingTImePresenter(model, rootView);
  }
}
