/*
 * Sets the RxErrorHandler, Application and AppManager fields of an existing CTW3HomePresenter from
 * three stored providers. injectMembers reads each provider once and passes the value to a static
 * setter. CTW3HomePresenter_Factory calls these same static setters after constructing a
 * presenter, so changing a setter affects both paths.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3HomePresenter_MembersInjector implements MembersInjector<CTW3HomePresenter> {
  /**
   * Held as providers so that each injectMembers call fetches values at injection time rather than
   * when the injector is created.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3HomePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<CTW3HomePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3HomePresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(CTW3HomePresenter instance) {
    // The order is error handler, application, app manager. An exception from any provider leaves
    // the following fields at their prior values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Writes the field directly, so CTW3HomePresenter.mErrorHandler must stay non-private. The
   * annotation string names the exact field written.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter.mErrorHandler")
  public static void injectMErrorHandler(CTW3HomePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter.mApplication")
  public static void injectMApplication(CTW3HomePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter.mAppManager")
  public static void injectMAppManager(CTW3HomePresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
