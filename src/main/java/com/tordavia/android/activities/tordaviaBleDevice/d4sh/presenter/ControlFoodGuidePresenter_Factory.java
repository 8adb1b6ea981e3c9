/*
 * Dagger factory that builds a fully injected ControlFoodGuidePresenter on each get(). It resolves
 * the model and view providers to call the constructor, then fills the three @Inject fields
 * through the members injector's static setters. The factory caches nothing, so each get() asks
 * every provider again and returns a new presenter. create() and newInstance() are static entry
 * points for wiring code that holds either providers or plain dependencies.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ControlFoodGuidePresenter_Factory
    implements Factory<ControlFoodGuidePresenter> {
  public final Provider<ControlFoodGuideContract.Model> modelProvider;

  public final Provider<ControlFoodGuideContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Only stores the providers; none is resolved here, so building the factory never triggers
   * construction of any dependency.
   */
  public ControlFoodGuidePresenter_Factory(
      Provider<ControlFoodGuideContract.Model> modelProvider,
      Provider<ControlFoodGuideContract.View> rootViewProvider,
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
  public ControlFoodGuidePresenter get() {
    ControlFoodGuidePresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    // Field injection runs only after the constructor returns, so the constructor must not read
    // mErrorHandler, mApplication or mAppManager, which are still null at that point.
    ControlFoodGuidePresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    ControlFoodGuidePresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    ControlFoodGuidePresenter_MembersInjector.injectMAppManager(
        instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static creation hook that just wraps the five providers; nothing is resolved until get() is
   * called.
   */
  public static ControlFoodGuidePresenter_Factory create(
      Provider<ControlFoodGuideContract.Model> modelProvider,
      Provider<ControlFoodGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ControlFoodGuidePresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Builds the presenter from plain values without field injection, so a caller using this
   * directly must set the three injected fields itself, for example through the members injector.
   */
  public static ControlFoodGuidePresenter newInstance(
      ControlFoodGuideContract.Model model, ControlFoodGuideContract.View rootView) {
    return new ControlFoodGuidePresenter(model, rootView);
  }
}
