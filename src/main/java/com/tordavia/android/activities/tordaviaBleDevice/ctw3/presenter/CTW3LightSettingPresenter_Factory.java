/*
 * Builds CTW3LightSettingPresenter for Dagger. get() calls the constructor with the model and view
 * from their providers, then fills the three @Inject fields through the members injector's static
 * methods. Each get() reads every provider again and returns a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3LightSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3LightSettingPresenter_Factory implements Factory<CTW3LightSettingPresenter> {
  public final Provider<CTW3LightSettingContract.Model> modelProvider;
  public final Provider<CTW3LightSettingContract.View> rootViewProvider;
  public final Provider<RxErrorHandler> mErrorHandlerProvider;
  public final Provider<Application> mApplicationProvider;
  public final Provider<AppManager> mAppManagerProvider;

  public CTW3LightSettingPresenter_Factory(
      Provider<CTW3LightSettingContract.Model> modelProvider,
      Provider<CTW3LightSettingContract.View> rootViewProvider,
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
   * The constructor runs before any field is set, so the constructor may use only the model and
   * the view. The error handler, Application and AppManager are assigned afterwards.
   */
  @Override
  public CTW3LightSettingPresenter get() {
    CTW3LightSettingPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    CTW3LightSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CTW3LightSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CTW3LightSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that stores the five providers. No provider is read until get() is called.
   */
  public static CTW3LightSettingPresenter_Factory create(
      Provider<CTW3LightSettingContract.Model> modelProvider,
      Provider<CTW3LightSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3LightSettingPresenter_Factory(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls only the constructor. A caller that uses this directly must inject the three fields
   * itself, or they stay null.
   */
  public static CTW3LightSettingPresenter newInstance(CTW3LightSettingContract.Model model, CTW3LightSettingContract.View rootView) {
    return new CTW3LightSettingPresenter(model, rootView);
  }
}
