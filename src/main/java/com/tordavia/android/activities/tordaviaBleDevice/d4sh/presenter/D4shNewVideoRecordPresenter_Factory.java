/*
 * Builds the video-record presenter for Dagger. get() passes the model and view providers' values
 * to the constructor, then sets the error handler, application and app manager fields through the
 * members injector's static methods. Each call returns a fresh presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNewVideoRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shNewVideoRecordPresenter_Factory implements Factory<D4shNewVideoRecordPresenter> {
  public final Provider<D4shNewVideoRecordContract.Model> modelProvider;

  public final Provider<D4shNewVideoRecordContract.View> rootViewProvider;

  /**
   * The last three providers are used only for field injection after construction.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shNewVideoRecordPresenter_Factory(
      Provider<D4shNewVideoRecordContract.Model> modelProvider,
      Provider<D4shNewVideoRecordContract.View> rootViewProvider,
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
  public D4shNewVideoRecordPresenter get() {
    D4shNewVideoRecordPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The presenter needs mApplication for its broadcasts and mErrorHandler for its subscriber, so
    // both must be set before removeEatRecord runs.
    D4shNewVideoRecordPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shNewVideoRecordPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shNewVideoRecordPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; none is read until get() is called.
   */
  public static D4shNewVideoRecordPresenter_Factory create(
      Provider<D4shNewVideoRecordContract.Model> modelProvider,
      Provider<D4shNewVideoRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shNewVideoRecordPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Constructs without field injection, so a presenter from here has null injected fields.
   */
  public static D4shNewVideoRecordPresenter newInstance(
      D4shNewVideoRecordContract.Model model, D4shNewVideoRecordContract.View rootView) {
    return new D4shNewVideoRecordPresenter(model, rootView);
  }
}
