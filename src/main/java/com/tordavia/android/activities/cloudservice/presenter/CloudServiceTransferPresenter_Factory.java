/*
 * Dagger factory that builds CloudServiceTransferPresenter purely by constructor injection. All
 * four dependencies are passed to the constructor. Each get() call asks every provider once and
 * returns a new presenter. No members injector is involved, since the presenter declares no
 * @Inject fields.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.tordavia.android.activities.cloudservice.contract.CloudServiceTransferContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CloudServiceTransferPresenter_Factory implements Factory<CloudServiceTransferPresenter> {
  public final Provider<CloudServiceTransferContract.Model> modelProvider;

  public final Provider<CloudServiceTransferContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public CloudServiceTransferPresenter_Factory(
      Provider<CloudServiceTransferContract.Model> modelProvider,
      Provider<CloudServiceTransferContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CloudServiceTransferPresenter get() {
    // Providers are called in argument order: model, view, error handler, application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static CloudServiceTransferPresenter_Factory create(
      Provider<CloudServiceTransferContract.Model> modelProvider,
      Provider<CloudServiceTransferContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // Only stores the providers; their get() methods are not called until the factory's get()
    // runs.
    return new CloudServiceTransferPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static CloudServiceTransferPresenter newInstance(CloudServiceTransferContract.Model model,
      CloudServiceTransferContract.View rootView, RxErrorHandler handler, Application application) {
    return new CloudServiceTransferPresenter(model, rootView, handler, application);
  }
}
