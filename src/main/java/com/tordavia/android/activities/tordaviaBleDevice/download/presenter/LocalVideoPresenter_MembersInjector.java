/*
 * Sets the three public injected fields of LocalVideoPresenter from providers. injectMembers
 * fetches one value from each provider and assigns it, in the order error handler, application,
 * app manager. The static setters each do one plain assignment and are also called by
 * LocalVideoPresenter_Factory.get() right after construction. Nothing checks for null, so a
 * provider that returns null leaves that field null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalVideoPresenter_MembersInjector implements MembersInjector<LocalVideoPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public LocalVideoPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<LocalVideoPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new LocalVideoPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Every call asks each provider again. A provider that yields new objects therefore gives each
  // injected presenter its own instance.
  @Override
  public void injectMembers(LocalVideoPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The annotation records which presenter field this setter writes. The body only assigns it,
  // overwriting any earlier value.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalVideoPresenter.mErrorHandler")
  public static void injectMErrorHandler(LocalVideoPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalVideoPresenter.mApplication")
  public static void injectMApplication(LocalVideoPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalVideoPresenter.mAppManager")
  public static void injectMAppManager(LocalVideoPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
