/*
 * Fills the three injected fields of an already-built D4shVideoPresenter: the error handler, the
 * Application and the AppManager. The providers are stored when the injector is created. Each
 * injectMembers call then asks every provider for a value and passes it to the matching static
 * setter, always in the same order. Other code can call the static setters directly, without an
 * injector instance, to set one field at a time.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("ALL")
public final class D4shVideoPresenter_MembersInjector implements MembersInjector<D4shVideoPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Keeps the provider references rather than their values, so each injection pulls fresh values
   * at that time.
   */
  public D4shVideoPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4shVideoPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shVideoPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shVideoPresenter instance) {
    // get() runs on every injectMembers call. Whether two presenters receive the same object
    // therefore depends on how each provider scopes its value, not on this class.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact presenter field this setter writes. The assignment has no null
   * check and replaces any value already in the field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shVideoPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoPresenter.mApplication")
  public static void injectMApplication(D4shVideoPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoPresenter.mAppManager")
  public static void injectMAppManager(D4shVideoPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
