/*
 * Supplies an Aqh1SettingOtaPresenter's error handler, Application and AppManager fields after the
 * object already exists, following Dagger's MembersInjector contract. The static create method
 * wraps three providers in an injector. Each injectMembers call pulls one value from each provider
 * and hands it to a matching static setter. The setters can also be called on their own to set a
 * single field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aqh1SettingOtaPresenter_MembersInjector implements MembersInjector<Aqh1SettingOtaPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Keeps the providers instead of resolved values, so every injection asks the provider again for
   * its value.
   */
  public Aqh1SettingOtaPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<Aqh1SettingOtaPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    return new Aqh1SettingOtaPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Sets the fields in a fixed order: error handler, then application, then app manager. Whether
   * two presenters get the same objects depends only on how each provider is scoped.
   */
  @Override
  public void injectMembers(Aqh1SettingOtaPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified target field. The plain field assignment below only
   * compiles while that field is visible from this package, so it cannot be private.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1SettingOtaPresenter.mErrorHandler")
  public static void injectMErrorHandler(Aqh1SettingOtaPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Same pattern as the error handler setter, applied to the Application field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1SettingOtaPresenter.mApplication")
  public static void injectMApplication(Aqh1SettingOtaPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Same pattern again, for the AppManager field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1SettingOtaPresenter.mAppManager")
  public static void injectMAppManager(Aqh1SettingOtaPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
