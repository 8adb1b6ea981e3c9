/*
 * Builds T6HomeModeSettingPresenter instances for Dagger from five providers. get() first
 * constructs the presenter with a model and view taken from their providers, then fills its three
 * @Inject fields through the static setters of T6HomeModeSettingPresenter_MembersInjector. Each
 * get() call reads every provider again, so whether instances are shared depends on the providers
 * passed in.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6HomeModeSettingPresenter_Factory
    implements Factory<T6HomeModeSettingPresenter> {
  public final Provider<T6HomeModeSettingContract.Model> modelProvider;

  public final Provider<T6HomeModeSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6HomeModeSettingPresenter_Factory(
      Provider<T6HomeModeSettingContract.Model> modelProvider,
      Provider<T6HomeModeSettingContract.View> rootViewProvider,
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
   * Construction comes before field injection, so the presenter's constructor cannot use
   * mErrorHandler, mApplication or mAppManager; they are set right after it returns.
   */
  @Override
  public T6HomeModeSettingPresenter get() {
    T6HomeModeSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6HomeModeSettingPresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    T6HomeModeSettingPresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    T6HomeModeSettingPresenter_MembersInjector.injectMAppManager(
        instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor; it only stores the providers and calls none of them.
   */
  public static T6HomeModeSettingPresenter_Factory create(
      Provider<T6HomeModeSettingContract.Model> modelProvider,
      Provider<T6HomeModeSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6HomeModeSettingPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Builds the presenter without field injection; a caller using this directly must set the three
   * injected fields itself.
   */
  public static T6HomeModeSettingPresenter newInstance(T6HomeModeSettingContract.Model model,
      T6HomeModeSettingContract.View rootView) {
    return new T6HomeModeSettingPresenter(model, rootView);
  }
}
