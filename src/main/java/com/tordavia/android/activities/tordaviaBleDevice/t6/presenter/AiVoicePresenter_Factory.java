/*
 * Builds AiVoicePresenter objects for Dagger. get() constructs the presenter from a model and a
 * view taken from their providers. It then sets the error handler, application and app manager
 * through AiVoicePresenter_MembersInjector, in that order. Every get() call asks all five
 * providers again, so whether objects are shared depends on the providers' scoping. create is the
 * static way to build the factory, and newInstance constructs a presenter without setting its
 * injected fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiVoiceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiVoicePresenter_Factory implements Factory<AiVoicePresenter> {
  /**
   * Constructor argument supplier; the view provider below is the other one.
   */
  public final Provider<AiVoiceContract.Model> modelProvider;

  public final Provider<AiVoiceContract.View> rootViewProvider;

  /**
   * Field suppliers, used only after the presenter exists.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AiVoicePresenter_Factory(
      Provider<AiVoiceContract.Model> modelProvider,
      Provider<AiVoiceContract.View> rootViewProvider,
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
  public AiVoicePresenter get() {
    // Construction must happen before the three field writes, which need an instance.
    AiVoicePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    AiVoicePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    AiVoicePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    AiVoicePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // The presenter has every dependency set, but initParam still has to be called before
    // updateDeviceSettings.
    return instance;
  }

  public static AiVoicePresenter_Factory create(
      Provider<AiVoiceContract.Model> modelProvider,
      Provider<AiVoiceContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AiVoicePresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * The result has null injected fields until they are set by the injector.
   */
  public static AiVoicePresenter newInstance(
      AiVoiceContract.Model model, AiVoiceContract.View rootView) {
    return new AiVoicePresenter(model, rootView);
  }
}
