/*
 * Fills the three injectable fields of an already constructed T6SettingPresenter: error handler,
 * application and app manager. injectMembers reads one value from each stored provider and writes
 * it through the matching static helper, always in the order error handler, application, app
 * manager. The static helpers are public so the presenter factory can call them right after
 * construction without an injector instance. Each helper is a direct field assignment, so the
 * target fields must be accessible from this package and a repeated call overwrites the earlier
 * value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6SettingPresenter_MembersInjector implements MembersInjector<T6SettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6SettingPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  // Only wraps the providers; no value is requested until injectMembers runs.
  public static MembersInjector<T6SettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6SettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Every call fetches fresh values from the providers, so injecting the same presenter twice
  // replaces its fields with whatever the providers return at that moment.
  @Override
  public void injectMembers(T6SettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The annotation records the fully qualified presenter field that this helper writes; the string
  // must match that field.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6SettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SettingPresenter.mApplication")
  public static void injectMApplication(T6SettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SettingPresenter.mAppManager")
  public static void injectMAppManager(T6SettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
