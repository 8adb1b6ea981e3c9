/*
 * Fills three public fields of a T6LightSettingPresenter that already exists: its RxErrorHandler,
 * Application and AppManager. The three providers are kept from construction, either directly or
 * through create, and each call to injectMembers asks every provider for a value and hands it to
 * the matching static setter. The static setters can also be called on their own with values from
 * elsewhere, so injection does not have to go through injectMembers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6LightSettingPresenter_MembersInjector
    implements MembersInjector<T6LightSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6LightSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6LightSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6LightSettingPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Each call fetches fresh values from the providers, in the order error handler, application,
   * app manager; a provider that throws leaves the fields after it unset.
   */
  @Override
  public void injectMembers(T6LightSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the target field by its full path; the setter only assigns, so a null
   * argument simply leaves the field null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LightSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      T6LightSettingPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LightSettingPresenter.mApplication")
  public static void injectMApplication(T6LightSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LightSettingPresenter.mAppManager")
  public static void injectMAppManager(T6LightSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
