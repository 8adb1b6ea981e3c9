/*
 * Builds presenters for Dagger, holding one provider for each of the five dependencies. get()
 * first creates the presenter through its constructor with the model and view, then sets the error
 * handler, application and app manager through the members injector's static setters. Each call to
 * get() builds a new presenter; this class does no caching of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ShitRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6ShitRecordPresenter_Factory implements Factory<T6ShitRecordPresenter> {
  /**
   * Providers are only asked for values when get() runs, not when the factory is built.
   */
  public final Provider<T6ShitRecordContract.Model> modelProvider;

  public final Provider<T6ShitRecordContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6ShitRecordPresenter_Factory(Provider<T6ShitRecordContract.Model> modelProvider,
      Provider<T6ShitRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Field injection must come after construction because the three fields are not constructor
   * parameters. Each provider.get() is called once per presenter.
   */
  @Override
  public T6ShitRecordPresenter get() {
    T6ShitRecordPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6ShitRecordPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6ShitRecordPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6ShitRecordPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point used by Dagger's component code; it only wraps the five providers.
   */
  public static T6ShitRecordPresenter_Factory create(
      Provider<T6ShitRecordContract.Model> modelProvider,
      Provider<T6ShitRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6ShitRecordPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Plain constructor call with no field injection. A presenter made here alone keeps null
   * injected fields until injectMembers or the static setters run.
   */
  public static T6ShitRecordPresenter newInstance(T6ShitRecordContract.Model model,
      T6ShitRecordContract.View rootView) {
    return new T6ShitRecordPresenter(model, rootView);
  }
}
