/*
 * Builds T6NotificationSettingPresenter instances for Dagger. It holds one Provider per
 * dependency, and each get() constructs a presenter from the model and view providers. It then
 * fills the presenter's three injected fields through the static setters of
 * T6NotificationSettingPresenter_MembersInjector. Every get() asks each of the five providers
 * once, so whether dependencies are shared between presenters depends on the providers passed to
 * create.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6NotificationSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6NotificationSettingPresenter_Factory implements Factory<T6NotificationSettingPresenter> {
  /**
   * The model and view providers feed the constructor; the other three feed field injection.
   */
  public final Provider<T6NotificationSettingContract.Model> modelProvider;

  public final Provider<T6NotificationSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6NotificationSettingPresenter_Factory(
      Provider<T6NotificationSettingContract.Model> modelProvider,
      Provider<T6NotificationSettingContract.View> rootViewProvider,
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
  public T6NotificationSettingPresenter get() {
    // Constructor arguments come first. mErrorHandler, mApplication and mAppManager stay null
    // until the calls below, so the constructor cannot use them.
    T6NotificationSettingPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    // Fields are set in the same order as injectMembers uses: error handler, application, app
    // manager.
    T6NotificationSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6NotificationSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6NotificationSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Wraps the five providers without calling any of them; values are fetched only when get() runs.
   */
  public static T6NotificationSettingPresenter_Factory create(
      Provider<T6NotificationSettingContract.Model> modelProvider,
      Provider<T6NotificationSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6NotificationSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds a presenter from the constructor arguments alone. Callers of this method must set the
   * three injected fields themselves.
   */
  public static T6NotificationSettingPresenter newInstance(T6NotificationSettingContract.Model model, T6NotificationSettingContract.View rootView) {
    return new T6NotificationSettingPresenter(model, rootView);
  }
}
