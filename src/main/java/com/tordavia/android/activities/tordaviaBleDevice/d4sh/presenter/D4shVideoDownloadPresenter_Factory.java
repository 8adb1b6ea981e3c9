/*
 * Builds a D4shVideoDownloadPresenter for Dagger. get() creates the presenter through its
 * constructor with the model and view from their providers. It then sets the three field-injected
 * members through the static methods of D4shVideoDownloadPresenter_MembersInjector. Every get()
 * call makes a new presenter and asks each of the five providers exactly once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoDownloadContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shVideoDownloadPresenter_Factory
    implements Factory<D4shVideoDownloadPresenter> {
  public final Provider<D4shVideoDownloadContract.Model> modelProvider;

  public final Provider<D4shVideoDownloadContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shVideoDownloadPresenter_Factory(
      Provider<D4shVideoDownloadContract.Model> modelProvider,
      Provider<D4shVideoDownloadContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shVideoDownloadPresenter get() {
    // Constructor arguments are supplied first and field injection follows, so the injected fields
    // are still null while the constructor runs.
    D4shVideoDownloadPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    // The order matches the injector's injectMembers: error handler, Application, AppManager.
    D4shVideoDownloadPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shVideoDownloadPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shVideoDownloadPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * create only stores the five providers; no provider is called until get() runs.
   */
  public static D4shVideoDownloadPresenter_Factory create(
      Provider<D4shVideoDownloadContract.Model> modelProvider,
      Provider<D4shVideoDownloadContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shVideoDownloadPresenter_Factory(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * newInstance only constructs the presenter and does no field injection, for callers that set
   * the fields themselves.
   */
  public static D4shVideoDownloadPresenter newInstance(
      D4shVideoDownloadContract.Model model, D4shVideoDownloadContract.View rootView) {
    return new D4shVideoDownloadPresenter(model, rootView);
  }
}
