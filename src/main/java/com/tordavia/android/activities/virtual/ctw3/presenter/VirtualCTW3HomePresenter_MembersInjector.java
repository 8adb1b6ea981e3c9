/*
 * Fills the three field dependencies of VirtualCTW3HomePresenter: the RxErrorHandler, the
 * Application and the AppManager. injectMembers resolves each provider once per call and hands the
 * value to a static setter. VirtualCTW3HomePresenter_Factory also calls those setters directly
 * after it constructs a presenter, so both paths assign the same fields in the same way.
 */
package com.tordavia.android.activities.virtual.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualCTW3HomePresenter_MembersInjector implements MembersInjector<VirtualCTW3HomePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public VirtualCTW3HomePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<VirtualCTW3HomePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualCTW3HomePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(VirtualCTW3HomePresenter instance) {
    // Fields are assigned in this order: error handler, application, app manager. Each provider is
    // queried on every call, so injecting the same presenter twice replaces its fields with
    // whatever the providers return at that moment.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * This is a direct field write, so mErrorHandler must stay visible to this package; the
   * annotation names the exact field being set.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter.mErrorHandler")
  public static void injectMErrorHandler(VirtualCTW3HomePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter.mApplication")
  public static void injectMApplication(VirtualCTW3HomePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter.mAppManager")
  public static void injectMAppManager(VirtualCTW3HomePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
