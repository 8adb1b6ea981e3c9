/*
 * Builds the presenter for dependency injection. get() constructs it through newInstance from the
 * model and view providers, then sets the error handler, application and app manager through the
 * members injector, in that order. Because injection follows construction, the presenter's
 * constructor can use only the model and view. create is a static entry point that wraps the five
 * providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3DoNotDisturbSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3DoNotDisturbSettingPresenter_Factory implements Factory<CTW3DoNotDisturbSettingPresenter> {
  public final Provider<CTW3DoNotDisturbSettingContract.Model> modelProvider;

  public final Provider<CTW3DoNotDisturbSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3DoNotDisturbSettingPresenter_Factory(
      Provider<CTW3DoNotDisturbSettingContract.Model> modelProvider,
      Provider<CTW3DoNotDisturbSettingContract.View> rootViewProvider,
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
   * Each call asks every provider once and returns a new presenter; the three injected fields are
   * still null while the constructor runs.
   */
  @Override
  public CTW3DoNotDisturbSettingPresenter get() {
    CTW3DoNotDisturbSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    CTW3DoNotDisturbSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CTW3DoNotDisturbSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CTW3DoNotDisturbSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static CTW3DoNotDisturbSettingPresenter_Factory create(
      Provider<CTW3DoNotDisturbSettingContract.Model> modelProvider,
      Provider<CTW3DoNotDisturbSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3DoNotDisturbSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Plain constructor call without field injection, so a caller using it directly gets a presenter
   * whose three injected fields are null.
   */
  public static CTW3DoNotDisturbSettingPresenter newInstance(
      CTW3DoNotDisturbSettingContract.Model model,
      CTW3DoNotDisturbSettingContract.View rootView) {
    return new CTW3DoNotDisturbSettingPresenter(model, rootView);
  }
}
