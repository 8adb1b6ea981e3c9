/*
 * Builds SignUpPresenter instances for Dagger by combining constructor injection with field
 * injection. The five providers are held as fields. get() pulls the model and view to construct
 * the presenter, then pulls the error handler, application and app manager. It writes those three
 * into the presenter through SignUpPresenter_MembersInjector's static setters. Each get() call
 * yields a new presenter and calls every provider exactly once.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.registe.contract.SignUpContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  public final Provider<SignUpContract.Model> modelProvider;

  public final Provider<SignUpContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public SignUpPresenter_Factory(
      Provider<SignUpContract.Model> modelProvider,
      Provider<SignUpContract.View> rootViewProvider,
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
  public SignUpPresenter get() {
    // newInstance only runs the two-argument constructor, so the error handler, application and
    // app manager stay unset until the three injector calls below fill them.
    SignUpPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    SignUpPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    SignUpPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    SignUpPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static shorthand for the constructor; no provider is asked for a value until get() runs.
   */
  public static SignUpPresenter_Factory create(
      Provider<SignUpContract.Model> modelProvider,
      Provider<SignUpContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new SignUpPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  public static SignUpPresenter newInstance(
      SignUpContract.Model model, SignUpContract.View rootView) {
    // Callers using this directly get a presenter whose three field-injected dependencies are
    // still unset and must be injected separately.
    return new SignUpPresenter(model, rootView);
  }
}
