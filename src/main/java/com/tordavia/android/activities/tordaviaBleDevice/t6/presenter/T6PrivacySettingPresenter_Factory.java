/*
 * Builds T6PrivacySettingPresenter instances for Dagger from five providers. get hands the model
 * and view to the constructor, then fills the error handler, application and app manager fields
 * through the static setters of T6PrivacySettingPresenter_MembersInjector, so those fields are
 * null while the constructor runs. Every call to get reads each provider again and returns a fresh
 * presenter, and the factory stores only the providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PrivacySettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6PrivacySettingPresenter_Factory implements Factory<T6PrivacySettingPresenter> {
  public final Provider<T6PrivacySettingContract.Model> modelProvider;

  public final Provider<T6PrivacySettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6PrivacySettingPresenter_Factory(
      Provider<T6PrivacySettingContract.Model> modelProvider,
      Provider<T6PrivacySettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * The instance must exist before its fields can be set; the order among the three setters does
   * not matter.
   */
  @Override
  public T6PrivacySettingPresenter get() {
    T6PrivacySettingPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    T6PrivacySettingPresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    T6PrivacySettingPresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    T6PrivacySettingPresenter_MembersInjector.injectMAppManager(
        instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static way to get a factory; it stores the providers and does no other work.
   */
  public static T6PrivacySettingPresenter_Factory create(
      Provider<T6PrivacySettingContract.Model> modelProvider,
      Provider<T6PrivacySettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6PrivacySettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Runs only the constructor, so the three injected fields stay unset on a presenter created here
   * until something injects them.
   */
  public static T6PrivacySettingPresenter newInstance(
      T6PrivacySettingContract.Model model, T6PrivacySettingContract.View rootView) {
    return new T6PrivacySettingPresenter(model, rootView);
  }
}
