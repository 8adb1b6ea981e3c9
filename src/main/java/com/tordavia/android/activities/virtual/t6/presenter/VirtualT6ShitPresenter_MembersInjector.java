/*
 * Assigns the three injectable public fields of an already constructed VirtualT6ShitPresenter.
 * injectMembers takes one value from each provider and passes it to the matching static setter.
 * The factory uses these same setters after construction, so both routes leave the fields in the
 * same state. getDeviceUrl in the presenter needs the Application set here.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualT6ShitPresenter_MembersInjector implements MembersInjector<VirtualT6ShitPresenter> {
  /**
   * Providers are queried on each injectMembers call, so each call can hand out different values.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public VirtualT6ShitPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<VirtualT6ShitPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualT6ShitPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(VirtualT6ShitPresenter instance) {
    // Repeated calls replace whatever the fields held with new provider values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified target field; the setter stores the argument
   * directly, even when it is null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6ShitPresenter.mErrorHandler")
  public static void injectMErrorHandler(VirtualT6ShitPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6ShitPresenter.mApplication")
  public static void injectMApplication(VirtualT6ShitPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.presenter.VirtualT6ShitPresenter.mAppManager")
  public static void injectMAppManager(VirtualT6ShitPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
