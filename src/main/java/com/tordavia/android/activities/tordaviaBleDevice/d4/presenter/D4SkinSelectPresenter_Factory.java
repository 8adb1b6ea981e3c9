/*
 * Dagger factory for D4SkinSelectPresenter that builds it in two steps. The constructor receives
 * the model and view. Then the error handler, application and app manager are written into its
 * fields through the static setters of D4SkinSelectPresenter_MembersInjector. Each get call asks
 * every provider again and returns a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SkinSelectContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4SkinSelectPresenter_Factory implements Factory<D4SkinSelectPresenter> {
  public final Provider<D4SkinSelectContract.Model> modelProvider;

  public final Provider<D4SkinSelectContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4SkinSelectPresenter_Factory(
      Provider<D4SkinSelectContract.Model> modelProvider,
      Provider<D4SkinSelectContract.View> rootViewProvider,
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
  public D4SkinSelectPresenter get() {
    // The presenter is complete only after all three field writes, so nothing may use it between
    // newInstance and the return.
    D4SkinSelectPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4SkinSelectPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4SkinSelectPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4SkinSelectPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers for later get calls without reading any of them yet.
   */
  public static D4SkinSelectPresenter_Factory create(
      Provider<D4SkinSelectContract.Model> modelProvider,
      Provider<D4SkinSelectContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4SkinSelectPresenter_Factory(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Supplies only the constructor arguments; a presenter made here alone keeps null error handler,
   * application and app manager until its fields are injected.
   */
  public static D4SkinSelectPresenter newInstance(
      D4SkinSelectContract.Model model, D4SkinSelectContract.View rootView) {
    return new D4SkinSelectPresenter(model, rootView);
  }
}
