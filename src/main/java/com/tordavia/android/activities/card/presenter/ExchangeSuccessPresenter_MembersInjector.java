/*
 * Sets ExchangeSuccessPresenter's three injectable fields on an existing instance. injectMembers
 * takes one value from each stored provider and passes it to the static method for that field,
 * which writes it directly. ExchangeSuccessPresenter_Factory calls the same static methods right
 * after construction, so both paths assign the fields in the same way and in the same order.
 */
package com.tordavia.android.activities.card.presenter;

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
public final class ExchangeSuccessPresenter_MembersInjector implements MembersInjector<ExchangeSuccessPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ExchangeSuccessPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<ExchangeSuccessPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ExchangeSuccessPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(ExchangeSuccessPresenter instance) {
    // The providers are read each time this method runs, in the order handler, application,
    // manager, which matches the factory's get().
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The string names the presenter field this method writes. A rename of mErrorHandler has to be
  // mirrored in the string and in the method name.
  @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.ExchangeSuccessPresenter.mErrorHandler")
  public static void injectMErrorHandler(ExchangeSuccessPresenter instance,
      RxErrorHandler mErrorHandler) {
    // A direct write like this needs the field to be non-private. Making it private would break
    // this assignment.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.ExchangeSuccessPresenter.mApplication")
  public static void injectMApplication(ExchangeSuccessPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.ExchangeSuccessPresenter.mAppManager")
  public static void injectMAppManager(ExchangeSuccessPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
