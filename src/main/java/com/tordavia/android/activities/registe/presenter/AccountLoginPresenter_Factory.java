/*
 * Creates a new AccountLoginPresenter on each get(). Model and view come through the constructor;
 * then the error handler, Application and AppManager are set through the static setters of
 * AccountLoginPresenter_MembersInjector. The five providers are held from construction, and create
 * is a static shortcut for the constructor. newInstance runs only the presenter constructor and
 * leaves the three fields null.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.registe.contract.AccountLoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AccountLoginPresenter_Factory implements Factory<AccountLoginPresenter> {
  public final Provider<AccountLoginContract.Model> modelProvider;

  public final Provider<AccountLoginContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AccountLoginPresenter_Factory(
      Provider<AccountLoginContract.Model> modelProvider,
      Provider<AccountLoginContract.View> rootViewProvider,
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
  public AccountLoginPresenter get() {
    // Each get() builds a fresh presenter; any single-instance behaviour depends on how this
    // factory is used, not on this method.
    AccountLoginPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    // The setters run in the order error handler, Application, AppManager, unlike the field
    // declaration order. Each writes one separate field, so the order does not change the result.
    AccountLoginPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    AccountLoginPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    AccountLoginPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static AccountLoginPresenter_Factory create(
      Provider<AccountLoginContract.Model> modelProvider,
      Provider<AccountLoginContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AccountLoginPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Callers must set the injected fields themselves, since startLogin reads mApplication for its
   * hint messages.
   */
  public static AccountLoginPresenter newInstance(
      AccountLoginContract.Model model, AccountLoginContract.View rootView) {
    return new AccountLoginPresenter(model, rootView);
  }
}
