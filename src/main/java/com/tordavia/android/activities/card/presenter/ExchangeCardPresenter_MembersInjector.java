/*
 * Writes ExchangeCardPresenter's three injectable fields on an instance that already exists.
 * injectMembers reads each stored provider once and passes the value to the static method for that
 * field, which assigns it directly. ExchangeCardPresenter_Factory reuses these static methods
 * after construction, so both paths fill the fields in the same order.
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
public final class ExchangeCardPresenter_MembersInjector implements MembersInjector<ExchangeCardPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ExchangeCardPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<ExchangeCardPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ExchangeCardPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(ExchangeCardPresenter instance) {
    // The order here is the error handler, then the application, then the app manager. The
    // factory's get() follows the same order.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The string records which presenter field this method writes. Renaming mErrorHandler means
  // updating both this string and the method name.
  @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.ExchangeCardPresenter.mErrorHandler")
  public static void injectMErrorHandler(ExchangeCardPresenter instance,
      RxErrorHandler mErrorHandler) {
    // The assignment needs the presenter's field to be non-private. Making the field private would
    // stop this line from compiling.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.ExchangeCardPresenter.mApplication")
  public static void injectMApplication(ExchangeCardPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.ExchangeCardPresenter.mAppManager")
  public static void injectMAppManager(ExchangeCardPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
