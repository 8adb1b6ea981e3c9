/*
 * Assigns the three field-injected dependencies of an existing RemindSettingPresenter.
 * injectMembers pulls one value from each provider and passes it to a public static setter.
 * RemindSettingPresenter_Factory calls the same setters after construction, so both paths write
 * the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RemindSettingPresenter_MembersInjector implements MembersInjector<RemindSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * The providers are only stored here; nothing is fetched until injectMembers runs.
   */
  public RemindSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Static way to build an injector, equivalent to calling the constructor.
   */
  public static MembersInjector<RemindSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new RemindSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(RemindSettingPresenter instance) {
    // Order is error handler, application, app manager; a second call overwrites the earlier
    // values, including ones RemindSettingPresenter.onDestroy set to null.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field each setter targets; the assignment works
   * directly because the presenter's fields are public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.RemindSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(RemindSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.RemindSettingPresenter.mApplication")
  public static void injectMApplication(RemindSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.RemindSettingPresenter.mAppManager")
  public static void injectMAppManager(RemindSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
