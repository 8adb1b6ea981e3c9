/*
 * Assigns the RxErrorHandler, Application and AppManager fields of an existing
 * NormalLoginPresenter from three stored providers. injectMembers draws one value per provider and
 * passes it to the public static setters. NormalLoginPresenter_Factory also calls these setters
 * right after construction.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NormalLoginPresenter_MembersInjector implements MembersInjector<NormalLoginPresenter> {
  // Kept as providers, so each injection call fetches its values again.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public NormalLoginPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<NormalLoginPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new NormalLoginPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(NormalLoginPresenter instance) {
    // One get() per provider per call. A provider that throws stops the sequence, and the later
    // fields keep their previous values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.NormalLoginPresenter.mErrorHandler")
  public static void injectMErrorHandler(NormalLoginPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Plain assignment: a null supplied here is stored as is.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.NormalLoginPresenter.mApplication")
  public static void injectMApplication(NormalLoginPresenter instance, Application mApplication) {
    // Replaces any earlier value if injection runs more than once.
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.registe.presenter.NormalLoginPresenter.mAppManager")
  public static void injectMAppManager(NormalLoginPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
