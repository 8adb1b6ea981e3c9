/*
 * Dagger members injector that fills the three @Inject fields of BleCameraBindPresenter.
 * injectMembers pulls one value from each stored provider and passes it to the matching static
 * setter. The factory calls those setters directly after construction, so the same assignment code
 * serves both paths.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The setters assign the presenter fields directly from this package, which requires those fields
 * to be non-private.
 */
public final class BleCameraBindPresenter_MembersInjector implements MembersInjector<BleCameraBindPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Stores the three providers without fetching anything.
   */
  public BleCameraBindPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<BleCameraBindPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new BleCameraBindPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Asks each provider on every call and assigns in the same order as the factory's get().
   */
  @Override
  public void injectMembers(BleCameraBindPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null from the provider is stored as is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleCameraBindPresenter.mErrorHandler")
  public static void injectMErrorHandler(BleCameraBindPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleCameraBindPresenter.mApplication")
  public static void injectMApplication(BleCameraBindPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.BleCameraBindPresenter.mAppManager")
  public static void injectMAppManager(BleCameraBindPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
