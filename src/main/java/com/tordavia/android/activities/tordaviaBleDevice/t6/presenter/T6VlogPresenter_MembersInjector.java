/*
 * Sets the three injectable fields of T6VlogPresenter, either from its stored providers through
 * injectMembers or directly through the static inject methods that the factory calls. Each field
 * is set by plain assignment, which works because the presenter's fields are public.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6VlogPresenter_MembersInjector implements MembersInjector<T6VlogPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6VlogPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Returns a new injector on each call. The injector keeps the providers, not the values they
   * produce.
   */
  public static MembersInjector<T6VlogPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6VlogPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);}

  @Override
  public void injectMembers(T6VlogPresenter instance) {
    // Takes one value from each provider per call and assigns them in a fixed order: error
    // handler, application, app manager. Calling this again on the same presenter replaces all
    // three.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6VlogPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6VlogPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6VlogPresenter.mApplication")
  public static void injectMApplication(T6VlogPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6VlogPresenter.mAppManager")
  public static void injectMAppManager(T6VlogPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
