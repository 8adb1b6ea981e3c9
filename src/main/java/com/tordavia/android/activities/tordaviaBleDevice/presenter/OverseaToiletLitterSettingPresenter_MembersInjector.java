/*
 * Fills the three injected fields of an existing litter setting presenter. injectMembers reads
 * each provider once and assigns the result, in the order error handler, application, then app
 * manager. The static per-field methods are also called directly by the presenter's factory right
 * after construction, so both paths set the fields the same way. Each one is a plain assignment to
 * the public field named in its annotation, and the presenter's onDestroy later sets that field
 * back to null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OverseaToiletLitterSettingPresenter_MembersInjector implements MembersInjector<OverseaToiletLitterSettingPresenter> {
  /**
   * Read on each injectMembers call, so a provider that returns new objects gives each presenter
   * its own instance.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public OverseaToiletLitterSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Wraps the providers in a new injector; nothing is read until injectMembers runs.
   */
  public static MembersInjector<OverseaToiletLitterSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new OverseaToiletLitterSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(OverseaToiletLitterSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the presenter field that this method assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.OverseaToiletLitterSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(OverseaToiletLitterSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.OverseaToiletLitterSettingPresenter.mApplication")
  public static void injectMApplication(OverseaToiletLitterSettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.OverseaToiletLitterSettingPresenter.mAppManager")
  public static void injectMAppManager(OverseaToiletLitterSettingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
