/*
 * Writes the three @Inject fields of an existing FamilyListPresenter. The values come from stored
 * Providers of RxErrorHandler, Application and AppManager. injectMembers fetches one value from
 * each Provider per call and passes it to the matching static setter, which assigns the public
 * field. The factory uses those same setters after construction, so both paths fill the fields
 * alike. The injector keeps no resolved values between calls.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Provider fields let one injector fill many presenters, each with freshly fetched values.
 */
public final class FamilyListPresenter_MembersInjector implements MembersInjector<FamilyListPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyListPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Wraps the Providers only; nothing is resolved here.
   */
  public static MembersInjector<FamilyListPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyListPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(FamilyListPresenter instance) {
    // Fields are set one after another with no dependency between them; a null instance throws at
    // the first assignment.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the field assigned below; that field must remain visible in this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyListPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      FamilyListPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyListPresenter.mApplication")
  public static void injectMApplication(
      FamilyListPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyListPresenter.mAppManager")
  public static void injectMAppManager(
      FamilyListPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
