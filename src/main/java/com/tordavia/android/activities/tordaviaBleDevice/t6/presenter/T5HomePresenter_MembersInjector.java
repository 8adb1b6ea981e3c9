/*
 * Fills the three @Inject fields of a T5HomePresenter that already exists. injectMembers takes one
 * value from each provider and passes it to the matching static setter. The factory skips
 * injectMembers and calls those static setters itself after construction. Each setter assigns the
 * public field with no checks, so a null value from a provider is stored as null, and calling a
 * setter again replaces the earlier value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T5HomePresenter_MembersInjector implements MembersInjector<T5HomePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T5HomePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T5HomePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T5HomePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T5HomePresenter instance) {
    // Every provider is queried again on each call, so injecting the same presenter twice can swap
    // in new handler, application and manager objects.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the presenter field by its fully qualified name, and this setter writes
   * that field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T5HomePresenter.mErrorHandler")
  public static void injectMErrorHandler(T5HomePresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T5HomePresenter.mApplication")
  public static void injectMApplication(T5HomePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T5HomePresenter.mAppManager")
  public static void injectMAppManager(T5HomePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
