/*
 * Builds CTW3SettingPresenter objects for Dagger in two steps. First the constructor receives the
 * model and the root view. Then the three field setters of CTW3SettingPresenter_MembersInjector
 * fill in the error handler, the Application and the AppManager. The five providers are stored
 * once and read again on every get(), so each call makes a new presenter. newInstance is the
 * constructor step alone and leaves the injected fields unset.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3SettingPresenter_Factory implements Factory<CTW3SettingPresenter> {
  public final Provider<CTW3SettingContract.Model> modelProvider;

  public final Provider<CTW3SettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3SettingPresenter_Factory(Provider<CTW3SettingContract.Model> modelProvider,
      Provider<CTW3SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Construction must come first because the setters need an instance. As a result, the
   * presenter's constructor runs while mErrorHandler, mApplication and mAppManager are still null,
   * so only code that runs after get() returns can rely on them.
   */
  @Override
  public CTW3SettingPresenter get() {
    CTW3SettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    CTW3SettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CTW3SettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CTW3SettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; none of them is read until get() is called.
   */
  public static CTW3SettingPresenter_Factory create(
      Provider<CTW3SettingContract.Model> modelProvider,
      Provider<CTW3SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3SettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static CTW3SettingPresenter newInstance(CTW3SettingContract.Model model,
      CTW3SettingContract.View rootView) {
    return new CTW3SettingPresenter(model, rootView);
  }
}
