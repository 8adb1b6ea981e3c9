/*
 * Builds T6BasicSettingsPresenter objects: get constructs a presenter from the model and view
 * providers, then fills its three injected fields through the static setters of
 * T6BasicSettingsPresenter_MembersInjector. The five providers are handed in once, through the
 * constructor or create, and kept for the factory's lifetime. Each get call asks every provider
 * again, so whether values are shared across presenters depends only on those providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6BasicSettingsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6BasicSettingsPresenter_Factory implements Factory<T6BasicSettingsPresenter> {
  /**
   * Model and view are the only constructor inputs; the remaining three providers feed fields
   * after the presenter exists.
   */
  public final Provider<T6BasicSettingsContract.Model> modelProvider;

  public final Provider<T6BasicSettingsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6BasicSettingsPresenter_Factory(Provider<T6BasicSettingsContract.Model> modelProvider,
      Provider<T6BasicSettingsContract.View> rootViewProvider,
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
  public T6BasicSettingsPresenter get() {
    // The presenter's constructor runs before any field is assigned, so mErrorHandler,
    // mApplication and mAppManager are still null inside it.
    T6BasicSettingsPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Fields are set in a fixed order (error handler, application, app manager), the same order
    // injectMembers uses.
    T6BasicSettingsPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6BasicSettingsPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6BasicSettingsPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6BasicSettingsPresenter_Factory create(
      Provider<T6BasicSettingsContract.Model> modelProvider,
      Provider<T6BasicSettingsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6BasicSettingsPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls the constructor only and leaves the three injected fields null; a caller using it must
   * set them separately.
   */
  public static T6BasicSettingsPresenter newInstance(T6BasicSettingsContract.Model model,
      T6BasicSettingsContract.View rootView) {
    return new T6BasicSettingsPresenter(model, rootView);
  }
}
