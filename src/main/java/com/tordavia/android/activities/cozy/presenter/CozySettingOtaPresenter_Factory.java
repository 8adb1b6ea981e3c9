/*
 * Dagger factory that builds CozySettingOtaPresenter from four providers, one each for the model,
 * the view, the application and the error handler. create only stores the providers. Each get call
 * pulls one value from every provider and hands them to newInstance, which calls the presenter's
 * constructor.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozySettingOtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozySettingOtaPresenter_Factory implements Factory<CozySettingOtaPresenter> {
  public final Provider<CozySettingOtaContract.Model> modelProvider;

  public final Provider<CozySettingOtaContract.View> rootViewProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public CozySettingOtaPresenter_Factory(
      Provider<CozySettingOtaContract.Model> modelProvider,
      Provider<CozySettingOtaContract.View> rootViewProvider,
      Provider<Application> applicationProvider,
      Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.applicationProvider = applicationProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CozySettingOtaPresenter get() {
    // The providers are read on every call, in constructor argument order, and nothing is cached
    // here, so each call yields a new presenter.
    return newInstance(modelProvider.get(), rootViewProvider.get(), applicationProvider.get(), handlerProvider.get());
  }

  public static CozySettingOtaPresenter_Factory create(
      Provider<CozySettingOtaContract.Model> modelProvider,
      Provider<CozySettingOtaContract.View> rootViewProvider,
      Provider<Application> applicationProvider,
      Provider<RxErrorHandler> handlerProvider) {
    return new CozySettingOtaPresenter_Factory(modelProvider, rootViewProvider, applicationProvider, handlerProvider);
  }

  /**
   * Builds the presenter straight from values the caller already holds, with no providers
   * involved.
   */
  public static CozySettingOtaPresenter newInstance(CozySettingOtaContract.Model model,
      CozySettingOtaContract.View rootView, Application application,
      RxErrorHandler handler) {
    return new CozySettingOtaPresenter(model, rootView, application, handler);
  }
}
