/*
 * Builds BucketAddWeightPresenter instances for Dagger by combining constructor injection with
 * field injection. Of its five providers, two feed the constructor through newInstance and three
 * feed the fields through BucketAddWeightPresenter_MembersInjector's static setters. The class
 * caches nothing, so every get call asks each provider again and returns a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.BucketAddWeightContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BucketAddWeightPresenter_Factory implements Factory<BucketAddWeightPresenter> {
  public final Provider<BucketAddWeightContract.Model> modelProvider;

  public final Provider<BucketAddWeightContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public BucketAddWeightPresenter_Factory(Provider<BucketAddWeightContract.Model> modelProvider,
      Provider<BucketAddWeightContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public BucketAddWeightPresenter get() {
    // The constructor runs first with the model and view, and only afterwards are the three
    // @Inject fields set. This means the constructor cannot use mErrorHandler, mApplication or
    // mAppManager.
    BucketAddWeightPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    BucketAddWeightPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    BucketAddWeightPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    BucketAddWeightPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the five providers in a new factory; nothing is resolved until get is called.
   */
  public static BucketAddWeightPresenter_Factory create(
      Provider<BucketAddWeightContract.Model> modelProvider,
      Provider<BucketAddWeightContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new BucketAddWeightPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls the constructor directly without touching the injected fields. A presenter made this way
   * keeps those fields null until something sets them, as get does.
   */
  public static BucketAddWeightPresenter newInstance(BucketAddWeightContract.Model model,
      BucketAddWeightContract.View rootView) {
    return new BucketAddWeightPresenter(model, rootView);
  }
}
