/*
 * Builds T6SmartSettingPresenter objects for Dagger. get() takes the model and view from their
 * providers, constructs the presenter through newInstance, then sets its error handler,
 * application and app manager fields through the static helpers of
 * T6SmartSettingPresenter_MembersInjector. Each get() call asks every provider again, so whether
 * presenters share a dependency depends on how each provider is scoped.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SmartSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6SmartSettingPresenter_Factory implements Factory<T6SmartSettingPresenter> {
  /**
   * The five providers are kept as given, and each is read once per get() call.
   */
  public final Provider<T6SmartSettingContract.Model> modelProvider;

  public final Provider<T6SmartSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6SmartSettingPresenter_Factory(
      Provider<T6SmartSettingContract.Model> modelProvider,
      Provider<T6SmartSettingContract.View> rootViewProvider,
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
  public T6SmartSettingPresenter get() {
    // The constructor arguments are resolved first so the presenter exists before its fields are
    // assigned, which means the presenter's constructor cannot use the three injected fields.
    T6SmartSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6SmartSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6SmartSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6SmartSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static alternative to the constructor, taking the same five providers in the same order.
   */
  public static T6SmartSettingPresenter_Factory create(
      Provider<T6SmartSettingContract.Model> modelProvider,
      Provider<T6SmartSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6SmartSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Passes only the model and view, so a presenter made here gets none of the three field values
   * unless the caller assigns them.
   */
  public static T6SmartSettingPresenter newInstance(T6SmartSettingContract.Model model, T6SmartSettingContract.View rootView) {
    return new T6SmartSettingPresenter(model, rootView);
  }
}
