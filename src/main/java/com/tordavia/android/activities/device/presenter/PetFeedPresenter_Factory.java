/*
 * Creates PetFeedPresenter objects for Dagger's Factory interface from providers of the model,
 * view, error handler and Application. The constructor and create only keep the providers. get
 * resolves all four and passes them to newInstance, which calls the presenter's constructor.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.PetFeedContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PetFeedPresenter_Factory implements Factory<PetFeedPresenter> {
  public final Provider<PetFeedContract.Model> modelProvider;

  public final Provider<PetFeedContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public PetFeedPresenter_Factory(
      Provider<PetFeedContract.Model> modelProvider,
      Provider<PetFeedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Builds a fresh presenter on every call. That construction also registers the presenter's local
   * broadcast receiver.
   */
  @Override
  public PetFeedPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor. It calls no provider until get runs.
   */
  public static PetFeedPresenter_Factory create(
      Provider<PetFeedContract.Model> modelProvider,
      Provider<PetFeedContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new PetFeedPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds the presenter straight from resolved values, with no provider involved.
   */
  public static PetFeedPresenter newInstance(PetFeedContract.Model model,
      PetFeedContract.View rootView, RxErrorHandler handler, Application application) {
    return new PetFeedPresenter(model, rootView, handler, application);
  }
}
