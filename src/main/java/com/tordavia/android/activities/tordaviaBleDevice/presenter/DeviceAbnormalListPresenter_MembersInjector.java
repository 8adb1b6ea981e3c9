/*
 * Fills the three injectable fields of DeviceAbnormalListPresenter: error handler, application and
 * app manager. It can be used as an instance that holds providers: injectMembers asks each
 * provider once and writes the result into an existing presenter. It also offers static setters
 * that write a given value straight into the matching public field, which
 * DeviceAbnormalListPresenter_Factory calls after constructing the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceAbnormalListPresenter_MembersInjector implements MembersInjector<DeviceAbnormalListPresenter> {
  /**
   * One provider for each injected field, in the same order as the setters below.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public DeviceAbnormalListPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Returns a new injector for the given providers; no provider is asked for a value until
   * injectMembers runs.
   */
  public static MembersInjector<DeviceAbnormalListPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new DeviceAbnormalListPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(DeviceAbnormalListPresenter instance) {
    // Each call takes a fresh value from every provider and overwrites any value the field already
    // holds.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records the full name of the field this setter targets; the body is a plain
   * assignment to the public field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceAbnormalListPresenter.mErrorHandler")
  public static void injectMErrorHandler(DeviceAbnormalListPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Sets the application field; calling it again simply replaces the earlier value.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceAbnormalListPresenter.mApplication")
  public static void injectMApplication(DeviceAbnormalListPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  /**
   * Sets the app manager field, which the presenter clears again in onDestroy.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceAbnormalListPresenter.mAppManager")
  public static void injectMAppManager(DeviceAbnormalListPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
