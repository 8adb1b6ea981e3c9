/*
 * Fills the three injectable public fields of an existing VirtualT6MediaDisplayPresenter.
 * injectMembers draws one value from each provider and hands it to the matching static setter. The
 * factory calls the same static setters right after construction, so both paths write the same
 * fields. The presenter's getDeviceUrl depends on mApplication being set this way, and its
 * onDestroy later nulls all three.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualT6MediaDisplayPresenter_MembersInjector implements MembersInjector<VirtualT6MediaDisplayPresenter> {
  /**
   * Each provider is queried once per injectMembers call, not once per injector.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public VirtualT6MediaDisplayPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Only stores the providers; no values are requested until injectMembers runs.
   */
  public static MembersInjector<VirtualT6MediaDisplayPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualT6MediaDisplayPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(VirtualT6MediaDisplayPresenter instance) {
    // Calling this again on the same instance overwrites all three fields with fresh provider
    // values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified field this setter writes; the value is assigned as
   * given, null included.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6MediaDisplayPresenter.mErrorHandler")
  public static void injectMErrorHandler(VirtualT6MediaDisplayPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6MediaDisplayPresenter.mApplication")
  public static void injectMApplication(VirtualT6MediaDisplayPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6MediaDisplayPresenter.mAppManager")
  public static void injectMAppManager(VirtualT6MediaDisplayPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
