/*
 * Field injector for AiUploadPresenter. It stores providers for the error handler, application and
 * app manager. injectMembers pulls one value from each and assigns it to the matching public
 * field. AiUploadPresenter_Factory reuses the static inject methods after construction, so a
 * presenter built either way ends up with the same three fields set.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiUploadPresenter_MembersInjector implements MembersInjector<AiUploadPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AiUploadPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<AiUploadPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AiUploadPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(AiUploadPresenter instance) {
    // One value is requested from each provider per call. Repeating injectMembers on the same
    // presenter replaces all three fields again, in this order.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the field this method assigns by its fully qualified name. The field must
   * stay visible to this class in the same package, because it is written directly.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.device.presenter.AiUploadPresenter.mErrorHandler")
  public static void injectMErrorHandler(AiUploadPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.presenter.AiUploadPresenter.mApplication")
  public static void injectMApplication(AiUploadPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.presenter.AiUploadPresenter.mAppManager")
  public static void injectMAppManager(AiUploadPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
