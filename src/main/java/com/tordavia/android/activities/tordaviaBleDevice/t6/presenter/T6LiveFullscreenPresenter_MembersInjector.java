/*
 * Sets the RxErrorHandler, Application and AppManager fields of an existing
 * T6LiveFullscreenPresenter. The three providers are stored at construction, directly or via
 * create, and injectMembers pulls one value from each and passes it to the matching static setter.
 * T6LiveFullscreenPresenter_Factory uses the same static setters right after constructing a
 * presenter, so both paths fill the fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6LiveFullscreenPresenter_MembersInjector
    implements MembersInjector<T6LiveFullscreenPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6LiveFullscreenPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Same as calling the constructor, but the result is typed as a MembersInjector of the
   * presenter.
   */
  public static MembersInjector<T6LiveFullscreenPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6LiveFullscreenPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Each call fetches new values in the order error handler, application, app manager; if a
   * provider throws, the fields after it keep their earlier values.
   */
  @Override
  public void injectMembers(T6LiveFullscreenPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the full path of the field written; the setter is a plain assignment
   * and accepts null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LiveFullscreenPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      T6LiveFullscreenPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LiveFullscreenPresenter.mApplication")
  public static void injectMApplication(
      T6LiveFullscreenPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LiveFullscreenPresenter.mAppManager")
  public static void injectMAppManager(
      T6LiveFullscreenPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
