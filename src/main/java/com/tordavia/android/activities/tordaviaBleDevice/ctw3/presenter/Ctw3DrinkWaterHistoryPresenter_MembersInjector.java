/*
 * Assigns the injected RxErrorHandler, Application and AppManager fields of a
 * Ctw3DrinkWaterHistoryPresenter. The injector stores one provider per field, and injectMembers
 * reads each one once and routes the value to a static setter.
 * Ctw3DrinkWaterHistoryPresenter_Factory calls the same setters after construction. The
 * presenter's onDestroy sets these same three fields back to null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Ctw3DrinkWaterHistoryPresenter_MembersInjector implements MembersInjector<Ctw3DrinkWaterHistoryPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public Ctw3DrinkWaterHistoryPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<Ctw3DrinkWaterHistoryPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new Ctw3DrinkWaterHistoryPresenter_MembersInjector(mErrorHandlerProvider,mApplicationProvider,mAppManagerProvider);
  }

  /**
   * Every call fetches values from the providers again and overwrites all three fields, including
   * ones that are already set.
   */
  @Override
  public void injectMembers(Ctw3DrinkWaterHistoryPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation string records which presenter field this setter writes. The direct assignment
   * works because that field is public in the presenter.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.Ctw3DrinkWaterHistoryPresenter.mErrorHandler")
  public static void injectMErrorHandler(Ctw3DrinkWaterHistoryPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.Ctw3DrinkWaterHistoryPresenter.mApplication")
  public static void injectMApplication(Ctw3DrinkWaterHistoryPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * No null check is made, so a null AppManager from the provider is stored as is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.Ctw3DrinkWaterHistoryPresenter.mAppManager")
  public static void injectMAppManager(Ctw3DrinkWaterHistoryPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
