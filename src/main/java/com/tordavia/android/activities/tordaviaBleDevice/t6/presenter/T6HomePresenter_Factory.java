/*
 * Builds T6HomePresenter instances for Dagger. get() constructs the presenter from a model and
 * view provider, then sets its error handler, application and app manager through the static
 * setters of T6HomePresenter_MembersInjector. Each get() call reads all five providers again, so
 * any sharing of instances comes from the providers supplied.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6HomePresenter_Factory implements Factory<T6HomePresenter> {
  public final Provider<T6HomeContract.Model> modelProvider;

  public final Provider<T6HomeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6HomePresenter_Factory(
      Provider<T6HomeContract.Model> modelProvider,
      Provider<T6HomeContract.View> rootViewProvider,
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
  public T6HomePresenter get() {
    // Construction precedes field injection, so the three injected fields are still unset while
    // the constructor runs.
    T6HomePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6HomePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6HomePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6HomePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor; it only stores the providers and calls none of them.
   */
  public static T6HomePresenter_Factory create(
      Provider<T6HomeContract.Model> modelProvider,
      Provider<T6HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6HomePresenter_Factory(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter with no fields injected; callers using it directly must set them.
   */
  public static T6HomePresenter newInstance(T6HomeContract.Model model, T6HomeContract.View rootView) {
    return new T6HomePresenter(model, rootView);
  }
}
