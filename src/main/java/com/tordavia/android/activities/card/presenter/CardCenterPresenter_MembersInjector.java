/*
 * Sets CardCenterPresenter's three injectable fields on an existing instance. injectMembers takes
 * one value from each stored provider and hands it to the matching static method, which writes the
 * field directly. CardCenterPresenter_Factory calls the same static methods after it constructs
 * the presenter, so both paths set the fields in the same way and in the same order.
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
public final class CardCenterPresenter_MembersInjector implements MembersInjector<CardCenterPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CardCenterPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<CardCenterPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CardCenterPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Each call to this method asks every provider again, so calling it twice can replace the fields
  // with new values.
  @Override
  public void injectMembers(CardCenterPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The annotation names its target field as a string. If mErrorHandler is renamed in the
  // presenter, this string and the method name must change with it.
  @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.CardCenterPresenter.mErrorHandler")
  public static void injectMErrorHandler(CardCenterPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Writing the field directly requires it to be non-private, so making it private would break
    // this line.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.CardCenterPresenter.mApplication")
  public static void injectMApplication(CardCenterPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.card.presenter.CardCenterPresenter.mAppManager")
  public static void injectMAppManager(CardCenterPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
