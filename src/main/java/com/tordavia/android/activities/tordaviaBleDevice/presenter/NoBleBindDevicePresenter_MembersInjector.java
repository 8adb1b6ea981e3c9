/*
 * Sets the error handler, Application and AppManager fields on an already built
 * NoBleBindDevicePresenter. injectMembers reads one value from each provider and assigns the
 * values in that order. Each static inject method does a single field write, and the presenter
 * factory also calls them directly. Each InjectedFieldSignature annotation names the field its
 * method writes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NoBleBindDevicePresenter_MembersInjector implements MembersInjector<NoBleBindDevicePresenter> {
  /**
   * Providers are asked only inside injectMembers, once per call.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public NoBleBindDevicePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<NoBleBindDevicePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new NoBleBindDevicePresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(NoBleBindDevicePresenter instance) {
    // Each call overwrites all three fields, so injecting twice replaces the earlier values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.NoBleBindDevicePresenter.mErrorHandler")
  public static void injectMErrorHandler(NoBleBindDevicePresenter instance,
      RxErrorHandler mErrorHandler) {
    // A plain field write: the value is stored as given, null included.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.NoBleBindDevicePresenter.mApplication")
  public static void injectMApplication(NoBleBindDevicePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.NoBleBindDevicePresenter.mAppManager")
  public static void injectMAppManager(NoBleBindDevicePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
