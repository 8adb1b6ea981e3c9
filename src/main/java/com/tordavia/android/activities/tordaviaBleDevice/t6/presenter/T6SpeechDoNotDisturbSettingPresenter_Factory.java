/*
 * Builds T6SpeechDoNotDisturbSettingPresenter objects for Dagger. get() resolves the model and
 * view, passes them to the presenter constructor through newInstance, and then writes the error
 * handler, application and app manager fields through
 * T6SpeechDoNotDisturbSettingPresenter_MembersInjector's static helpers. A new presenter is made
 * on every get() call. The presenter's initParams still has to be called by its user before the
 * presenter can send updates.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechDoNotDisturbSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6SpeechDoNotDisturbSettingPresenter_Factory implements Factory<T6SpeechDoNotDisturbSettingPresenter> {
  /**
   * All five providers are final and set once, and get() reads a fresh value from each of them on
   * every call.
   */
  public final Provider<T6SpeechDoNotDisturbSettingContract.Model> modelProvider;

  public final Provider<T6SpeechDoNotDisturbSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6SpeechDoNotDisturbSettingPresenter_Factory(
      Provider<T6SpeechDoNotDisturbSettingContract.Model> modelProvider,
      Provider<T6SpeechDoNotDisturbSettingContract.View> rootViewProvider,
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
  public T6SpeechDoNotDisturbSettingPresenter get() {
    // The constructor runs before any field is assigned, so the injected fields are still unset
    // while the constructor executes.
    T6SpeechDoNotDisturbSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6SpeechDoNotDisturbSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6SpeechDoNotDisturbSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6SpeechDoNotDisturbSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static alternative to the constructor, taking the same five providers in the same order.
   */
  public static T6SpeechDoNotDisturbSettingPresenter_Factory create(
      Provider<T6SpeechDoNotDisturbSettingContract.Model> modelProvider,
      Provider<T6SpeechDoNotDisturbSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6SpeechDoNotDisturbSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Passes only the model and view, so the three injected fields are left for the caller to
   * assign.
   */
  public static T6SpeechDoNotDisturbSettingPresenter newInstance(
      T6SpeechDoNotDisturbSettingContract.Model model,
      T6SpeechDoNotDisturbSettingContract.View rootView) {
    return new T6SpeechDoNotDisturbSettingPresenter(model, rootView);
  }
}
