/*
 * Builds a D4sOtaSettingPresenter for Dagger in two stages: the constructor receives the model and
 * the view, then the three field dependencies are assigned through the members injector's static
 * methods. Each get() call creates a new presenter and reads every provider once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sOtaSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4sOtaSettingPresenter_Factory implements Factory<D4sOtaSettingPresenter> {
  /**
   * Providers are held instead of values, so each dependency is resolved at get() time and not
   * when the factory is built.
   */
  public final Provider<D4sOtaSettingContract.Model> modelProvider;

  public final Provider<D4sOtaSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4sOtaSettingPresenter_Factory(
      Provider<D4sOtaSettingContract.Model> modelProvider,
      Provider<D4sOtaSettingContract.View> rootViewProvider,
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
  public D4sOtaSettingPresenter get() {
    // Field injection runs after construction, so mErrorHandler, mApplication and mAppManager are
    // still null inside the presenter's constructor.
    D4sOtaSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4sOtaSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4sOtaSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4sOtaSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static D4sOtaSettingPresenter_Factory create(
      Provider<D4sOtaSettingContract.Model> modelProvider,
      Provider<D4sOtaSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4sOtaSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter without its injected fields; a caller using this directly must assign
   * them afterwards.
   */
  public static D4sOtaSettingPresenter newInstance(D4sOtaSettingContract.Model model,
      D4sOtaSettingContract.View rootView) {
    return new D4sOtaSettingPresenter(model, rootView);
  }
}
