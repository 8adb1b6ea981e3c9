/*
 * Sets the error handler, application and app manager fields of a D4OtaSettingPresenter that
 * already exists, taking each value from its own Provider. create builds the injector once. After
 * that, each injectMembers call asks every provider for a value and hands it to the matching
 * static setter, in the order error handler, application, app manager. The static setters can also
 * be called alone to fill a single field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds no state besides the three providers, so one injector instance can fill any number of
 * presenters.
 */
public final class D4OtaSettingPresenter_MembersInjector implements MembersInjector<D4OtaSettingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4OtaSettingPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<D4OtaSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4OtaSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(D4OtaSettingPresenter instance) {
    // Each provider is asked again on every injectMembers call, so whether two presenters get the
    // same value depends on how that provider is scoped, not on this class.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes. The write is a plain assignment, so
   * the field must be reachable from this package, and any value already there is overwritten.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4OtaSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4OtaSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4OtaSettingPresenter.mApplication")
  public static void injectMApplication(D4OtaSettingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4OtaSettingPresenter.mAppManager")
  public static void injectMAppManager(D4OtaSettingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
