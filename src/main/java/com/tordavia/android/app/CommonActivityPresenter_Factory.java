/*
 * Builds CommonActivityPresenter from three providers for the model, the view and the Application.
 * get pulls one value from each and calls newInstance, which forwards them to the constructor;
 * create only wraps the providers.
 */
package com.tordavia.android.app;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonActivityPresenter_Factory implements Factory<CommonActivityPresenter> {
  public final Provider<CommonContract.Model> modelProvider;

  public final Provider<CommonContract.View> rootViewProvider;

  public final Provider<Application> applicationProvider;

  // Keeps the providers unresolved, so no dependency is built until get runs.
  public CommonActivityPresenter_Factory(Provider<CommonContract.Model> modelProvider,
      Provider<CommonContract.View> rootViewProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CommonActivityPresenter get() {
    // Providers are called in constructor-argument order, model then view then application, on
    // every get, so each call yields a new presenter.
    return newInstance(modelProvider.get(), rootViewProvider.get(), applicationProvider.get());
  }

  public static CommonActivityPresenter_Factory create(Provider<CommonContract.Model> modelProvider,
      Provider<CommonContract.View> rootViewProvider,
      Provider<Application> applicationProvider) {
    return new CommonActivityPresenter_Factory(modelProvider, rootViewProvider, applicationProvider);
  }

  public static CommonActivityPresenter newInstance(CommonContract.Model model,
      CommonContract.View rootView, Application application) {
    return new CommonActivityPresenter(model, rootView, application);
  }
}
