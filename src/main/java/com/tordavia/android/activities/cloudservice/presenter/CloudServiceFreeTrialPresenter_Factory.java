/*
 * Dagger factory that builds CloudServiceFreeTrialPresenter. It constructs the presenter with
 * model and view and then fills its three injected fields. Every get() call yields a new
 * presenter, and each provider is asked for a value during that call. The injected fields are set
 * only after the constructor returns, so the presenter must not use them during construction.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceFreeTrialContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CloudServiceFreeTrialPresenter_Factory implements Factory<CloudServiceFreeTrialPresenter> {
  public final Provider<CloudServiceFreeTrialContract.Model> modelProvider;

  public final Provider<CloudServiceFreeTrialContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CloudServiceFreeTrialPresenter_Factory(
      Provider<CloudServiceFreeTrialContract.Model> modelProvider,
      Provider<CloudServiceFreeTrialContract.View> rootViewProvider,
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
  public CloudServiceFreeTrialPresenter get() {
    // Constructor injection comes first, because field injection needs an existing instance.
    CloudServiceFreeTrialPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Field setters come from the members injector, so the factory and standalone member injection
    // assign fields the same way, in the order error handler, application, app manager.
    CloudServiceFreeTrialPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CloudServiceFreeTrialPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CloudServiceFreeTrialPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling them; nothing is built until get() runs.
   */
  public static CloudServiceFreeTrialPresenter_Factory create(
      Provider<CloudServiceFreeTrialContract.Model> modelProvider,
      Provider<CloudServiceFreeTrialContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CloudServiceFreeTrialPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds only through the constructor, so a presenter made here has null injected fields until
   * they are set separately.
   */
  public static CloudServiceFreeTrialPresenter newInstance(CloudServiceFreeTrialContract.Model model,
      CloudServiceFreeTrialContract.View rootView) {
    return new CloudServiceFreeTrialPresenter(model, rootView);
  }
}
