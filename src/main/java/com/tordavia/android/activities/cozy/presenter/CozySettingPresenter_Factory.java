/*
 * Dagger factory that builds a CozySettingPresenter from four providers. Each get() call reads
 * every provider once and constructs a new presenter from the results, and the static newInstance
 * builds one from ready values.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozySettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozySettingPresenter_Factory implements Factory<CozySettingPresenter> {
  /**
   * Providers are stored as given and read only inside get().
   */
  public final Provider<CozySettingContract.Model> modelProvider;

  public final Provider<CozySettingContract.View> rootViewProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public CozySettingPresenter_Factory(Provider<CozySettingContract.Model> modelProvider,
      Provider<CozySettingContract.View> rootViewProvider,
      Provider<Application> applicationProvider, Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.applicationProvider = applicationProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Calls get() on each provider in the order model, view, application, error handler, then passes
   * the results to newInstance.
   */
  @Override
  public CozySettingPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), applicationProvider.get(), handlerProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving any of them.
   */
  public static CozySettingPresenter_Factory create(Provider<CozySettingContract.Model> modelProvider,
      Provider<CozySettingContract.View> rootViewProvider,
      Provider<Application> applicationProvider, Provider<RxErrorHandler> handlerProvider) {
    return new CozySettingPresenter_Factory(modelProvider, rootViewProvider, applicationProvider, handlerProvider);
  }

  /**
   * Builds a presenter straight from supplied values, bypassing providers; get() delegates here.
   */
  public static CozySettingPresenter newInstance(CozySettingContract.Model model, CozySettingContract.View rootView,
      Application application, RxErrorHandler handler) {
    return new CozySettingPresenter(model, rootView, application, handler);
  }
}
