/*
 * Fills the error handler, Application and AppManager fields of a T6ReplaceGuidePresenter from
 * Dagger providers. injectMembers takes one value per provider and passes it to a matching static
 * setter. T6ReplaceGuidePresenter_Factory calls these same static setters right after constructing
 * the presenter, so both paths write the fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("KotlinInternalInJava")
public final class T6ReplaceGuidePresenter_MembersInjector implements MembersInjector<T6ReplaceGuidePresenter> {
  /**
   * Kept as providers, so a value is fetched at each injection rather than once at construction.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6ReplaceGuidePresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Same effect as the constructor, exposed as a static method; argument order is error handler,
   * application, app manager.
   */
  public static MembersInjector<T6ReplaceGuidePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6ReplaceGuidePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(T6ReplaceGuidePresenter instance) {
    // Each setter is a plain field assignment, so calling injectMembers again simply overwrites
    // the three fields with fresh provider values.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * Names the presenter field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ReplaceGuidePresenter.mErrorHandler")
  public static void injectMErrorHandler(T6ReplaceGuidePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ReplaceGuidePresenter.mApplication")
  public static void injectMApplication(T6ReplaceGuidePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ReplaceGuidePresenter.mAppManager")
  public static void injectMAppManager(T6ReplaceGuidePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
