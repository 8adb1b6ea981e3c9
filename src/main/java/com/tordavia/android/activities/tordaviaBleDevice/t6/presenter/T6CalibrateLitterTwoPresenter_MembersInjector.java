/*
 * Sets the three @Inject fields of T6CalibrateLitterTwoPresenter on an instance that already
 * exists. injectMembers pulls one value from each provider and hands it to the matching static
 * setter, and the factory calls those same setters directly after construction. Each
 * InjectedFieldSignature annotation names the exact field its setter writes, and the setters
 * assign the public fields directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6CalibrateLitterTwoPresenter_MembersInjector implements MembersInjector<T6CalibrateLitterTwoPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6CalibrateLitterTwoPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6CalibrateLitterTwoPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6CalibrateLitterTwoPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Takes a fresh value from each provider on every call, so calling it again overwrites all three
   * fields with whatever the providers return at that time.
   */
  @Override
  public void injectMembers(T6CalibrateLitterTwoPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Plain assignment with no check, so a null from the provider leaves the field null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6CalibrateLitterTwoPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6CalibrateLitterTwoPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6CalibrateLitterTwoPresenter.mApplication")
  public static void injectMApplication(T6CalibrateLitterTwoPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6CalibrateLitterTwoPresenter.mAppManager")
  public static void injectMAppManager(T6CalibrateLitterTwoPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
