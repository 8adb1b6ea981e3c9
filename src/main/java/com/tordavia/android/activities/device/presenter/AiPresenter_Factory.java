/*
 * Dagger factory that builds AiPresenter in two steps. It first calls the constructor with a model
 * and a view taken from their providers. It then writes the error handler, application and app
 * manager into the public fields through the static methods of AiPresenter_MembersInjector. Each
 * get() asks every one of the five providers once and returns a new presenter. create only wraps
 * the providers, and newInstance skips the field step.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.device.contract.AiContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiPresenter_Factory implements Factory<AiPresenter> {
  public final Provider<AiContract.Model> modelProvider;

  public final Provider<AiContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AiPresenter_Factory(Provider<AiContract.Model> modelProvider,
      Provider<AiContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public AiPresenter get() {
    // The constructor needs only the model and the view. The three fields stay null until the
    // injector calls below run, in the order error handler, application, app manager.
    AiPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    AiPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    AiPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    AiPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static AiPresenter_Factory create(Provider<AiContract.Model> modelProvider,
      Provider<AiContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    return new AiPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * The presenter returned here has null injected fields. A caller that uses it directly must set
   * them itself, for example through AiPresenter_MembersInjector.
   */
  public static AiPresenter newInstance(AiContract.Model model, AiContract.View rootView) {
    return new AiPresenter(model, rootView);
  }
}
