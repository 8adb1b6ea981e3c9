/*
 * Builds CTW3HomePresenter objects in two stages. The model and root view go to the constructor,
 * then the error handler, application and app manager are set as fields through
 * CTW3HomePresenter_MembersInjector's static setters. All five dependencies come from providers
 * captured at construction and queried once per get call. Each get therefore returns a newly
 * constructed presenter, never a cached one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3HomePresenter_Factory implements Factory<CTW3HomePresenter> {
  /**
   * The first two providers feed the constructor, and the remaining three feed field injection.
   */
  public final Provider<CTW3HomeContract.Model> modelProvider;

  public final Provider<CTW3HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3HomePresenter_Factory(Provider<CTW3HomeContract.Model> modelProvider,
      Provider<CTW3HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public CTW3HomePresenter get() {
    // The three field assignments below run only after the constructor returns, so the constructor
    // body cannot rely on the injected values.
    CTW3HomePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    CTW3HomePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CTW3HomePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CTW3HomePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static CTW3HomePresenter_Factory create(Provider<CTW3HomeContract.Model> modelProvider,
      Provider<CTW3HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3HomePresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Calls the constructor alone, with no field injection. Callers that need the injected fields
   * must set them separately.
   */
  public static CTW3HomePresenter newInstance(CTW3HomeContract.Model model,
      CTW3HomeContract.View rootView) {
    return new CTW3HomePresenter(model, rootView);
  }
}
