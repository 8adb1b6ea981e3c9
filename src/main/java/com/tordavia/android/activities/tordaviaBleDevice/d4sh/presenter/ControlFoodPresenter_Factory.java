/*
 * Dagger factory that builds a fully injected ControlFoodPresenter on each get(). It resolves the
 * model and view to call the constructor, then sets the three injected fields through the members
 * injector's static setters in a fixed order. Nothing is cached here, so each get() yields a new
 * instance. create() and newInstance() give static access for wiring code that holds either
 * providers or plain values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ControlFoodPresenter_Factory implements Factory<ControlFoodPresenter> {
  public final Provider<ControlFoodContract.Model> modelProvider;

  public final Provider<ControlFoodContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Stores the providers only; no dependency is created while the factory is being built.
   */
  public ControlFoodPresenter_Factory(
      Provider<ControlFoodContract.Model> modelProvider,
      Provider<ControlFoodContract.View> rootViewProvider,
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
  public ControlFoodPresenter get() {
    // Constructor first, fields second: the three injected fields are null until the lines below
    // run, so the constructor must not use them.
    ControlFoodPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    ControlFoodPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ControlFoodPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ControlFoodPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static creation hook that wraps the providers without calling any of them.
   */
  public static ControlFoodPresenter_Factory create(
      Provider<ControlFoodContract.Model> modelProvider,
      Provider<ControlFoodContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ControlFoodPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Creates the presenter without field injection; callers must set the three fields themselves,
   * for instance through the members injector.
   */
  public static ControlFoodPresenter newInstance(
      ControlFoodContract.Model model, ControlFoodContract.View rootView) {
    return new ControlFoodPresenter(model, rootView);
  }
}
