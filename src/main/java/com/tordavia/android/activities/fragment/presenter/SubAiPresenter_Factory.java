/*
 * Dagger Factory for SubAiPresenter. get() constructs the presenter with the model and view from
 * their providers, then fills the error handler, Application and AppManager fields through
 * SubAiPresenter_MembersInjector.
 */
package com.tordavia.android.activities.fragment.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.fragment.contract.SubAiContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SubAiPresenter_Factory implements Factory<SubAiPresenter> {
  /**
   * There is one provider per dependency: the first two feed the constructor and the other three
   * feed field injection.
   */
  public final Provider<SubAiContract.Model> modelProvider;

  public final Provider<SubAiContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public SubAiPresenter_Factory(Provider<SubAiContract.Model> modelProvider,
      Provider<SubAiContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public SubAiPresenter get() {
    // A new presenter is built on every call, and each provider is read once per call. Field
    // injection follows construction, so none of the three injected fields is available inside the
    // constructor.
    SubAiPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    SubAiPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    SubAiPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    SubAiPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the five providers; nothing is resolved until get() runs.
   */
  public static SubAiPresenter_Factory create(
      Provider<SubAiContract.Model> modelProvider,
      Provider<SubAiContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new SubAiPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Creates a presenter with constructor arguments only, so the caller must inject the remaining
   * fields itself.
   */
  public static SubAiPresenter newInstance(SubAiContract.Model model, SubAiContract.View rootView) {
    return new SubAiPresenter(model, rootView);
  }
}
