/*
 * Dagger members injector that writes the three @Inject fields of an existing
 * ControlFoodMainPresenter. injectMembers() resolves each provider once per call and delegates to
 * a static setter per field. The factory uses the same setters directly after construction, so
 * both paths assign fields the same way. It does not touch deviceId, typeCode or the record
 * fields, which only initParams() sets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ControlFoodMainPresenter_MembersInjector
    implements MembersInjector<ControlFoodMainPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ControlFoodMainPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Wraps the providers; resolution happens per injectMembers() call, not here.
   */
  public static MembersInjector<ControlFoodMainPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ControlFoodMainPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Each call asks every provider again, so repeated injection may replace the fields with new
   * objects when a provider does not cache.
   */
  @Override
  public void injectMembers(ControlFoodMainPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Annotation records the fully qualified field the setter writes; the direct assignment relies
   * on the field being public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodMainPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      ControlFoodMainPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * This is the Application that initParams() passes to DataHelper to read cached device data, so
   * it must be set before that method runs.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodMainPresenter.mApplication")
  public static void injectMApplication(
      ControlFoodMainPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.ControlFoodMainPresenter.mAppManager")
  public static void injectMAppManager(
      ControlFoodMainPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
