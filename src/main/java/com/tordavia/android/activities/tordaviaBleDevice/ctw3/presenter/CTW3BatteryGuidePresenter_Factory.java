/*
 * Builds CTW3BatteryGuidePresenter instances for dependency injection. get constructs the
 * presenter from the model and view providers. It then writes the error handler, application and
 * app manager into the presenter's public fields through the static setters of
 * CTW3BatteryGuidePresenter_MembersInjector. create wraps this factory's constructor, and
 * newInstance wraps the presenter's constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3BatteryGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3BatteryGuidePresenter_Factory implements Factory<CTW3BatteryGuidePresenter> {
  public final Provider<CTW3BatteryGuideContract.Model> modelProvider;

  public final Provider<CTW3BatteryGuideContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3BatteryGuidePresenter_Factory(
      Provider<CTW3BatteryGuideContract.Model> modelProvider,
      Provider<CTW3BatteryGuideContract.View> rootViewProvider,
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
  public CTW3BatteryGuidePresenter get() {
    // The constructor runs first and the fields are set second, so the three injected fields are
    // still null during construction.
    CTW3BatteryGuidePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    CTW3BatteryGuidePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CTW3BatteryGuidePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CTW3BatteryGuidePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // Each call returns a new presenter and asks each provider once.
    return instance;
  }

  public static CTW3BatteryGuidePresenter_Factory create(
      Provider<CTW3BatteryGuideContract.Model> modelProvider,
      Provider<CTW3BatteryGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3BatteryGuidePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Constructs the presenter without field injection, so callers must set the three fields
   * themselves.
   */
  public static CTW3BatteryGuidePresenter newInstance(CTW3BatteryGuideContract.Model model,
      CTW3BatteryGuideContract.View rootView) {
    return new CTW3BatteryGuidePresenter(model, rootView);
  }
}
