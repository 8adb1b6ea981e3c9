/*
 * Fills the injectable fields mErrorHandler, mApplication and mAppManager of T6HomePresenter from
 * providers. Its static setters are shared with T6HomePresenter_Factory.get(), so construction
 * through the factory and later member injection assign these fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6HomePresenter_MembersInjector
    implements MembersInjector<T6HomePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6HomePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6HomePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6HomePresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6HomePresenter instance) {
    // Reads each provider once per call, in a fixed order, and overwrites any values the fields
    // already hold.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Assigns the field directly, so it must be reachable from this package; the annotation names
   * the target field in full.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomePresenter.mErrorHandler")
  public static void injectMErrorHandler(
      T6HomePresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Same direct assignment for the Application field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomePresenter.mApplication")
  public static void injectMApplication(
      T6HomePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Same direct assignment for the AppManager field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomePresenter.mAppManager")
  public static void injectMAppManager(
      T6HomePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
