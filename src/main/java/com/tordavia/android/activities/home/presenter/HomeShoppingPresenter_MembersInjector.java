/*
 * Fills the three injectable fields of an existing HomeShoppingPresenter: the error handler, the
 * Application and the AppManager. injectMembers resolves one value from each stored provider and
 * hands it to a static setter that assigns the matching public field.
 * HomeShoppingPresenter_Factory calls the same setters directly after construction. The setters
 * overwrite whatever the field held and do no null check, so a null from a provider is stored as
 * is.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomeShoppingPresenter_MembersInjector
    implements MembersInjector<HomeShoppingPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public HomeShoppingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<HomeShoppingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new HomeShoppingPresenter_MembersInjector(
        mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(HomeShoppingPresenter instance) {
    // The fields are set in a fixed order (error handler, then Application, then AppManager), and
    // each provider is queried exactly once per injectMembers call.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this setter writes, so each static setter
   * is tied to one presenter field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.HomeShoppingPresenter.mErrorHandler")
  public static void injectMErrorHandler(
      HomeShoppingPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.HomeShoppingPresenter.mApplication")
  public static void injectMApplication(HomeShoppingPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.presenter.HomeShoppingPresenter.mAppManager")
  public static void injectMAppManager(HomeShoppingPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
