/*
 * Dagger factory for the event player presenter. get() builds a presenter through its constructor
 * with the model and view read from their providers, then sets the three injected fields through
 * the members injector's static methods. Every get() call reads each provider again and returns a
 * new instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventPlayerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6EventPlayerPresenter_Factory implements Factory<T6EventPlayerPresenter> {
  public final Provider<T6EventPlayerContract.Model> modelProvider;

  public final Provider<T6EventPlayerContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6EventPlayerPresenter_Factory(Provider<T6EventPlayerContract.Model> modelProvider,
      Provider<T6EventPlayerContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6EventPlayerPresenter get() {
    // The instance must exist before its fields can be assigned. Providers are read in this order:
    // model, view, error handler, application, app manager.
    T6EventPlayerPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6EventPlayerPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6EventPlayerPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6EventPlayerPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the five providers; no provider is read until get() is called.
   */
  public static T6EventPlayerPresenter_Factory create(Provider<T6EventPlayerContract.Model> modelProvider,
      Provider<T6EventPlayerContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6EventPlayerPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Runs the constructor alone. An instance made only this way keeps null error handler,
   * application and app manager fields until it is injected.
   */
  public static T6EventPlayerPresenter newInstance(T6EventPlayerContract.Model model,
      T6EventPlayerContract.View rootView) {
    return new T6EventPlayerPresenter(model, rootView);
  }
}
