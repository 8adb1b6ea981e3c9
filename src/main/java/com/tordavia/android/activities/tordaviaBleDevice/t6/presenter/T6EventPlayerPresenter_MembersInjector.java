/*
 * Injects the three field dependencies of the event player presenter. injectMembers reads one
 * provider per field and assigns the value to an existing instance. Its static inject methods are
 * also what the factory calls after construction. Each one writes the public field directly, and
 * its annotation names the target field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6EventPlayerPresenter_MembersInjector implements MembersInjector<T6EventPlayerPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6EventPlayerPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6EventPlayerPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6EventPlayerPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Fills an already constructed presenter. Calling it again replaces all three fields with fresh
   * provider values.
   */
  @Override
  public void injectMembers(T6EventPlayerPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EventPlayerPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6EventPlayerPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EventPlayerPresenter.mApplication")
  public static void injectMApplication(T6EventPlayerPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6EventPlayerPresenter.mAppManager")
  public static void injectMAppManager(T6EventPlayerPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
