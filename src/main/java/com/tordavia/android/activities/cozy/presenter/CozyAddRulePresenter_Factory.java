/*
 * Dagger factory that builds CozyAddRulePresenter. It holds one Provider for each constructor
 * argument, and each get() pulls a value from every provider and passes them to newInstance.
 * create wraps the five providers in a factory, and newInstance calls the constructor directly, so
 * every path ends in the same constructor call. The argument order (model, view, error handler,
 * application, app manager) must match the presenter's constructor.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.cozy.contract.CozyAddRuleContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozyAddRulePresenter_Factory implements Factory<CozyAddRulePresenter> {
  public final Provider<CozyAddRuleContract.Model> modelProvider;

  public final Provider<CozyAddRuleContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<AppManager> appManagerProvider;

  public CozyAddRulePresenter_Factory(
      Provider<CozyAddRuleContract.Model> modelProvider,
      Provider<CozyAddRuleContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Each call invokes every provider and builds a new presenter; this method caches nothing.
   */
  @Override
  public CozyAddRulePresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get(),
        appManagerProvider.get());
  }

  public static CozyAddRulePresenter_Factory create(
      Provider<CozyAddRuleContract.Model> modelProvider,
      Provider<CozyAddRuleContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppManager> appManagerProvider) {
    return new CozyAddRulePresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider, appManagerProvider);
  }

  /**
   * Static entry point that skips the providers and takes arguments that are already resolved.
   */
  public static CozyAddRulePresenter newInstance(
      CozyAddRuleContract.Model model,
      CozyAddRuleContract.View rootView,
      RxErrorHandler handler,
      Application application,
      AppManager appManager) {
    return new CozyAddRulePresenter(model, rootView, handler, application, appManager);
  }
}
