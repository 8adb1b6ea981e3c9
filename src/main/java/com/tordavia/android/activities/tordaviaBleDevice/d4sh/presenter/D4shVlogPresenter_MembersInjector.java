/*
 * Fills the three @Inject fields of an already built D4shVlogPresenter from providers.
 * injectMembers fetches each provider once and passes the value to the matching static setter,
 * while the factory calls those same setters directly after construction. Each setter writes
 * exactly one public field, so the setters do not depend on each other's order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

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
public final class D4shVlogPresenter_MembersInjector implements MembersInjector<D4shVlogPresenter> {
  // Each provider is queried only inside injectMembers, never at construction.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shVlogPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  // Returns the injector typed as the MembersInjector interface, with the providers stored as
  // given.
  public static MembersInjector<D4shVlogPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shVlogPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shVlogPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The annotation names the fully qualified field this setter writes. A direct assignment works
  // because mErrorHandler is public.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVlogPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shVlogPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVlogPresenter.mApplication")
  public static void injectMApplication(D4shVlogPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVlogPresenter.mAppManager")
  public static void injectMAppManager(D4shVlogPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
