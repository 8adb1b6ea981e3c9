/*
 * Sets the three field-injected dependencies of CardShortcutsPresenter. injectMembers resolves the
 * error handler, Application and AppManager providers and assigns each value to its public field
 * through the matching static helper. Because the helpers take values directly,
 * CardShortcutsPresenter_Factory can fill a freshly built presenter without creating this
 * injector. Each helper is a plain field write, so calling it again overwrites the earlier value.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CardShortcutsPresenter_MembersInjector implements MembersInjector<CardShortcutsPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CardShortcutsPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Returned through the MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<CardShortcutsPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CardShortcutsPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(CardShortcutsPresenter instance) {
    // Fields are filled in the order error handler, Application, AppManager, and each provider is
    // asked once per call.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified target field, tying this helper to
   * CardShortcutsPresenter.mErrorHandler.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.CardShortcutsPresenter.mErrorHandler")
  public static void injectMErrorHandler(CardShortcutsPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.CardShortcutsPresenter.mApplication")
  public static void injectMApplication(CardShortcutsPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.CardShortcutsPresenter.mAppManager")
  public static void injectMAppManager(CardShortcutsPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
