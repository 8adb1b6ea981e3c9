/*
 * Builds CozySettingSharePresenter instances from four providers held in final fields. get() asks
 * each provider for a fresh value in constructor order (model, view, error handler, application)
 * and keeps nothing, so every call yields a new presenter. create() only wraps the providers, and
 * newInstance() calls the constructor directly with ready values.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozySettingShareContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozySettingSharePresenter_Factory implements Factory<CozySettingSharePresenter> {
  public final Provider<CozySettingShareContract.Model> modelProvider;

  public final Provider<CozySettingShareContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public CozySettingSharePresenter_Factory(
      Provider<CozySettingShareContract.Model> modelProvider,
      Provider<CozySettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozySettingSharePresenter get() {
    // Provider order must match the constructor's parameter order, and a provider that returns
    // null passes null straight into the presenter.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static CozySettingSharePresenter_Factory create(
      Provider<CozySettingShareContract.Model> modelProvider,
      Provider<CozySettingShareContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new CozySettingSharePresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static CozySettingSharePresenter newInstance(
      CozySettingShareContract.Model model,
      CozySettingShareContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    // No checks are made; the arguments reach the constructor as given.
    return new CozySettingSharePresenter(model, rootView, handler, application);
  }
}
