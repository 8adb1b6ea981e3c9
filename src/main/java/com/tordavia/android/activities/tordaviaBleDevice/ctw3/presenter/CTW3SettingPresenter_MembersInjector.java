/*
 * Fills the three injected fields of a CTW3SettingPresenter: the RxErrorHandler, the Application
 * and the AppManager. injectMembers draws one value from each stored provider and passes it to the
 * matching static setter. CTW3SettingPresenter_Factory calls those same static setters right after
 * it constructs a presenter, so both paths write the fields in the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3SettingPresenter_MembersInjector implements MembersInjector<CTW3SettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3SettingPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<CTW3SettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3SettingPresenter_MembersInjector(mErrorHandlerProvider,mApplicationProvider,mAppManagerProvider);
  }

  /**
   * Reads each provider once per call. Calling it twice on one presenter overwrites all three
   * fields with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(CTW3SettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3SettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(CTW3SettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Each setter is a plain field store with no check, so a null value is written as given and only
   * shows up when the presenter uses that field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3SettingPresenter.mApplication")
  public static void injectMApplication(CTW3SettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3SettingPresenter.mAppManager")
  public static void injectMAppManager(CTW3SettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
