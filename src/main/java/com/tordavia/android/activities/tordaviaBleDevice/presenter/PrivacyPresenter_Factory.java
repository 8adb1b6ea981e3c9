/*
 * Provides PrivacyPresenter in two steps. The constructor receives only the model and the view,
 * then get() assigns the error handler, Application and AppManager through
 * PrivacyPresenter_MembersInjector. Five providers are stored, and each get() call reads each one
 * once and returns a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PrivacyContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PrivacyPresenter_Factory implements Factory<PrivacyPresenter> {
  public final Provider<PrivacyContract.Model> modelProvider;

  public final Provider<PrivacyContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public PrivacyPresenter_Factory(Provider<PrivacyContract.Model> modelProvider,
      Provider<PrivacyContract.View> rootViewProvider,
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
  public PrivacyPresenter get() {
    // At this point the presenter exists but its three injected fields are still null; anything
    // the constructor did with them would see null.
    PrivacyPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Fields are injected in the order error handler, Application, then AppManager; each setter is
    // a plain assignment, so none depends on another.
    PrivacyPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    PrivacyPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    PrivacyPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static PrivacyPresenter_Factory create(
      Provider<PrivacyContract.Model> modelProvider,
      Provider<PrivacyContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new PrivacyPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds a presenter without its injected fields; callers that use this directly must inject
   * them afterwards, for example through PrivacyPresenter_MembersInjector.
   */
  public static PrivacyPresenter newInstance(PrivacyContract.Model model,
      PrivacyContract.View rootView) {
    return new PrivacyPresenter(model, rootView);
  }
}
