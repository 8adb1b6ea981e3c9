/*
 * Fills three fields of an existing UseInstructionPresenter (error handler, Application and
 * AppManager) from providers. injectMembers takes one value from each provider per call and passes
 * it to a static per-field setter. UseInstructionPresenter_Factory calls the same setters directly
 * after construction. The fields are written in the order handler, Application, AppManager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UseInstructionPresenter_MembersInjector implements MembersInjector<UseInstructionPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public UseInstructionPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<UseInstructionPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new UseInstructionPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(UseInstructionPresenter instance) {
    // Calling this again on the same instance overwrites all three fields with fresh values from
    // the providers.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the target field by its fully qualified path. The setter assigns the
   * field directly, so the field must stay accessible from this package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.UseInstructionPresenter.mErrorHandler")
  public static void injectMErrorHandler(UseInstructionPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.UseInstructionPresenter.mApplication")
  public static void injectMApplication(UseInstructionPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.UseInstructionPresenter.mAppManager")
  public static void injectMAppManager(UseInstructionPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
