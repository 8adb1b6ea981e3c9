/*
 * Fills three fields of a WallPaperPresenter (error handler, application and app manager) with
 * values taken from Dagger providers. injectMembers takes one value from each provider in a fixed
 * order and passes it to a static setter that writes the matching field directly, so those fields
 * must be accessible from this class. The static setters can also be called alone to set a single
 * field.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallPaperPresenter_MembersInjector implements MembersInjector<WallPaperPresenter> {
  /**
   * Supplies the value written to the presenter's mErrorHandler field.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public WallPaperPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<WallPaperPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new WallPaperPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Each call asks every provider again, so whether presenters share one object or each get their
   * own depends on how the provider is scoped.
   */
  @Override
  public void injectMembers(WallPaperPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.WallPaperPresenter.mErrorHandler")
  public static void injectMErrorHandler(WallPaperPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.WallPaperPresenter.mApplication")
  public static void injectMApplication(WallPaperPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.WallPaperPresenter.mAppManager")
  public static void injectMAppManager(WallPaperPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
