/*
 * Fills the three field-injected dependencies of an already constructed CTW3OtaPresenter.
 * injectMembers reads one value from each provider and hands it to the matching static method,
 * which assigns the field directly. CTW3OtaPresenter_Factory.get also calls those static methods,
 * so both paths set the fields in the same order: error handler, application, then app manager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3OtaPresenter_MembersInjector implements MembersInjector<CTW3OtaPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3OtaPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<CTW3OtaPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3OtaPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(CTW3OtaPresenter instance) {
    // Each provider is queried once per call, so calling injectMembers again on the same presenter
    // overwrites all three fields with whatever the providers return at that time.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the presenter field that this method
   * writes, so it must match that field's name.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3OtaPresenter.mErrorHandler")
  public static void injectMErrorHandler(CTW3OtaPresenter instance, RxErrorHandler mErrorHandler) {
    // Direct assignment from this class only compiles while the presenter field is not private.
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3OtaPresenter.mApplication")
  public static void injectMApplication(CTW3OtaPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3OtaPresenter.mAppManager")
  public static void injectMAppManager(CTW3OtaPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
