/*
 * Writes the three @Inject fields of an existing D4shOtaSettingActivityPresenter: the error
 * handler used by its request subscriber, the Application and the AppManager. injectMembers takes
 * one value from each stored provider and hands it to a static setter, in the order error handler,
 * application, app manager. D4shOtaSettingActivityPresenter_Factory calls these same static
 * setters right after the constructor, so all writes to these fields go through this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shOtaSettingActivityPresenter_MembersInjector implements MembersInjector<D4shOtaSettingActivityPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Keeps the providers without calling them; values are fetched only during injectMembers.
   */
  public D4shOtaSettingActivityPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4shOtaSettingActivityPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shOtaSettingActivityPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shOtaSettingActivityPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaSettingActivityPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shOtaSettingActivityPresenter instance,
      RxErrorHandler mErrorHandler) {
    // updateDeviceSettings passes this handler to its response subscriber, so the field must be
    // set before any update is sent.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaSettingActivityPresenter.mApplication")
  public static void injectMApplication(D4shOtaSettingActivityPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaSettingActivityPresenter.mAppManager")
  public static void injectMAppManager(D4shOtaSettingActivityPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
