/*
 * Sets the three injected fields of an existing LocalAlbumPresenter: the error handler, the
 * Application and the AppManager. injectMembers asks each stored provider for one value and
 * applies the setters in that order. The static setters are public, so the presenter factory
 * reuses them instead of calling injectMembers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LocalAlbumPresenter_MembersInjector implements MembersInjector<LocalAlbumPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public LocalAlbumPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<LocalAlbumPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new LocalAlbumPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(LocalAlbumPresenter instance) {
    // Each call asks all three providers again; no value is cached in this class.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalAlbumPresenter.mErrorHandler")
  public static void injectMErrorHandler(LocalAlbumPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Direct field write, so mErrorHandler must stay non-private; the annotation records which
    // field this setter fills.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalAlbumPresenter.mApplication")
  public static void injectMApplication(LocalAlbumPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.presenter.LocalAlbumPresenter.mAppManager")
  public static void injectMAppManager(LocalAlbumPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
