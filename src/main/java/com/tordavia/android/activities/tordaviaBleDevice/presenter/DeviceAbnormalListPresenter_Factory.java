/*
 * Builds DeviceAbnormalListPresenter in two steps. First it constructs the presenter with the
 * model and view. Then it fills the three injectable fields through
 * DeviceAbnormalListPresenter_MembersInjector's static setters. Each call to get asks all five
 * providers for a value and returns a fully populated new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceAbnormalListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DeviceAbnormalListPresenter_Factory implements Factory<DeviceAbnormalListPresenter> {
  public final Provider<DeviceAbnormalListContract.Model> modelProvider;

  public final Provider<DeviceAbnormalListContract.View> rootViewProvider;

  /**
   * The last three providers feed the injected fields, not the constructor.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public DeviceAbnormalListPresenter_Factory(
      Provider<DeviceAbnormalListContract.Model> modelProvider,
      Provider<DeviceAbnormalListContract.View> rootViewProvider,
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
  public DeviceAbnormalListPresenter get() {
    // At this point the presenter has only its model and view; its error handler, application and
    // app manager are still null.
    DeviceAbnormalListPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Each setter writes one field on its own, so the three injections do not depend on one
    // another's order; they must all finish before the instance is returned.
    DeviceAbnormalListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    DeviceAbnormalListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    DeviceAbnormalListPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static DeviceAbnormalListPresenter_Factory create(
      Provider<DeviceAbnormalListContract.Model> modelProvider,
      Provider<DeviceAbnormalListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    // create stores the five providers without asking any of them for a value.
    return new DeviceAbnormalListPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Callers that use this method directly get a presenter whose three injected fields are still
   * unset, and they must fill those fields themselves.
   */
  public static DeviceAbnormalListPresenter newInstance(DeviceAbnormalListContract.Model model,
      DeviceAbnormalListContract.View rootView) {
    return new DeviceAbnormalListPresenter(model, rootView);
  }
}
