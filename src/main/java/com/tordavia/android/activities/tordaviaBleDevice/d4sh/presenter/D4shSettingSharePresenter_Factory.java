/*
 * Produces D4shSettingSharePresenter instances for Dagger. It keeps five providers. get() resolves
 * the model and view for the constructor, then resolves the error handler, application and app
 * manager and assigns them through the static setters of
 * D4shSettingSharePresenter_MembersInjector. Each get() creates a new object and resolves every
 * provider once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingShareContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shSettingSharePresenter_Factory implements Factory<D4shSettingSharePresenter> {
  public final Provider<D4shSettingShareContract.Model> modelProvider;

  public final Provider<D4shSettingShareContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shSettingSharePresenter_Factory(
      Provider<D4shSettingShareContract.Model> modelProvider,
      Provider<D4shSettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shSettingSharePresenter get() {
    // Construction must come first because the setters below write into this instance. The setters
    // run in error handler, application, app manager order.
    D4shSettingSharePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shSettingSharePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shSettingSharePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shSettingSharePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  // Static wrapper around the constructor; the providers are stored, not resolved.
  public static D4shSettingSharePresenter_Factory create(
      Provider<D4shSettingShareContract.Model> modelProvider,
      Provider<D4shSettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shSettingSharePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Builds a presenter from a resolved model and view with no field injection, so mErrorHandler,
  // mApplication and mAppManager stay null on the result.
  public static D4shSettingSharePresenter newInstance(D4shSettingShareContract.Model model,
      D4shSettingShareContract.View rootView) {
    return new D4shSettingSharePresenter(model, rootView);
  }
}
