/*
 * Sets the three field dependencies of an existing D4shPersonalizedDressingPresenter: an
 * RxErrorHandler, the Application and the AppManager. Each field has its own stored provider and
 * its own static setter. injectMembers reads every provider once and writes the results in the
 * order error handler, application, app manager. D4shPersonalizedDressingPresenter_Factory calls
 * the same static setters after the constructor, so both paths write these fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shPersonalizedDressingPresenter_MembersInjector implements MembersInjector<D4shPersonalizedDressingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Only saves the providers; they are not called until injectMembers.
   */
  public D4shPersonalizedDressingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4shPersonalizedDressingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shPersonalizedDressingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shPersonalizedDressingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shPersonalizedDressingPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shPersonalizedDressingPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Plain assignment; the setter performs no null check on the value it receives.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shPersonalizedDressingPresenter.mApplication")
  public static void injectMApplication(D4shPersonalizedDressingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shPersonalizedDressingPresenter.mAppManager")
  public static void injectMAppManager(D4shPersonalizedDressingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
