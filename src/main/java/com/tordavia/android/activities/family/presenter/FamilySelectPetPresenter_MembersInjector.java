/*
 * Sets three injected fields on an already built FamilySelectPetPresenter: an RxErrorHandler, the
 * Application and the AppManager. One Provider is held per dependency. injectMembers takes a value
 * from each and hands it to a static setter that assigns the field directly, which works because
 * both classes share a package. The static setters can also be called on their own, with no
 * injector instance.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilySelectPetPresenter_MembersInjector
    implements MembersInjector<FamilySelectPetPresenter> {
  /**
   * Providers are kept rather than values, so every injectMembers call asks each one again. The
   * binding's scope decides whether the same object comes back.
   */
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public FamilySelectPetPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Static entry point that only wraps the three providers in a new injector; nothing is resolved
   * yet.
   */
  public static MembersInjector<FamilySelectPetPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilySelectPetPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(FamilySelectPetPresenter instance) {
    // Fields are written in this fixed order. If a provider throws, the fields after it stay
    // unset.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records which presenter field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilySelectPetPresenter.mErrorHandler")
  public static void injectMErrorHandler(FamilySelectPetPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilySelectPetPresenter.mApplication")
  public static void injectMApplication(FamilySelectPetPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilySelectPetPresenter.mAppManager")
  public static void injectMAppManager(FamilySelectPetPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
