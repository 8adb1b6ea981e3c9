/*
 * Fills the three injectable fields of an existing CTW3GuidePresenter (its RxErrorHandler,
 * Application and AppManager) from providers held since construction. injectMembers takes one
 * value from each provider and hands it to a static setter that writes the matching field
 * directly. The static setters can also be called on their own, one field at a time, without a
 * MembersInjector instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3GuidePresenter_MembersInjector implements MembersInjector<CTW3GuidePresenter> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks them afresh. Whether
   * that yields a shared object or a new one depends on the provider.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3GuidePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Does the same as the constructor, but returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<CTW3GuidePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3GuidePresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Writes the error handler, then the application, then the app manager. A provider that throws
   * stops the sequence and leaves the later fields unset.
   */
  @Override
  public void injectMembers(CTW3GuidePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3GuidePresenter.mErrorHandler")
  public static void injectMErrorHandler(CTW3GuidePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3GuidePresenter.mApplication")
  public static void injectMApplication(CTW3GuidePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3GuidePresenter.mAppManager")
  public static void injectMAppManager(CTW3GuidePresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
