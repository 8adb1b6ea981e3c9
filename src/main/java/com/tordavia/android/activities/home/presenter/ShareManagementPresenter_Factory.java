/*
 * Builds ShareManagementPresenter objects. get() takes a model and a view from their providers,
 * runs the constructor, then writes the error handler, application and app manager through the
 * static setters of ShareManagementPresenter_MembersInjector. create wraps five providers in a
 * factory. newInstance runs the constructor alone.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.home.contract.ShareManagementContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ShareManagementPresenter_Factory implements
    Factory<ShareManagementPresenter> {
  public final Provider<ShareManagementContract.Model> modelProvider;

  public final Provider<ShareManagementContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ShareManagementPresenter_Factory(
      Provider<ShareManagementContract.Model> modelProvider,
      Provider<ShareManagementContract.View> rootViewProvider,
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
  public ShareManagementPresenter get() {
    // The constructor runs before any field is written. Each get() builds a new presenter and asks
    // all five providers again.
    ShareManagementPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    ShareManagementPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ShareManagementPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ShareManagementPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // The returned presenter has all three injected fields set from the providers, including null
    // if a provider yields null.
    return instance;
  }

  public static ShareManagementPresenter_Factory create(
      Provider<ShareManagementContract.Model> modelProvider,
      Provider<ShareManagementContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ShareManagementPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * No field injection happens here, so the three injected fields stay null until set by the
   * caller or by the members injector.
   */
  public static ShareManagementPresenter newInstance(ShareManagementContract.Model model,
      ShareManagementContract.View rootView) {
    return new ShareManagementPresenter(model, rootView);
  }
}
