/*
 * Writes the three field-injected dependencies of an existing SubAiPresenter. It can write them
 * together through injectMembers or one at a time through static helpers that
 * SubAiPresenter_Factory also calls.
 */
package com.tordavia.android.activities.fragment.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SubAiPresenter_MembersInjector implements MembersInjector<SubAiPresenter> {
  /**
   * Providers are held instead of values, so each injection reads a current value from them.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public SubAiPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Builds an injector over the three providers without reading any of them.
   */
  public static MembersInjector<SubAiPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new SubAiPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider,
        mAppManagerProvider);
  }

  @Override
  public void injectMembers(SubAiPresenter instance) {
    // Fills the fields in the same order as the factory (error handler, Application, then
    // AppManager) and overwrites anything already set. The presenter's onDestroy later sets all
    // three back to null.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Each helper assigns the public field directly, and the annotation names the field it targets.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.fragment.presenter.SubAiPresenter.mErrorHandler")
  public static void injectMErrorHandler(SubAiPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.fragment.presenter.SubAiPresenter.mApplication")
  public static void injectMApplication(SubAiPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.fragment.presenter.SubAiPresenter.mAppManager")
  public static void injectMAppManager(SubAiPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
