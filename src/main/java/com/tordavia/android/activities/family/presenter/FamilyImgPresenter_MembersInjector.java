/*
 * Assigns the three @Inject fields of an existing FamilyImgPresenter: the RxErrorHandler,
 * Application and AppManager. injectMembers takes a value from each stored Provider on every call
 * and forwards it to the static setter for that field. The static setters are also what
 * FamilyImgPresenter_Factory calls after building an instance, so field injection follows one path
 * either way.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Stores Providers, so values are fetched at injection time, not when the injector is made.
 */
public final class FamilyImgPresenter_MembersInjector implements MembersInjector<FamilyImgPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyImgPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Only bundles the Providers; it performs no lookups.
   */
  public static MembersInjector<FamilyImgPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyImgPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(FamilyImgPresenter instance) {
    // One get() per field per call; a null instance makes the first assignment throw
    // NullPointerException.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the full name of the field assigned below, which must stay reachable
   * from this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyImgPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      FamilyImgPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyImgPresenter.mApplication")
  public static void injectMApplication(
      FamilyImgPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyImgPresenter.mAppManager")
  public static void injectMAppManager(
      FamilyImgPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
