/*
 * Dagger factory for K2OtaSettingPresenter, holding one provider per dependency. get builds the
 * presenter in two stages: the constructor takes only the model and view, and the error handler,
 * application and app manager are then written into its @Inject fields through
 * K2OtaSettingPresenter_MembersInjector's static setters. The presenter is not fully set up until
 * all three setters have run, which is why they come right after construction and before the
 * instance is returned.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2OtaSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2OtaSettingPresenter_Factory implements Factory<K2OtaSettingPresenter> {
  public final Provider<K2OtaSettingContract.Model> modelProvider;

  public final Provider<K2OtaSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public K2OtaSettingPresenter_Factory(Provider<K2OtaSettingContract.Model> modelProvider,
      Provider<K2OtaSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public K2OtaSettingPresenter get() {
    // Each get pulls fresh values from the providers; any scoping is left to the providers
    // themselves.
    K2OtaSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    K2OtaSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    K2OtaSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    K2OtaSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the five providers without resolving any of them yet.
   */
  public static K2OtaSettingPresenter_Factory create(Provider<K2OtaSettingContract.Model> modelProvider,
      Provider<K2OtaSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new K2OtaSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls only the constructor, so the caller must inject the three fields itself.
   */
  public static K2OtaSettingPresenter newInstance(K2OtaSettingContract.Model model,
      K2OtaSettingContract.View rootView) {
    return new K2OtaSettingPresenter(model, rootView);
  }
}
