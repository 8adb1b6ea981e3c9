/*
 * Writes the three @Inject fields of T6ChangeCatLitterPresenter into an existing instance, either
 * all at once through injectMembers or one at a time through the static setters that the factory
 * calls after construction. Each InjectedFieldSignature names the field its setter assigns.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6ChangeCatLitterPresenter_MembersInjector implements MembersInjector<T6ChangeCatLitterPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6ChangeCatLitterPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6ChangeCatLitterPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6ChangeCatLitterPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Takes one fresh value per provider on each call; calling it again overwrites the fields with
   * whatever the providers return then.
   */
  @Override
  public void injectMembers(T6ChangeCatLitterPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Assigns directly, which works because the target fields are public.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ChangeCatLitterPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6ChangeCatLitterPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ChangeCatLitterPresenter.mApplication")
  public static void injectMApplication(T6ChangeCatLitterPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ChangeCatLitterPresenter.mAppManager")
  public static void injectMAppManager(T6ChangeCatLitterPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
