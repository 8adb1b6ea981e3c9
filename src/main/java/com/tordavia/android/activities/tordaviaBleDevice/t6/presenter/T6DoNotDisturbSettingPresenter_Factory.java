/*
 * Builds T6DoNotDisturbSettingPresenter objects for Dagger from five providers. get() calls the
 * constructor with a model and a view, then sets the three injected fields through the members
 * injector's static methods. Every get() asks each provider again, so whether a value is shared is
 * decided by the providers passed in, not here. create wires the factory, and newInstance only
 * runs the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DoNotDisturbSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6DoNotDisturbSettingPresenter_Factory implements Factory<T6DoNotDisturbSettingPresenter> {
  /**
   * The first two providers supply the constructor arguments, and the other three supply field
   * injection.
   */
  public final Provider<T6DoNotDisturbSettingContract.Model> modelProvider;

  public final Provider<T6DoNotDisturbSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6DoNotDisturbSettingPresenter_Factory(
      Provider<T6DoNotDisturbSettingContract.Model> modelProvider,
      Provider<T6DoNotDisturbSettingContract.View> rootViewProvider,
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
  public T6DoNotDisturbSettingPresenter get() {
    // The constructor runs before the fields are set, so mErrorHandler, mApplication and
    // mAppManager are still null inside the constructor.
    T6DoNotDisturbSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Uses the same static methods as the members injector, so both paths write the fields the
    // same way.
    T6DoNotDisturbSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6DoNotDisturbSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6DoNotDisturbSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6DoNotDisturbSettingPresenter_Factory create(
      Provider<T6DoNotDisturbSettingContract.Model> modelProvider,
      Provider<T6DoNotDisturbSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6DoNotDisturbSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter with only the model and view set; its three injected fields stay null
   * until something injects them.
   */
  public static T6DoNotDisturbSettingPresenter newInstance(
      T6DoNotDisturbSettingContract.Model model, T6DoNotDisturbSettingContract.View rootView) {
    return new T6DoNotDisturbSettingPresenter(model, rootView);
  }
}
