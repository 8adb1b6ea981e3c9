/*
 * Fills HgStartOzonePresenter's three injected fields, mErrorHandler, mApplication and
 * mAppManager, from Providers. injectMembers pulls one value from each provider and writes it
 * through the static inject methods, which the factory also calls directly after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HgStartOzonePresenter_MembersInjector implements MembersInjector<HgStartOzonePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public HgStartOzonePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<HgStartOzonePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new HgStartOzonePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(HgStartOzonePresenter instance) {
    // Each call asks its provider again; whether the same object comes back depends on how that
    // provider is scoped.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the target field; the method writes it directly, so the field must stay
   * accessible from this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgStartOzonePresenter.mErrorHandler")
  public static void injectMErrorHandler(HgStartOzonePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgStartOzonePresenter.mApplication")
  public static void injectMApplication(HgStartOzonePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgStartOzonePresenter.mAppManager")
  public static void injectMAppManager(HgStartOzonePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
