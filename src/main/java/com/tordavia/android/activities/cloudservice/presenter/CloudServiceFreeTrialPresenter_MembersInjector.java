/*
 * Dagger members injector that fills the three @Inject fields of CloudServiceFreeTrialPresenter on
 * an existing instance. injectMembers asks each provider once per call and assigns the fields in a
 * fixed order. The static per-field methods are also used by the presenter's factory right after
 * construction. The InjectedFieldSignature annotations record which presenter field each static
 * method writes.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CloudServiceFreeTrialPresenter_MembersInjector implements MembersInjector<CloudServiceFreeTrialPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CloudServiceFreeTrialPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<CloudServiceFreeTrialPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CloudServiceFreeTrialPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(CloudServiceFreeTrialPresenter instance) {
    // Each call to injectMembers asks the providers again, so injecting the same presenter twice
    // may replace earlier values, depending on provider scoping.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.cloudservice.presenter.CloudServiceFreeTrialPresenter.mErrorHandler")
  public static void injectMErrorHandler(CloudServiceFreeTrialPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Writes the public field directly; the injector must have field access, which the public
    // modifier gives it.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.cloudservice.presenter.CloudServiceFreeTrialPresenter.mApplication")
  public static void injectMApplication(CloudServiceFreeTrialPresenter instance,
      Application mApplication) {
    // Overwrites any application already set on the instance.
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.cloudservice.presenter.CloudServiceFreeTrialPresenter.mAppManager")
  public static void injectMAppManager(CloudServiceFreeTrialPresenter instance,
      AppManager mAppManager) {
    // Stores the app manager as given; no null check is performed here.
    instance.mAppManager = mAppManager;
  }
}
