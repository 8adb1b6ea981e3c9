/*
 * Dagger factory that builds CTW3ReplacementGuidePresenter. get() calls the constructor with the
 * model and view from their providers, then sets the error handler, the Application and the
 * AppManager through CTW3ReplacementGuidePresenter_MembersInjector. create() only wraps the five
 * providers. newInstance only calls the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3ReplacementGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3ReplacementGuidePresenter_Factory implements Factory<CTW3ReplacementGuidePresenter> {
  public final Provider<CTW3ReplacementGuideContract.Model> modelProvider;

  public final Provider<CTW3ReplacementGuideContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3ReplacementGuidePresenter_Factory(Provider<CTW3ReplacementGuideContract.Model> modelProvider,
      Provider<CTW3ReplacementGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public CTW3ReplacementGuidePresenter get() {
    // The three injected fields stay null until the injector calls below, after the constructor
    // has returned; only the model and view are present during construction.
    CTW3ReplacementGuidePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    CTW3ReplacementGuidePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CTW3ReplacementGuidePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CTW3ReplacementGuidePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static CTW3ReplacementGuidePresenter_Factory create(
      Provider<CTW3ReplacementGuideContract.Model> modelProvider,
      Provider<CTW3ReplacementGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3ReplacementGuidePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Leaves mErrorHandler, mApplication and mAppManager null; only get() fills them.
   */
  public static CTW3ReplacementGuidePresenter newInstance(CTW3ReplacementGuideContract.Model model,
      CTW3ReplacementGuideContract.View rootView) {
    return new CTW3ReplacementGuidePresenter(model, rootView);
  }
}
