/*
 * Fills the three @Inject fields of an already built D4shOtaPresenter: the RxErrorHandler, the
 * Application and the AppManager. The injector keeps one Provider per field. injectMembers asks
 * each provider for a value and passes it to a matching static setter. The static setters take
 * ready values, so code that already holds them can fill a presenter without creating this
 * injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shOtaPresenter_MembersInjector implements MembersInjector<D4shOtaPresenter> {
  /**
   * Consulted once per injectMembers call for the value written to mErrorHandler.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Only keeps the three providers; none of them is called until injectMembers runs.
   */
  public D4shOtaPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Static entry point that returns a new injector over the given providers, with the same effect
   * as calling the constructor.
   */
  public static MembersInjector<D4shOtaPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    return new D4shOtaPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shOtaPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shOtaPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaPresenter.mApplication")
  public static void injectMApplication(D4shOtaPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaPresenter.mAppManager")
  public static void injectMAppManager(D4shOtaPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
