/*
 * Field injector for AiPresenter. It keeps providers for the error handler, application and app
 * manager and writes one value from each into the matching public field. AiPresenter_Factory calls
 * the same static inject methods right after construction, so both paths set the fields
 * identically.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiPresenter_MembersInjector implements MembersInjector<AiPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AiPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<AiPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AiPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(AiPresenter instance) {
    // Each provider is asked once per call. Injecting the same presenter twice therefore replaces
    // all three fields with newly provided values, in a fixed order.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation string records the fully qualified name of the field this method assigns. The
   * field has to stay non-private, because the assignment below writes it directly from this class
   * in the same package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.device.presenter.AiPresenter.mErrorHandler")
  public static void injectMErrorHandler(AiPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.presenter.AiPresenter.mApplication")
  public static void injectMApplication(AiPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.device.presenter.AiPresenter.mAppManager")
  public static void injectMAppManager(AiPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
