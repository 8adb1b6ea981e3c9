/*
 * Sets the three injected fields of an existing ShareMyDevicePresenter. It does this either
 * through injectMembers, which uses the stored providers, or through static setters that take the
 * values directly. The Factory calls the static setters after construction, so both routes assign
 * the fields the same way.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ShareMyDevicePresenter_MembersInjector implements MembersInjector<ShareMyDevicePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ShareMyDevicePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<ShareMyDevicePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ShareMyDevicePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Gets one fresh value from each provider on each call and assigns them in order: error handler,
   * application, app manager.
   */
  @Override
  public void injectMembers(ShareMyDevicePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field name that this setter writes. The setter
   * assigns the public field directly, with no null check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.ShareMyDevicePresenter.mErrorHandler")
  public static void injectMErrorHandler(ShareMyDevicePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.ShareMyDevicePresenter.mApplication")
  public static void injectMApplication(ShareMyDevicePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.ShareMyDevicePresenter.mAppManager")
  public static void injectMAppManager(ShareMyDevicePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
