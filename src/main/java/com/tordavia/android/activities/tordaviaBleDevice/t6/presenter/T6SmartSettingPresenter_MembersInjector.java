/*
 * Sets the three field-injected dependencies on a T6SmartSettingPresenter that already exists.
 * injectMembers reads one value from each stored provider and passes it to the matching static
 * helper. T6SmartSettingPresenter_Factory calls the same helpers directly after construction, so
 * each field is written in only one place whichever path is used.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6SmartSettingPresenter_MembersInjector implements MembersInjector<T6SmartSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * The providers are only stored here, and nothing is fetched from them until injectMembers runs.
   */
  public T6SmartSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6SmartSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6SmartSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6SmartSettingPresenter instance) {
    // Each assignment is independent, so this order only matches the order used by the factory and
    // does not matter to the result.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the presenter field this helper writes. The helper assigns the value
   * without checking it, so a null from the provider is stored as it is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SmartSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6SmartSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SmartSettingPresenter.mApplication")
  public static void injectMApplication(T6SmartSettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SmartSettingPresenter.mAppManager")
  public static void injectMAppManager(T6SmartSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
