/*
 * Sets the error handler, Application and AppManager fields on an existing
 * D4shVideoRecordListPresenter. The injector holds three providers. injectMembers draws one value
 * from each and writes it through a static setter. The factory for this presenter calls those
 * static setters directly after construction, so the setters are shared by both the factory path
 * and the instance path.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("ALL")
public final class D4shVideoRecordListPresenter_MembersInjector implements MembersInjector<D4shVideoRecordListPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Stores only the providers. No value is requested until injectMembers runs.
   */
  public D4shVideoRecordListPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4shVideoRecordListPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shVideoRecordListPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Used when the presenter already exists. Calling it again draws new provider values and
   * overwrites all three fields.
   */
  @Override
  public void injectMembers(D4shVideoRecordListPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Writes the field with no check, so a null from the provider is stored as is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoRecordListPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shVideoRecordListPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoRecordListPresenter.mApplication")
  public static void injectMApplication(D4shVideoRecordListPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Called last in injectMembers. If an earlier provider's get() throws, this field and the one
   * before it are never set.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoRecordListPresenter.mAppManager")
  public static void injectMAppManager(D4shVideoRecordListPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
