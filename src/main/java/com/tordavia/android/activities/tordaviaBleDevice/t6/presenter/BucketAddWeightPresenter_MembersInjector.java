/*
 * Sets the three injected fields of a BucketAddWeightPresenter from Dagger providers. The
 * providers are stored by the constructor or by create. injectMembers takes one value from each
 * provider and passes it to the matching static setter. BucketAddWeightPresenter_Factory also
 * calls these static setters after constructing a presenter, so injection writes the fields
 * through these setters on both paths.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BucketAddWeightPresenter_MembersInjector implements MembersInjector<BucketAddWeightPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public BucketAddWeightPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<BucketAddWeightPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new BucketAddWeightPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(BucketAddWeightPresenter instance) {
    // The order is error handler, application, app manager. Whatever a provider returns is
    // assigned as is.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation records which presenter field this setter writes. The body is a plain
   * assignment to that public field, which the presenter clears again in its onDestroy.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.BucketAddWeightPresenter.mErrorHandler")
  public static void injectMErrorHandler(BucketAddWeightPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.BucketAddWeightPresenter.mApplication")
  public static void injectMApplication(BucketAddWeightPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.BucketAddWeightPresenter.mAppManager")
  public static void injectMAppManager(BucketAddWeightPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
