/*
 * Fills the three @Inject fields of an existing T6CalibrateLitterOnePresenter. injectMembers takes
 * one value from each provider held since construction and passes it to the matching static
 * setter. T6CalibrateLitterOnePresenter_Factory reuses those same static setters right after
 * building a presenter, so fields are assigned the same way on both paths.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6CalibrateLitterOnePresenter_MembersInjector implements MembersInjector<T6CalibrateLitterOnePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6CalibrateLitterOnePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Static form of the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<T6CalibrateLitterOnePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6CalibrateLitterOnePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6CalibrateLitterOnePresenter instance) {
    // Every call fetches new values from all three providers; an exception from one provider skips
    // the assignments that follow it.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Direct field write, possible because the presenter declares the field public; the annotation
   * holds that field's fully qualified name.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6CalibrateLitterOnePresenter.mErrorHandler")
  public static void injectMErrorHandler(T6CalibrateLitterOnePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6CalibrateLitterOnePresenter.mApplication")
  public static void injectMApplication(T6CalibrateLitterOnePresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6CalibrateLitterOnePresenter.mAppManager")
  public static void injectMAppManager(T6CalibrateLitterOnePresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
