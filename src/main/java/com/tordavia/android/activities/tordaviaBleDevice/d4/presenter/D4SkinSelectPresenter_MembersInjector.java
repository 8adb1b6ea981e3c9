/*
 * Writes the three field-injected dependencies into an existing D4SkinSelectPresenter.
 * injectMembers reads one value from each provider and passes it to the matching static setter.
 * The factory calls those same setters right after construction, so both paths assign the same
 * public fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4SkinSelectPresenter_MembersInjector implements MembersInjector<D4SkinSelectPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4SkinSelectPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4SkinSelectPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4SkinSelectPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Each call reads the providers again, so injecting the same presenter twice replaces its fields
   * with whatever the providers return then.
   */
  @Override
  public void injectMembers(D4SkinSelectPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the field this setter writes, and the setter assigns the value as given,
   * null included.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SkinSelectPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4SkinSelectPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Writes the application field that the presenter clears again in onDestroy.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SkinSelectPresenter.mApplication")
  public static void injectMApplication(D4SkinSelectPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * The presenter only stores the app manager and clears it in onDestroy.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SkinSelectPresenter.mAppManager")
  public static void injectMAppManager(D4SkinSelectPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
