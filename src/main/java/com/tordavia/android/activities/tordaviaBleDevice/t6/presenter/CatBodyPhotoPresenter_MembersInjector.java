/*
 * Assigns the three injected fields of a CatBodyPhotoPresenter from Dagger providers. The
 * providers are kept from the constructor or from create. injectMembers reads each one once and
 * forwards the value to the matching static setter. CatBodyPhotoPresenter_Factory calls the same
 * setters after it builds a presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CatBodyPhotoPresenter_MembersInjector implements MembersInjector<CatBodyPhotoPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CatBodyPhotoPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<CatBodyPhotoPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CatBodyPhotoPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(CatBodyPhotoPresenter instance) {
    // Each call reads every provider again, so injecting the same presenter twice can put new
    // values into its fields. Values are assigned in the order error handler, application, app
    // manager.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the target field. These fields are public, which is what lets this class
   * write them directly, and the presenter sets them to null again in onDestroy.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.CatBodyPhotoPresenter.mErrorHandler")
  public static void injectMErrorHandler(CatBodyPhotoPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.CatBodyPhotoPresenter.mApplication")
  public static void injectMApplication(CatBodyPhotoPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.CatBodyPhotoPresenter.mAppManager")
  public static void injectMAppManager(CatBodyPhotoPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
