/*
 * Fills the three @Inject fields of a FamilyDetailPresenter that already exists: its
 * RxErrorHandler, Application and AppManager. The values come from the Providers given to create
 * or to the constructor. injectMembers asks each Provider for one value per call and hands it to
 * the matching static inject method, which assigns the field directly. Nothing is cached here, so
 * whether presenters share these objects depends only on how the Providers are scoped.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds only Providers, not values, so one injector can fill any number of presenters.
 */
public final class FamilyDetailPresenter_MembersInjector implements MembersInjector<FamilyDetailPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyDetailPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Same as the constructor; no Provider is queried until injectMembers runs.
   */
  public static MembersInjector<FamilyDetailPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyDetailPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(FamilyDetailPresenter instance) {
    // Each get() happens at injection time, so a Provider that builds new objects gives each
    // presenter its own; a null instance fails with NullPointerException at the first assignment.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact field this method writes; the field must stay visible within
   * this package for the plain assignment below to compile.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyDetailPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      FamilyDetailPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyDetailPresenter.mApplication")
  public static void injectMApplication(
      FamilyDetailPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyDetailPresenter.mAppManager")
  public static void injectMAppManager(
      FamilyDetailPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
