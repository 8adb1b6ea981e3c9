/*
 * Builds CozySmartSettingPresenter instances from four providers held in final fields. get() asks
 * each provider for a fresh value in constructor order (model, view, error handler, application)
 * and keeps nothing, so every call yields a new presenter. create() only wraps the providers, and
 * newInstance() calls the constructor directly with ready values.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozySmartSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozySmartSettingPresenter_Factory
    implements Factory<CozySmartSettingPresenter> {
  public final Provider<CozySmartSettingContract.Model> modelProvider;

  public final Provider<CozySmartSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public CozySmartSettingPresenter_Factory(
      Provider<CozySmartSettingContract.Model> modelProvider,
      Provider<CozySmartSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozySmartSettingPresenter get() {
    // Provider order must match the constructor's parameter order, and a provider that returns
    // null passes null straight into the presenter.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static CozySmartSettingPresenter_Factory create(
      Provider<CozySmartSettingContract.Model> modelProvider,
      Provider<CozySmartSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new CozySmartSettingPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static CozySmartSettingPresenter newInstance(
      CozySmartSettingContract.Model model,
      CozySmartSettingContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    // No checks are made; the arguments reach the constructor as given.
    return new CozySmartSettingPresenter(model, rootView, handler, application);
  }
}
