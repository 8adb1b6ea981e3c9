/*
 * Dagger factory for RenewalManagementPresenter, which is built in two steps. First the
 * constructor is called with the model and view, and then the RxErrorHandler, Application and
 * AppManager are written into its public fields. get() does both steps in that order, using
 * newInstance and the static setters of RenewalManagementPresenter_MembersInjector, so the
 * presenter it returns has every field set. newInstance on its own returns a presenter whose three
 * injected fields are still null.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.cloudservice.contract.RenewalManagementContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RenewalManagementPresenter_Factory implements Factory<RenewalManagementPresenter> {
  public final Provider<RenewalManagementContract.Model> modelProvider;

  public final Provider<RenewalManagementContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public RenewalManagementPresenter_Factory(
      Provider<RenewalManagementContract.Model> modelProvider,
      Provider<RenewalManagementContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public RenewalManagementPresenter get() {
    // The constructor receives only the model and view, and the other dependencies are assigned
    // after it returns, so the constructor must not read them.
    RenewalManagementPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    // The static setter helpers are called directly, so no MembersInjector object is created, and
    // each provider is read once per get().
    RenewalManagementPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    RenewalManagementPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    RenewalManagementPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static RenewalManagementPresenter_Factory create(
      Provider<RenewalManagementContract.Model> modelProvider,
      Provider<RenewalManagementContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    // create only stores the providers, and none of them is read until get() is called.
    return new RenewalManagementPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * This skips field injection, so any caller using it must set the three fields separately.
   */
  public static RenewalManagementPresenter newInstance(RenewalManagementContract.Model model,
      RenewalManagementContract.View rootView) {
    return new RenewalManagementPresenter(model, rootView);
  }
}
