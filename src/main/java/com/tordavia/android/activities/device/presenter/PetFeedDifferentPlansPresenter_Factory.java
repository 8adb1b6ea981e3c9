/*
 * Builds PetFeedDifferentPlansPresenter instances through Dagger's Factory interface from four
 * providers: model, view, error handler and Application. The constructor and create only store the
 * providers. get pulls one value from each provider and hands them to newInstance, which calls the
 * presenter constructor directly.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.tordavia.android.activities.device.contract.PetFeedDifferentPlansContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PetFeedDifferentPlansPresenter_Factory implements Factory<PetFeedDifferentPlansPresenter> {
  public final Provider<PetFeedDifferentPlansContract.Model> modelProvider;

  public final Provider<PetFeedDifferentPlansContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public PetFeedDifferentPlansPresenter_Factory(
      Provider<PetFeedDifferentPlansContract.Model> modelProvider,
      Provider<PetFeedDifferentPlansContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call builds a new presenter. Whether the model, view, handler or Application are shared
   * between presenters depends only on what the providers return.
   */
  @Override
  public PetFeedDifferentPlansPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It keeps the providers without calling them,
   * so no presenter exists until get is invoked.
   */
  public static PetFeedDifferentPlansPresenter_Factory create(
      Provider<PetFeedDifferentPlansContract.Model> modelProvider,
      Provider<PetFeedDifferentPlansContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new PetFeedDifferentPlansPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets a caller build the presenter from ready values without going through any provider.
   */
  public static PetFeedDifferentPlansPresenter newInstance(PetFeedDifferentPlansContract.Model model,
      PetFeedDifferentPlansContract.View rootView, RxErrorHandler handler, Application application) {
    return new PetFeedDifferentPlansPresenter(model, rootView, handler, application);
  }
}
