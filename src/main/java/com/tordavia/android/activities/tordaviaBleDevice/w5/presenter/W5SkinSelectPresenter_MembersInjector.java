/*
 * Fills W5SkinSelectPresenter's three injectable fields on an existing instance: the error
 * handler, the application and the app manager. injectMembers reads one value from each stored
 * provider and hands it to the matching static setter. The factory calls those same setters
 * directly after constructing the presenter. Each setter writes one public field, and
 * InjectedFieldSignature names the field it targets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class W5SkinSelectPresenter_MembersInjector implements MembersInjector<W5SkinSelectPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public W5SkinSelectPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<W5SkinSelectPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new W5SkinSelectPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(W5SkinSelectPresenter instance) {
    // Providers are read on every call, so injecting the same presenter twice can swap in
    // different objects.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5SkinSelectPresenter.mErrorHandler")
  public static void injectMErrorHandler(W5SkinSelectPresenter instance,
      RxErrorHandler mErrorHandler) {
    // The write is a plain public field assignment, with no null check, so a null value simply
    // leaves the field null.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5SkinSelectPresenter.mApplication")
  public static void injectMApplication(W5SkinSelectPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5SkinSelectPresenter.mAppManager")
  public static void injectMAppManager(W5SkinSelectPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
