/*
 * Sets the three @Inject fields of an existing T6DownLoadPresenter from providers. injectMembers
 * reads each provider once and writes the error handler, then the application, then the app
 * manager. The presenter factory calls the same static methods after construction, so both ways of
 * building the presenter fill the fields through one piece of code.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6DownLoadPresenter_MembersInjector implements MembersInjector<T6DownLoadPresenter> {
  /**
   * The providers are only read when injectMembers runs; nothing is cached in this object.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6DownLoadPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6DownLoadPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6DownLoadPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6DownLoadPresenter instance) {
    // Replaces any values already in the fields, so calling it again gives the presenter fresh
    // provider values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DownLoadPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6DownLoadPresenter instance,
      RxErrorHandler mErrorHandler) {
    // A direct field write from another class, so these presenter fields must not be made private.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DownLoadPresenter.mApplication")
  public static void injectMApplication(T6DownLoadPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DownLoadPresenter.mAppManager")
  public static void injectMAppManager(T6DownLoadPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
