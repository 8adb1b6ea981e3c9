/*
 * Assigns the three field dependencies of AddCamreWorkingTImePresenter. injectMembers takes a
 * value from each provider and passes it to the matching static method. Each static method writes
 * the presenter's public field directly, and the factory calls these same static methods itself
 * after construction. The target fields therefore have to stay public and non-final.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddCamreWorkingTImePresenter_MembersInjector implements MembersInjector<AddCamreWorkingTImePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AddCamreWorkingTImePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<AddCamreWorkingTImePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AddCamreWorkingTImePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Each call fetches fresh values from the providers and overwrites whatever an earlier injection
   * set.
   */
  @Override
  public void injectMembers(AddCamreWorkingTImePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AddCamreWorkingTImePresenter.mErrorHandler")
  public static void injectMErrorHandler(AddCamreWorkingTImePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AddCamreWorkingTImePresenter.mApplication")
  public static void injectMApplication(AddCamreWorkingTImePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AddCamreWorkingTImePresenter.mAppManager")
  public static void injectMAppManager(AddCamreWorkingTImePresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
