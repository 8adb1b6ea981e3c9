/*
 * Assigns the three field-injected dependencies of D4shCameraSettingPresenter. injectMembers pulls
 * one value from each provider and passes it to a static setter.
 * D4shCameraSettingPresenter_Factory reuses those setters right after constructing the presenter.
 * Each call writes over whatever the field held, so running injectMembers again replaces all three
 * values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shCameraSettingPresenter_MembersInjector implements MembersInjector<D4shCameraSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shCameraSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Wraps the providers without reading them; values are fetched only when injectMembers runs.
   */
  public static MembersInjector<D4shCameraSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shCameraSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4shCameraSettingPresenter instance) {
    // Order is error handler, then application, then app manager. Each provider is read once per
    // call.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the field that the setter below fills. The setter assigns the given value
   * directly, with no checks.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shCameraSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shCameraSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shCameraSettingPresenter.mApplication")
  public static void injectMApplication(D4shCameraSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shCameraSettingPresenter.mAppManager")
  public static void injectMAppManager(D4shCameraSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
