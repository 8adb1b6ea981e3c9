/*
 * Dagger members injector that writes the three @Inject fields of an already constructed
 * ControlFoodGuidePresenter. injectMembers() resolves each provider once per call and passes the
 * value to a static setter. The factory calls those same setters right after construction, so both
 * paths assign the fields identically. The order is error handler, application, then app manager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ControlFoodGuidePresenter_MembersInjector
    implements MembersInjector<ControlFoodGuidePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ControlFoodGuidePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Wraps the providers without resolving them; each later injectMembers() call does the
   * resolving.
   */
  public static MembersInjector<ControlFoodGuidePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ControlFoodGuidePresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Providers are asked again on every call, so injecting the same instance twice can replace its
   * fields with different objects if a provider does not cache.
   */
  @Override
  public void injectMembers(ControlFoodGuidePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified field this setter writes. The plain assignment works
   * because the field is public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodGuidePresenter.mErrorHandler")
  public static void injectMErrorHandler(
      ControlFoodGuidePresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodGuidePresenter.mApplication")
  public static void injectMApplication(
      ControlFoodGuidePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodGuidePresenter.mAppManager")
  public static void injectMAppManager(
      ControlFoodGuidePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
