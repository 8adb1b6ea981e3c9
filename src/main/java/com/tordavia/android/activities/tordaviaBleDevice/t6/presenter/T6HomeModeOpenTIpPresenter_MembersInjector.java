/*
 * Assigns the error handler, application and app manager into a T6HomeModeOpenTIpPresenter that
 * already exists. The injector keeps three providers, and injectMembers takes one value from each
 * per call and forwards it to a static setter for that field.
 * T6HomeModeOpenTIpPresenter_Factory.get calls those same setters itself instead of building an
 * injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6HomeModeOpenTIpPresenter_MembersInjector implements MembersInjector<T6HomeModeOpenTIpPresenter> {
  /**
   * Final and set once in the constructor, so the injector can be reused for many presenter
   * instances.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6HomeModeOpenTIpPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6HomeModeOpenTIpPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6HomeModeOpenTIpPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * The order matters only on failure: an exception from one provider leaves every later field
   * unassigned.
   */
  @Override
  public void injectMembers(T6HomeModeOpenTIpPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Direct assignment to a public field; a null value is accepted and stored.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeOpenTIpPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6HomeModeOpenTIpPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeOpenTIpPresenter.mApplication")
  public static void injectMApplication(T6HomeModeOpenTIpPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * The annotation's string is the qualified name of the field written below.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeOpenTIpPresenter.mAppManager")
  public static void injectMAppManager(T6HomeModeOpenTIpPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
