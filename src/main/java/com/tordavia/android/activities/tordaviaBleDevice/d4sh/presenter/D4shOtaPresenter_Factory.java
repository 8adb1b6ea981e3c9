/*
 * Builds D4shOtaPresenter objects. get creates one with the model and view through newInstance,
 * then assigns the error handler, application and app manager with
 * D4shOtaPresenter_MembersInjector's static setters. Those three fields are therefore null during
 * the presenter's constructor and set before get returns.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shOtaPresenter_Factory implements Factory<D4shOtaPresenter> {
  public final Provider<D4shOtaContract.Model> modelProvider;

  public final Provider<D4shOtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Stores the providers only; values are drawn from them on each get call.
   */
  public D4shOtaPresenter_Factory(Provider<D4shOtaContract.Model> modelProvider,
      Provider<D4shOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shOtaPresenter get() {
    // newInstance runs the constructor directly, so each get call returns a new presenter.
    D4shOtaPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shOtaPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shOtaPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shOtaPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static D4shOtaPresenter_Factory create(Provider<D4shOtaContract.Model> modelProvider,
      Provider<D4shOtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shOtaPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * A presenter made only through this method skips field injection, so mApplication stays null
   * even though startOta uses it for its failure message and broadcast.
   */
  public static D4shOtaPresenter newInstance(D4shOtaContract.Model model,
      D4shOtaContract.View rootView) {
    return new D4shOtaPresenter(model, rootView);
  }
}
