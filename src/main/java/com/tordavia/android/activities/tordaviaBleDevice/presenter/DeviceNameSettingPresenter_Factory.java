/*
 * Builds DeviceNameSettingPresenter instances for Dagger. The model and view providers feed the
 * constructor, and then the error handler, application and app manager are written into the public
 * fields through DeviceNameSettingPresenter_MembersInjector. Each get() reads every provider
 * again, so sharing of values depends entirely on the providers handed to create or the
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceNameSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceNameSettingPresenter_Factory implements Factory<DeviceNameSettingPresenter> {
  /**
   * Kept as providers so that a value is requested only when a presenter is actually built.
   */
  public final Provider<DeviceNameSettingContract.Model> modelProvider;

  public final Provider<DeviceNameSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public DeviceNameSettingPresenter_Factory(
      Provider<DeviceNameSettingContract.Model> modelProvider,
      Provider<DeviceNameSettingContract.View> rootViewProvider,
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
  public DeviceNameSettingPresenter get() {
    // Construction has to come first, since the field setters below need an existing instance to
    // write into.
    DeviceNameSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The three fields are independent of each other, so these assignments could run in any order
    // with the same outcome.
    DeviceNameSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    DeviceNameSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    DeviceNameSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that only captures the providers; nothing is resolved until get().
   */
  public static DeviceNameSettingPresenter_Factory create(
      Provider<DeviceNameSettingContract.Model> modelProvider,
      Provider<DeviceNameSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new DeviceNameSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Bypasses field injection entirely: the three public fields of the result stay null.
   */
  public static DeviceNameSettingPresenter newInstance(DeviceNameSettingContract.Model model,
      DeviceNameSettingContract.View rootView) {
    return new DeviceNameSettingPresenter(model, rootView);
  }
}
