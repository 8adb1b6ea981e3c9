/*
 * Builds D4shVideoRecordPresenter for Dagger: the constructor receives the model and the view, and
 * the three injectable fields are then filled through the static setters in
 * D4shVideoRecordPresenter_MembersInjector. Each get() call makes a new instance and asks every
 * provider for a value once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoRecordContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shVideoRecordPresenter_Factory implements Factory<D4shVideoRecordPresenter> {
  public final Provider<D4shVideoRecordContract.Model> modelProvider;

  public final Provider<D4shVideoRecordContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shVideoRecordPresenter_Factory(
      Provider<D4shVideoRecordContract.Model> modelProvider,
      Provider<D4shVideoRecordContract.View> rootViewProvider,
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
   * Fields are set only after construction, so the presenter's constructor cannot use
   * mErrorHandler, mApplication or mAppManager.
   */
  @Override
  public D4shVideoRecordPresenter get() {
    D4shVideoRecordPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    D4shVideoRecordPresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    D4shVideoRecordPresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    D4shVideoRecordPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the five providers; nothing is resolved until get() is called.
   */
  public static D4shVideoRecordPresenter_Factory create(
      Provider<D4shVideoRecordContract.Model> modelProvider,
      Provider<D4shVideoRecordContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shVideoRecordPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Builds a presenter with the constructor alone, so the three injected fields stay unset unless
   * the caller fills them.
   */
  public static D4shVideoRecordPresenter newInstance(
      D4shVideoRecordContract.Model model, D4shVideoRecordContract.View rootView) {
    return new D4shVideoRecordPresenter(model, rootView);
  }
}
