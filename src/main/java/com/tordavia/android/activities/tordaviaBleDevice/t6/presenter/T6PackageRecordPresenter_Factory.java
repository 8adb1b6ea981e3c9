/*
 * Builds T6PackageRecordPresenter instances for Dagger from five providers. get passes the model
 * and view to the constructor, then sets the three injected fields through the static setters of
 * T6PackageRecordPresenter_MembersInjector, so those fields are still null while the constructor
 * runs. Each call to get asks every provider anew and returns a new presenter, and the factory
 * keeps no presenter of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackageRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6PackageRecordPresenter_Factory implements Factory<T6PackageRecordPresenter> {
  public final Provider<T6PackageRecordContract.Model> modelProvider;

  public final Provider<T6PackageRecordContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6PackageRecordPresenter_Factory(
      Provider<T6PackageRecordContract.Model> modelProvider,
      Provider<T6PackageRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Construction must come before field injection because the setters need the instance; the three
   * setters do not depend on each other.
   */
  @Override
  public T6PackageRecordPresenter get() {
    T6PackageRecordPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    T6PackageRecordPresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    T6PackageRecordPresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    T6PackageRecordPresenter_MembersInjector.injectMAppManager(
        instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point for obtaining the factory; it only stores the five providers and builds
   * nothing yet.
   */
  public static T6PackageRecordPresenter_Factory create(
      Provider<T6PackageRecordContract.Model> modelProvider,
      Provider<T6PackageRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6PackageRecordPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls the constructor alone, so a presenter made here has mErrorHandler, mApplication and
   * mAppManager unset until they are injected separately.
   */
  public static T6PackageRecordPresenter newInstance(T6PackageRecordContract.Model model, T6PackageRecordContract.View rootView) {
    return new T6PackageRecordPresenter(model, rootView);
  }
}
