/*
 * Builds T6SpeechSettingsPresenter instances for dependency injection. get() first constructs the
 * presenter from the model and view providers, then sets its three injected fields through the
 * members injector's static methods. Each call therefore yields a new, fully populated presenter,
 * with every provider queried once. create() only wraps the providers, and newInstance() builds a
 * presenter with those fields left unset.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechSettingsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6SpeechSettingsPresenter_Factory implements Factory<T6SpeechSettingsPresenter> {
  /**
   * Providers are held rather than their values, so every get() asks them afresh.
   */
  public final Provider<T6SpeechSettingsContract.Model> modelProvider;

  public final Provider<T6SpeechSettingsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6SpeechSettingsPresenter_Factory(
      Provider<T6SpeechSettingsContract.Model> modelProvider,
      Provider<T6SpeechSettingsContract.View> rootViewProvider,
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
  public T6SpeechSettingsPresenter get() {
    // Constructor arguments come first; the fields can only be set once the object exists.
    T6SpeechSettingsPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6SpeechSettingsPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6SpeechSettingsPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6SpeechSettingsPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6SpeechSettingsPresenter_Factory create(
      Provider<T6SpeechSettingsContract.Model> modelProvider,
      Provider<T6SpeechSettingsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6SpeechSettingsPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Leaves mErrorHandler, mApplication and mAppManager null, so callers must inject them before
   * the presenter is used.
   */
  public static T6SpeechSettingsPresenter newInstance(T6SpeechSettingsContract.Model model,
      T6SpeechSettingsContract.View rootView) {
    return new T6SpeechSettingsPresenter(model, rootView);
  }
}
