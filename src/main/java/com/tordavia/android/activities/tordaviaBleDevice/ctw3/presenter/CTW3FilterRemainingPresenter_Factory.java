/*
 * Builds a new CTW3FilterRemainingPresenter each time get() is called. The model and view
 * providers feed the constructor, and then the error handler, application and app manager are
 * written into fields through the static setters of CTW3FilterRemainingPresenter_MembersInjector.
 * The five providers are fixed at construction and read on every call, so the factory itself holds
 * no presenter. newInstance exposes the constructor step alone for callers that want to supply
 * model and view directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3FilterRemainingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3FilterRemainingPresenter_Factory implements Factory<CTW3FilterRemainingPresenter> {
  public final Provider<CTW3FilterRemainingContract.Model> modelProvider;

  public final Provider<CTW3FilterRemainingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3FilterRemainingPresenter_Factory(
      Provider<CTW3FilterRemainingContract.Model> modelProvider,
      Provider<CTW3FilterRemainingContract.View> rootViewProvider,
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
  public CTW3FilterRemainingPresenter get() {
    // Field injection runs only after the constructor returns, so code inside the presenter's
    // constructor sees mErrorHandler, mApplication and mAppManager still unset.
    CTW3FilterRemainingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    CTW3FilterRemainingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CTW3FilterRemainingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CTW3FilterRemainingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor: it stores the providers without calling any of them, so
   * nothing is built until get() runs.
   */
  public static CTW3FilterRemainingPresenter_Factory create(
      Provider<CTW3FilterRemainingContract.Model> modelProvider,
      Provider<CTW3FilterRemainingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3FilterRemainingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Skips the three field setters, so a presenter made here has those fields unset until something
   * injects them.
   */
  public static CTW3FilterRemainingPresenter newInstance(
      CTW3FilterRemainingContract.Model model, CTW3FilterRemainingContract.View rootView) {
    return new CTW3FilterRemainingPresenter(model, rootView);
  }
}
