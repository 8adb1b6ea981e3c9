/*
 * Supplies T3LightSettingPresenter instances for dependency injection from four providers: the
 * model, the view, the error handler and the application. create only wraps the providers in a new
 * factory. Each get call pulls one value from every provider and passes them to newInstance, which
 * calls the presenter's constructor in the order model, view, handler, application. Nothing is
 * cached, so each get builds a separate presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3LightSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T3LightSettingPresenter_Factory implements Factory<T3LightSettingPresenter> {
  public final Provider<T3LightSettingContract.Model> modelProvider;

  public final Provider<T3LightSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public T3LightSettingPresenter_Factory(
      Provider<T3LightSettingContract.Model> modelProvider,
      Provider<T3LightSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public T3LightSettingPresenter get() {
    // Each call fetches new provider values, so two presenters share an object only if its
    // provider returns the same one twice.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static T3LightSettingPresenter_Factory create(
      Provider<T3LightSettingContract.Model> modelProvider,
      Provider<T3LightSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new T3LightSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static T3LightSettingPresenter newInstance(T3LightSettingContract.Model model,
      T3LightSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new T3LightSettingPresenter(model, rootView, handler, application);
  }
}
