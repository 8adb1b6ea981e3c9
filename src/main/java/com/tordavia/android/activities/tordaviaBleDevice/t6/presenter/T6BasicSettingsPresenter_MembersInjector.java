/*
 * Assigns the three @Inject fields of an already constructed T6BasicSettingsPresenter.
 * injectMembers takes one value from each held provider and hands it to a static setter.
 * T6BasicSettingsPresenter_Factory calls the same static setters after it builds a presenter, so
 * both paths write the fields identically and in the same order: error handler, application, app
 * manager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6BasicSettingsPresenter_MembersInjector implements MembersInjector<T6BasicSettingsPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6BasicSettingsPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Static shortcut for the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<T6BasicSettingsPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6BasicSettingsPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6BasicSettingsPresenter instance) {
    // Each call pulls a fresh value from every provider; if a provider throws, the assignments
    // after it do not run and those fields stay as they were.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Writes the field directly, which works only because the target field is public; the annotation
   * records the field's fully qualified name.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6BasicSettingsPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6BasicSettingsPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6BasicSettingsPresenter.mApplication")
  public static void injectMApplication(T6BasicSettingsPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6BasicSettingsPresenter.mAppManager")
  public static void injectMAppManager(T6BasicSettingsPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
