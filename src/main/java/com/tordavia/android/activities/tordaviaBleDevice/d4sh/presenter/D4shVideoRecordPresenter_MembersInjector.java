/*
 * Fills the presenter's three @Inject fields from providers, either all at once through
 * injectMembers or one at a time through the static setters that the factory calls. The setters
 * write the public fields directly, so those fields must stay reachable from this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shVideoRecordPresenter_MembersInjector implements MembersInjector<D4shVideoRecordPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shVideoRecordPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Stores the three providers; none of them is queried until injectMembers runs.
   */
  public static MembersInjector<D4shVideoRecordPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shVideoRecordPresenter_MembersInjector(
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Each call reads every provider once, in the order error handler, application, app manager, and
   * overwrites any values the fields already hold.
   */
  @Override
  public void injectMembers(D4shVideoRecordPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact presenter field this setter writes; the other two setters
   * follow the same pattern for their fields.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoRecordPresenter.mErrorHandler")
  public static void injectMErrorHandler(D4shVideoRecordPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoRecordPresenter.mApplication")
  public static void injectMApplication(D4shVideoRecordPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVideoRecordPresenter.mAppManager")
  public static void injectMAppManager(D4shVideoRecordPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
