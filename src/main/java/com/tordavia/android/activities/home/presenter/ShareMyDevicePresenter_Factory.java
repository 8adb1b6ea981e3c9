/*
 * Builds ShareMyDevicePresenter instances in two steps. First the model and view are taken from
 * their providers and passed to the constructor. Then the error handler, Application and
 * AppManager are set through the members injector's static setters. Each get() creates a new
 * presenter, and every provider is queried again on every call.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.home.contract.ShareMyDeviceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ShareMyDevicePresenter_Factory implements Factory<ShareMyDevicePresenter> {
  public final Provider<ShareMyDeviceContract.Model> modelProvider;

  public final Provider<ShareMyDeviceContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ShareMyDevicePresenter_Factory(
      Provider<ShareMyDeviceContract.Model> modelProvider,
      Provider<ShareMyDeviceContract.View> rootViewProvider,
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
   * The constructor needs model and view, so those are resolved first. The three field setters run
   * afterwards, on the presenter that already exists.
   */
  @Override
  public ShareMyDevicePresenter get() {
    ShareMyDevicePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    ShareMyDevicePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ShareMyDevicePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ShareMyDevicePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static ShareMyDevicePresenter_Factory create(
      Provider<ShareMyDeviceContract.Model> modelProvider,
      Provider<ShareMyDeviceContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ShareMyDevicePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls the constructor only. A presenter made here has mErrorHandler, mApplication and
   * mAppManager left null until something injects them.
   */
  public static ShareMyDevicePresenter newInstance(ShareMyDeviceContract.Model model,
      ShareMyDeviceContract.View rootView) {
    return new ShareMyDevicePresenter(model, rootView);
  }
}
