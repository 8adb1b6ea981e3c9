/*
 * Dagger members injector that fills the three @Inject fields of an existing ControlFoodPresenter.
 * injectMembers() resolves each provider once per call and hands the value to a static setter. The
 * factory calls those same setters right after construction, so field assignment is identical on
 * both paths. The order is error handler, application, app manager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ControlFoodPresenter_MembersInjector
    implements MembersInjector<ControlFoodPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ControlFoodPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Wraps the providers; they are resolved later, once per injectMembers() call.
   */
  public static MembersInjector<ControlFoodPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ControlFoodPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Providers are asked again on every call, so injecting one instance twice can swap in new
   * objects where a provider does not cache.
   */
  @Override
  public void injectMembers(ControlFoodPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Annotation records the fully qualified field this setter writes; direct assignment works
   * because the field is public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      ControlFoodPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodPresenter.mApplication")
  public static void injectMApplication(ControlFoodPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodPresenter.mAppManager")
  public static void injectMAppManager(ControlFoodPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
