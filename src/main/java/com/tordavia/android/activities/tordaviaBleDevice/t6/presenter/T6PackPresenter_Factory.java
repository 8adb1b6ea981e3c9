/*
 * Dagger factory for T6PackPresenter. get constructs the presenter from the model and view
 * providers, then writes mErrorHandler, mApplication and mAppManager through the static setters of
 * T6PackPresenter_MembersInjector. The instance is only complete after those three writes, which
 * onDestroy later reverses by setting the fields to null. Each get reads every provider afresh.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6PackPresenter_Factory implements Factory<T6PackPresenter> {
  /**
   * Model and view are used for construction; the other three providers are used for the injected
   * fields.
   */
  public final Provider<T6PackContract.Model> modelProvider;

  public final Provider<T6PackContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6PackPresenter_Factory(
      Provider<T6PackContract.Model> modelProvider,
      Provider<T6PackContract.View> rootViewProvider,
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
  public T6PackPresenter get() {
    // Model is read before view, in constructor order, and the three fields are still unset here.
    T6PackPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Set in the same order injectMembers uses.
    T6PackPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6PackPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6PackPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Wraps the providers; none is read here.
   */
  public static T6PackPresenter_Factory create(
      Provider<T6PackContract.Model> modelProvider,
      Provider<T6PackContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6PackPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Plain construction: this does not set the error handler, application or app manager, so the
   * caller must set them.
   */
  public static T6PackPresenter newInstance(
      T6PackContract.Model model, T6PackContract.View rootView) {
    return new T6PackPresenter(model, rootView);
  }
}
