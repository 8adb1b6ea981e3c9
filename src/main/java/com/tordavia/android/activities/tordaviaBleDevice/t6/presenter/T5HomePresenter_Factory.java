/*
 * Builds T5HomePresenter objects for dependency injection. get() takes a model and a view from
 * their providers, builds the presenter through newInstance, and then fills the error handler,
 * application and app manager fields through the static setters of
 * T5HomePresenter_MembersInjector. Each call to get() asks all five providers again, so whether
 * objects are shared depends only on how those providers are scoped. create() wraps the five
 * providers in a new factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T5HomePresenter_Factory implements Factory<T5HomePresenter> {
  public final Provider<T5HomeContract.Model> modelProvider;

  public final Provider<T5HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T5HomePresenter_Factory(Provider<T5HomeContract.Model> modelProvider,
      Provider<T5HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T5HomePresenter get() {
    // The presenter has to exist before its fields can be set, so those fields are still null
    // while its constructor runs.
    T5HomePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Fields are set in the order error handler, application, app manager, which is the same order
    // that the injector's injectMembers uses.
    T5HomePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T5HomePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T5HomePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T5HomePresenter_Factory create(Provider<T5HomeContract.Model> modelProvider,
      Provider<T5HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T5HomePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * This builds the presenter from its constructor arguments only. A caller that uses it directly
   * gets a presenter with all three injected fields left null.
   */
  public static T5HomePresenter newInstance(T5HomeContract.Model model,
      T5HomeContract.View rootView) {
    return new T5HomePresenter(model, rootView);
  }
}
