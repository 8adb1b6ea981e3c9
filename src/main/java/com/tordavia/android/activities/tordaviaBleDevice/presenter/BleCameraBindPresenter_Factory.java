/*
 * Dagger factory that builds BleCameraBindPresenter. get() first constructs the presenter from the
 * model and view providers, then fills the three injected fields through the members injector's
 * static setters. Each call to get() asks every provider again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleCameraBindContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds one provider for each constructor argument and one for each injected field of the
 * presenter.
 */
public final class BleCameraBindPresenter_Factory implements Factory<BleCameraBindPresenter> {
  private final Provider<BleCameraBindContract.Model> modelProvider;

  private final Provider<BleCameraBindContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  /**
   * Only stores the providers; nothing is fetched until get() runs.
   */
  public BleCameraBindPresenter_Factory(Provider<BleCameraBindContract.Model> modelProvider,
      Provider<BleCameraBindContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public BleCameraBindPresenter get() {
    // The constructor runs before field injection, so the error handler, application and app
    // manager are still null inside the presenter constructor.
    BleCameraBindPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    BleCameraBindPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    BleCameraBindPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    BleCameraBindPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the five providers in a new factory.
   */
  public static BleCameraBindPresenter_Factory create(
      Provider<BleCameraBindContract.Model> modelProvider,
      Provider<BleCameraBindContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new BleCameraBindPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter from the model and view alone, without any field injection.
   */
  public static BleCameraBindPresenter newInstance(BleCameraBindContract.Model model,
      BleCameraBindContract.View rootView) {
    return new BleCameraBindPresenter(model, rootView);
  }
}
