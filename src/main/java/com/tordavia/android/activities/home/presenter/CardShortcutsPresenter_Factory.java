/*
 * Creates CardShortcutsPresenter instances for Dagger in two steps. get() first constructs the
 * presenter from the model and view providers, then fills its error handler, Application and
 * AppManager fields through the static helpers of CardShortcutsPresenter_MembersInjector. Each
 * get() resolves all five providers again, while newInstance performs only the first step.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.home.contract.CardShortcutsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CardShortcutsPresenter_Factory implements Factory<CardShortcutsPresenter> {
  public final Provider<CardShortcutsContract.Model> modelProvider;

  public final Provider<CardShortcutsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CardShortcutsPresenter_Factory(
      Provider<CardShortcutsContract.Model> modelProvider,
      Provider<CardShortcutsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public CardShortcutsPresenter get() {
    // Construction has to come first because the injected fields belong to the instance. Until the
    // three inject calls below run, mErrorHandler is null and updateSettings would hand null to
    // its subscriber.
    CardShortcutsPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    CardShortcutsPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CardShortcutsPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CardShortcutsPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public static CardShortcutsPresenter_Factory create(
      Provider<CardShortcutsContract.Model> modelProvider,
      Provider<CardShortcutsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CardShortcutsPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * The returned presenter's error handler, Application and AppManager fields are still null, so a
   * caller using this must inject them itself.
   */
  public static CardShortcutsPresenter newInstance(CardShortcutsContract.Model model, CardShortcutsContract.View rootView) {
    return new CardShortcutsPresenter(model, rootView);
  }
}
