/*
 * Builds T6ChangeCatLitterPresenter for Dagger: get() constructs it from the model and view
 * providers, then sets the error handler, application and app manager through
 * T6ChangeCatLitterPresenter_MembersInjector, so those fields are null while the constructor runs.
 * No instance is cached here; each get() call yields a new presenter and queries all five
 * providers again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ChangeCatLitterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6ChangeCatLitterPresenter_Factory implements Factory<T6ChangeCatLitterPresenter> {
  public final Provider<T6ChangeCatLitterContract.Model> modelProvider;

  public final Provider<T6ChangeCatLitterContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6ChangeCatLitterPresenter_Factory(Provider<T6ChangeCatLitterContract.Model> modelProvider, Provider<T6ChangeCatLitterContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * The model and view providers are queried first for the constructor, then one provider for each
   * field in turn.
   */
  @Override
  public T6ChangeCatLitterPresenter get() {
    T6ChangeCatLitterPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6ChangeCatLitterPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6ChangeCatLitterPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6ChangeCatLitterPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static T6ChangeCatLitterPresenter_Factory create(
      Provider<T6ChangeCatLitterContract.Model> modelProvider,
      Provider<T6ChangeCatLitterContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6ChangeCatLitterPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Constructs without field injection, leaving the three injected fields null until something
   * sets them.
   */
  public static T6ChangeCatLitterPresenter newInstance(T6ChangeCatLitterContract.Model model,
      T6ChangeCatLitterContract.View rootView) {
    return new T6ChangeCatLitterPresenter(model, rootView);
  }
}
