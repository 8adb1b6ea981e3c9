/*
 * Supplies T6SandDumpingPresenter instances to Dagger. get() runs the constructor with the model
 * and view taken from their providers. It then writes mErrorHandler, mApplication and mAppManager
 * through the static setters of T6SandDumpingPresenter_MembersInjector, so all three are set
 * before get() returns and before any control method hands the error handler to a subscriber.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SandDumpingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("KotlinInternalInJava")
public final class T6SandDumpingPresenter_Factory implements Factory<T6SandDumpingPresenter> {
  /**
   * Only modelProvider and rootViewProvider reach the constructor; the remaining three are read
   * after the object exists.
   */
  public final Provider<T6SandDumpingContract.Model> modelProvider;

  public final Provider<T6SandDumpingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6SandDumpingPresenter_Factory(Provider<T6SandDumpingContract.Model> modelProvider,
      Provider<T6SandDumpingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6SandDumpingPresenter get() {
    // A fresh presenter is built on every call; none is cached here.
    T6SandDumpingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6SandDumpingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6SandDumpingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6SandDumpingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static twin of the constructor, keeping the same five-provider order.
   */
  public static T6SandDumpingPresenter_Factory create(
      Provider<T6SandDumpingContract.Model> modelProvider,
      Provider<T6SandDumpingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6SandDumpingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter without field injection, so mErrorHandler is null until a setter runs;
   * the subscribers in its control methods receive that field.
   */
  public static T6SandDumpingPresenter newInstance(T6SandDumpingContract.Model model,
      T6SandDumpingContract.View rootView) {
    return new T6SandDumpingPresenter(model, rootView);
  }
}
