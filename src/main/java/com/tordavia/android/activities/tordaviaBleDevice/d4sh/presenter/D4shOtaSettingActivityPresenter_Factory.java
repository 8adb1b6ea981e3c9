/*
 * Creates a new D4shOtaSettingActivityPresenter each time get() is called. It first obtains a
 * model and a view from their providers and passes them to the constructor. It then fills the
 * three field dependencies through the static setters of
 * D4shOtaSettingActivityPresenter_MembersInjector. Constructor arguments have to come before field
 * values, because the fields can only be written on an object that already exists. newInstance
 * runs only the constructor, so its result still has null injected fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaSettingActivityContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shOtaSettingActivityPresenter_Factory implements Factory<D4shOtaSettingActivityPresenter> {
  public final Provider<D4shOtaSettingActivityContract.Model> modelProvider;

  public final Provider<D4shOtaSettingActivityContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Only stores the five providers; none is consulted until get().
   */
  public D4shOtaSettingActivityPresenter_Factory(
      Provider<D4shOtaSettingActivityContract.Model> modelProvider,
      Provider<D4shOtaSettingActivityContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shOtaSettingActivityPresenter get() {
    D4shOtaSettingActivityPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shOtaSettingActivityPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shOtaSettingActivityPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shOtaSettingActivityPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static shortcut with the same effect as the constructor; building the factory does not resolve
   * anything.
   */
  public static D4shOtaSettingActivityPresenter_Factory create(
      Provider<D4shOtaSettingActivityContract.Model> modelProvider,
      Provider<D4shOtaSettingActivityContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shOtaSettingActivityPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * mErrorHandler, mApplication and mAppManager stay null here, so a caller that uses this
   * directly must set them before calling updateDeviceSettings.
   */
  public static D4shOtaSettingActivityPresenter newInstance(
      D4shOtaSettingActivityContract.Model model, D4shOtaSettingActivityContract.View rootView) {
    return new D4shOtaSettingActivityPresenter(model, rootView);
  }
}
