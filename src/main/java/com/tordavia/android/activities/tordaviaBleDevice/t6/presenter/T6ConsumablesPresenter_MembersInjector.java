/*
 * Sets the presenter's three injected fields. injectMembers takes one value from each provider and
 * passes it to a static setter per field, and each setter assigns the public field directly.
 * T6ConsumablesPresenter_Factory.get() calls the same static setters after the constructor, so
 * both paths write the same fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6ConsumablesPresenter_MembersInjector implements MembersInjector<T6ConsumablesPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6ConsumablesPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6ConsumablesPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6ConsumablesPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6ConsumablesPresenter instance) {
    // Each call fetches fresh values and overwrites whatever the fields held, including the nulls
    // left by onDestroy.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes; direct assignment works
   * because the field is public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ConsumablesPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6ConsumablesPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ConsumablesPresenter.mApplication")
  public static void injectMApplication(T6ConsumablesPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ConsumablesPresenter.mAppManager")
  public static void injectMAppManager(T6ConsumablesPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
