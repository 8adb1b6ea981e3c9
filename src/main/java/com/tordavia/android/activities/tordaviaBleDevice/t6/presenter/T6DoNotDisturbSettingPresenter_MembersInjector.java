/*
 * Fills the three @Inject fields of an already built T6DoNotDisturbSettingPresenter from
 * providers. injectMembers reads one value from each provider and writes the error handler, then
 * the application, then the app manager. The presenter factory calls the static inject methods
 * directly as well, so constructor-built and member-injected presenters get their fields set by
 * the same code.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6DoNotDisturbSettingPresenter_MembersInjector implements MembersInjector<T6DoNotDisturbSettingPresenter> {
  /**
   * Each provider is read once per injectMembers call; the values are not kept here.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6DoNotDisturbSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6DoNotDisturbSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6DoNotDisturbSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6DoNotDisturbSettingPresenter instance) {
    // Overwrites whatever the fields already hold, so a second call replaces them with fresh
    // provider values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the presenter field this method writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DoNotDisturbSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6DoNotDisturbSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Writes the field directly from another class, which is why the presenter's injected fields
    // cannot be private.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DoNotDisturbSettingPresenter.mApplication")
  public static void injectMApplication(T6DoNotDisturbSettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DoNotDisturbSettingPresenter.mAppManager")
  public static void injectMAppManager(T6DoNotDisturbSettingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
