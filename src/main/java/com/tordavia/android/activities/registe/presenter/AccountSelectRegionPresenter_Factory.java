/*
 * Creates a new AccountSelectRegionPresenter on each get(). It passes model and view to the
 * constructor, then sets the error handler, Application and AppManager through the static setters
 * of AccountSelectRegionPresenter_MembersInjector. The five providers are fixed at construction,
 * and create only forwards them to the constructor. newInstance runs the constructor alone,
 * leaving the injected fields null.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.registe.contract.AccountSelectRegionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AccountSelectRegionPresenter_Factory implements Factory<AccountSelectRegionPresenter> {
  public final Provider<AccountSelectRegionContract.Model> modelProvider;

  public final Provider<AccountSelectRegionContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AccountSelectRegionPresenter_Factory(
      Provider<AccountSelectRegionContract.Model> modelProvider,
      Provider<AccountSelectRegionContract.View> rootViewProvider,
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
  public AccountSelectRegionPresenter get() {
    // The presenter must exist before its fields can be set. The constructor shown only hands
    // model and view to BasePresenter, so it does not depend on the later fields.
    AccountSelectRegionPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    AccountSelectRegionPresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    AccountSelectRegionPresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    AccountSelectRegionPresenter_MembersInjector.injectMAppManager(
        instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static shortcut taking the same five providers in the same order as the constructor.
   */
  public static AccountSelectRegionPresenter_Factory create(
      Provider<AccountSelectRegionContract.Model> modelProvider,
      Provider<AccountSelectRegionContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AccountSelectRegionPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Nothing is injected here, so callers must set mErrorHandler, mAppManager and mApplication
   * themselves if they need them.
   */
  public static AccountSelectRegionPresenter newInstance(
      AccountSelectRegionContract.Model model, AccountSelectRegionContract.View rootView) {
    return new AccountSelectRegionPresenter(model, rootView);
  }
}
