/*
 * Builds T6InitHomeModePresenter instances for Dagger from five stored providers. The model and
 * view go to the constructor. The error handler, Application and AppManager are then written
 * straight into the new presenter's public fields. That field writing goes through the static
 * helpers of T6InitHomeModePresenter_MembersInjector, so both classes set the same three fields
 * the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6InitHomeModeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6InitHomeModePresenter_Factory implements Factory<T6InitHomeModePresenter> {
  /**
   * The model and view providers feed the constructor, and the other three providers feed field
   * assignment after construction.
   */
  public final Provider<T6InitHomeModeContract.Model> modelProvider;

  public final Provider<T6InitHomeModeContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6InitHomeModePresenter_Factory(Provider<T6InitHomeModeContract.Model> modelProvider,
      Provider<T6InitHomeModeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6InitHomeModePresenter get() {
    // Construction has to come first, because the three injected fields can only be assigned on an
    // existing object. They are therefore still null while the presenter's constructor runs.
    T6InitHomeModePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6InitHomeModePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6InitHomeModePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6InitHomeModePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor; it stores the providers without calling any
   * of them.
   */
  public static T6InitHomeModePresenter_Factory create(Provider<T6InitHomeModeContract.Model> modelProvider,
      Provider<T6InitHomeModeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6InitHomeModePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static T6InitHomeModePresenter newInstance(T6InitHomeModeContract.Model model,
      T6InitHomeModeContract.View rootView) {
    return new T6InitHomeModePresenter(model, rootView);
  }
}
