/*
 * Builds T6SettingSharePresenter instances for Dagger. get() resolves the model and view
 * providers, constructs the presenter through newInstance, and then writes the error handler,
 * application and app manager into its public fields through the share presenter's
 * members-injector helpers. Every get() call builds a new presenter and queries all five providers
 * again; nothing is cached. The presenter returned still needs initParams before its request
 * methods have a device id, type and context to use.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingShareContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6SettingSharePresenter_Factory implements Factory<T6SettingSharePresenter> {
  // Constructor inputs: the model the presenter's requests go through and the view it reports to.
  public final Provider<T6SettingShareContract.Model> modelProvider;

  public final Provider<T6SettingShareContract.View> rootViewProvider;

  // These three feed field injection after construction.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6SettingSharePresenter_Factory(Provider<T6SettingShareContract.Model> modelProvider,
      Provider<T6SettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6SettingSharePresenter get() {
    // The constructor only passes model and view to the base presenter, so it must run before the
    // field writes below.
    T6SettingSharePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The presenter's request chains pass mErrorHandler to every subscriber, and shareOpen's
    // success path uses mApplication for its broadcast, so both are set here before the instance
    // is handed out.
    T6SettingSharePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6SettingSharePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6SettingSharePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  // Stores the providers only; none is called until get().
  public static T6SettingSharePresenter_Factory create(
      Provider<T6SettingShareContract.Model> modelProvider,
      Provider<T6SettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6SettingSharePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Skips field injection, so a presenter built here alone keeps null mErrorHandler, mApplication
  // and mAppManager until they are set.
  public static T6SettingSharePresenter newInstance(T6SettingShareContract.Model model,
      T6SettingShareContract.View rootView) {
    return new T6SettingSharePresenter(model, rootView);
  }
}
