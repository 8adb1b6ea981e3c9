/*
 * Dagger factory that builds a fully injected ControlFoodMainPresenter on each get(). It resolves
 * the model and view providers to call the constructor, then assigns the error handler,
 * application and app manager through the members injector's static setters. No instance is cached
 * by the factory itself. The presenter it returns still needs initParams() before its device
 * methods are usable.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodMainContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ControlFoodMainPresenter_Factory
    implements Factory<ControlFoodMainPresenter> {
  public final Provider<ControlFoodMainContract.Model> modelProvider;

  public final Provider<ControlFoodMainContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Only keeps the providers; construction and resolution are deferred until get().
   */
  public ControlFoodMainPresenter_Factory(
      Provider<ControlFoodMainContract.Model> modelProvider,
      Provider<ControlFoodMainContract.View> rootViewProvider,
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
  public ControlFoodMainPresenter get() {
    ControlFoodMainPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    // Injection happens after construction, so the constructor must not touch these fields.
    // initParams() reads mApplication, so it is only valid on an instance that has passed through
    // this step or the members injector.
    ControlFoodMainPresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    ControlFoodMainPresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    ControlFoodMainPresenter_MembersInjector.injectMAppManager(
        instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static creation hook that wraps the providers without resolving any of them.
   */
  public static ControlFoodMainPresenter_Factory create(
      Provider<ControlFoodMainContract.Model> modelProvider,
      Provider<ControlFoodMainContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ControlFoodMainPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Constructs the presenter with no field injection; an instance made this way has a null
   * mApplication, so initParams() would fail until the fields are set separately.
   */
  public static ControlFoodMainPresenter newInstance(
      ControlFoodMainContract.Model model, ControlFoodMainContract.View rootView) {
    return new ControlFoodMainPresenter(model, rootView);
  }
}
