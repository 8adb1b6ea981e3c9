/*
 * Copies three dependencies, an RxErrorHandler, the Application and an AppManager, into the
 * matching public fields of an existing T6FullScreenListPresenter. The providers are captured
 * once, at construction or through create. Each injectMembers call pulls one value from every
 * provider and passes it to a static setter for that field. Those setters write the field directly
 * and need no injector object, so any code holding the values can call them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6FullScreenListPresenter_MembersInjector implements MembersInjector<T6FullScreenListPresenter> {
  /**
   * Kept final, so the same provider serves every presenter instance this injector fills.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6FullScreenListPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6FullScreenListPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6FullScreenListPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * The order is fixed: error handler, then application, then app manager. A provider that throws
   * stops the later fields from being set.
   */
  @Override
  public void injectMembers(T6FullScreenListPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the presenter field that the setter below assigns; no check runs here, so
   * a null value is stored as it is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6FullScreenListPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6FullScreenListPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6FullScreenListPresenter.mApplication")
  public static void injectMApplication(T6FullScreenListPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6FullScreenListPresenter.mAppManager")
  public static void injectMAppManager(T6FullScreenListPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
