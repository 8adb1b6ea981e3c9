/*
 * Builds DeviceNameNewSettingPresenter instances for Dagger. get() takes the model and view from
 * their providers for the constructor, then fills the three public fields through the static
 * setters of DeviceNameNewSettingPresenter_MembersInjector. Every call to get() asks each provider
 * again, so whether values are shared is decided by the providers passed in, not by this factory.
 * create builds the factory itself, and newInstance performs plain construction with no field
 * injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceNameNewSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceNameNewSettingPresenter_Factory implements Factory<DeviceNameNewSettingPresenter> {
  /**
   * Providers are kept rather than values, so each get() reads whatever its provider supplies at
   * that moment.
   */
  public final Provider<DeviceNameNewSettingContract.Model> modelProvider;

  public final Provider<DeviceNameNewSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public DeviceNameNewSettingPresenter_Factory(
      Provider<DeviceNameNewSettingContract.Model> modelProvider,
      Provider<DeviceNameNewSettingContract.View> rootViewProvider,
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
  public DeviceNameNewSettingPresenter get() {
    // The constructor runs first and the fields are assigned second, because the fields can only
    // be set once the object exists. This matches the presenter's @Inject constructor combined
    // with its @Inject fields.
    DeviceNameNewSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // None of the three injected values depends on another, so the order of these three calls has
    // no effect on the result.
    DeviceNameNewSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    DeviceNameNewSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    DeviceNameNewSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the five providers. No provider is asked for a value until get() is called.
   */
  public static DeviceNameNewSettingPresenter_Factory create(
      Provider<DeviceNameNewSettingContract.Model> modelProvider,
      Provider<DeviceNameNewSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new DeviceNameNewSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * The returned presenter has its model and view but null injected fields until something assigns
   * them.
   */
  public static DeviceNameNewSettingPresenter newInstance(DeviceNameNewSettingContract.Model model,
      DeviceNameNewSettingContract.View rootView) {
    return new DeviceNameNewSettingPresenter(model, rootView);
  }
}
