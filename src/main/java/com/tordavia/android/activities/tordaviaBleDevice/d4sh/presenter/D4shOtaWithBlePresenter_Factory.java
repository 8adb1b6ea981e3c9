/*
 * Produces a fresh D4shOtaWithBlePresenter for each get() call. The model and view providers
 * supply the constructor arguments. Once the object exists, the error handler, Application and
 * AppManager are written into its fields through the static setters of
 * D4shOtaWithBlePresenter_MembersInjector. create and the constructor only store providers.
 * newInstance builds the bare object and leaves the injected fields unset.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaWithBleContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shOtaWithBlePresenter_Factory implements Factory<D4shOtaWithBlePresenter> {
  public final Provider<D4shOtaWithBleContract.Model> modelProvider;

  public final Provider<D4shOtaWithBleContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Stores the five providers as given; nothing is resolved at construction.
   */
  public D4shOtaWithBlePresenter_Factory(Provider<D4shOtaWithBleContract.Model> modelProvider,
      Provider<D4shOtaWithBleContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shOtaWithBlePresenter get() {
    D4shOtaWithBlePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shOtaWithBlePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shOtaWithBlePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shOtaWithBlePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static wrapper around the constructor that gives the same result.
   */
  public static D4shOtaWithBlePresenter_Factory create(
      Provider<D4shOtaWithBleContract.Model> modelProvider,
      Provider<D4shOtaWithBleContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shOtaWithBlePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Runs only the constructor; the three injected fields remain null until set by the injector's
   * setters.
   */
  public static D4shOtaWithBlePresenter newInstance(D4shOtaWithBleContract.Model model,
      D4shOtaWithBleContract.View rootView) {
    return new D4shOtaWithBlePresenter(model, rootView);
  }
}
