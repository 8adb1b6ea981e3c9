/*
 * Assigns the three field-injected dependencies of D4sOtaSettingPresenter (the error handler, the
 * application and the app manager) to an existing instance. injectMembers resolves each provider
 * and passes the result to one static setter per field. The factory calls those same setters right
 * after construction. The setters write the fields directly, which is why the presenter's fields
 * cannot be private.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4sOtaSettingPresenter_MembersInjector implements MembersInjector<D4sOtaSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4sOtaSettingPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4sOtaSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4sOtaSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Each call asks every provider again, so injecting the same instance twice may replace its
   * fields with different objects.
   */
  @Override
  public void injectMembers(D4sOtaSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this setter targets, and it must match the
   * presenter's field if that field is renamed or moved.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sOtaSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4sOtaSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sOtaSettingPresenter.mApplication")
  public static void injectMApplication(D4sOtaSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sOtaSettingPresenter.mAppManager")
  public static void injectMAppManager(D4sOtaSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
