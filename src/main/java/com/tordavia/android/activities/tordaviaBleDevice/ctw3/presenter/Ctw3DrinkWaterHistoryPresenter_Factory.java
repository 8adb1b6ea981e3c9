/*
 * Creates Ctw3DrinkWaterHistoryPresenter objects for Dagger. get() builds a presenter from the
 * model and view providers through newInstance. It then uses the static setters of
 * Ctw3DrinkWaterHistoryPresenter_MembersInjector to assign the error handler, the Application and
 * the AppManager. Every get() call yields a new presenter and reads all five providers once.
 * Whether the injected objects are shared between presenters depends only on those providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.Ctw3DrinkWaterHistoryContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Ctw3DrinkWaterHistoryPresenter_Factory implements Factory<Ctw3DrinkWaterHistoryPresenter> {
  public final Provider<Ctw3DrinkWaterHistoryContract.Model> modelProvider;

  public final Provider<Ctw3DrinkWaterHistoryContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public Ctw3DrinkWaterHistoryPresenter_Factory(
      Provider<Ctw3DrinkWaterHistoryContract.Model> modelProvider,
      Provider<Ctw3DrinkWaterHistoryContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * The injected fields stay null until the three setters run, so the presenter's constructor
   * cannot use them. initParams builds a subscriber from mErrorHandler, so it must only be called
   * on an object returned from here or otherwise fully injected.
   */
  @Override
  public Ctw3DrinkWaterHistoryPresenter get() {
    Ctw3DrinkWaterHistoryPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    Ctw3DrinkWaterHistoryPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    Ctw3DrinkWaterHistoryPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    Ctw3DrinkWaterHistoryPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the five providers; nothing is constructed or fetched until get() runs.
   */
  public static Ctw3DrinkWaterHistoryPresenter_Factory create(
      Provider<Ctw3DrinkWaterHistoryContract.Model> modelProvider,
      Provider<Ctw3DrinkWaterHistoryContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new Ctw3DrinkWaterHistoryPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls the constructor alone. A presenter made this way has no error handler, Application or
   * AppManager until the injector's setters are applied.
   */
  public static Ctw3DrinkWaterHistoryPresenter newInstance(
      Ctw3DrinkWaterHistoryContract.Model model, Ctw3DrinkWaterHistoryContract.View rootView) {
    return new Ctw3DrinkWaterHistoryPresenter(model, rootView);
  }
}
