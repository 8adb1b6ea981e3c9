/*
 * Assigns DrinkStatisticsPresenter's two injected fields, the RxErrorHandler and the Application,
 * after the object exists. injectMembers reads each provider once and assigns the error handler
 * first. The static inject methods write a given value directly and are also called by the
 * presenter's factory, so both paths share the same assignments.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DrinkStatisticsPresenter_MembersInjector implements MembersInjector<DrinkStatisticsPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public DrinkStatisticsPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DrinkStatisticsPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    return new DrinkStatisticsPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(DrinkStatisticsPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which field this method writes. The direct assignment works because the
   * field is public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.statistics.presenter.DrinkStatisticsPresenter.mErrorHandler")
  public static void injectMErrorHandler(DrinkStatisticsPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  /**
   * Same pattern as the error handler: a plain write of the given value, with no check for null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.statistics.presenter.DrinkStatisticsPresenter.mApplication")
  public static void injectMApplication(DrinkStatisticsPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
