/*
 * Creates a T6RecordVIdeoPlayPresenter for Dagger. get() builds the presenter from the model and
 * view providers, then fills its three field-injected members through the static methods of
 * T6RecordVIdeoPlayPresenter_MembersInjector before returning it. create wraps the five providers
 * into a factory. newInstance only calls the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RecordVIdeoPlayContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6RecordVIdeoPlayPresenter_Factory implements Factory<T6RecordVIdeoPlayPresenter> {
  /**
   * Each provider is asked again on every get() call, so whether objects are shared depends on how
   * each provider was bound.
   */
  public final Provider<T6RecordVIdeoPlayContract.Model> modelProvider;

  public final Provider<T6RecordVIdeoPlayContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6RecordVIdeoPlayPresenter_Factory(
      Provider<T6RecordVIdeoPlayContract.Model> modelProvider,
      Provider<T6RecordVIdeoPlayContract.View> rootViewProvider,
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
  public T6RecordVIdeoPlayPresenter get() {
    // Construction comes first because fields can only be set on an existing instance. The
    // constructor arguments come from the model and view providers, and the three fields follow.
    T6RecordVIdeoPlayPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6RecordVIdeoPlayPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6RecordVIdeoPlayPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6RecordVIdeoPlayPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // The returned presenter has all five dependencies set, so it is ready to use.
    return instance;
  }

  public static T6RecordVIdeoPlayPresenter_Factory create(
      Provider<T6RecordVIdeoPlayContract.Model> modelProvider,
      Provider<T6RecordVIdeoPlayContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6RecordVIdeoPlayPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter whose mErrorHandler, mApplication and mAppManager fields stay null until
   * something injects them.
   */
  public static T6RecordVIdeoPlayPresenter newInstance(T6RecordVIdeoPlayContract.Model model,
      T6RecordVIdeoPlayContract.View rootView) {
    return new T6RecordVIdeoPlayPresenter(model, rootView);
  }
}
