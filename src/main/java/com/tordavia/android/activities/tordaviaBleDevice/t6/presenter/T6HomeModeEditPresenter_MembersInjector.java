/*
 * Fills the three field-injected dependencies of a T6HomeModeEditPresenter after it has been
 * created. injectMembers asks each stored provider for a value and passes it to the static setter
 * for that field, in the order error handler, application, app manager.
 * T6HomeModeEditPresenter_Factory.get calls the same setters directly, right after construction.
 * Each setter is a single field assignment with no null check.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6HomeModeEditPresenter_MembersInjector implements MembersInjector<T6HomeModeEditPresenter> {
  /**
   * Provider references are fixed at construction; get is called on them each time injectMembers
   * runs, never in the constructor.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6HomeModeEditPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6HomeModeEditPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6HomeModeEditPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * If a provider throws, the fields after it in this order stay unset.
   */
  @Override
  public void injectMembers(T6HomeModeEditPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Writes the public mErrorHandler field, which the presenter's subscribers receive when
   * updateSetting runs; onDestroy later sets it back to null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeEditPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6HomeModeEditPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeEditPresenter.mApplication")
  public static void injectMApplication(T6HomeModeEditPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeEditPresenter.mAppManager")
  public static void injectMAppManager(T6HomeModeEditPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
