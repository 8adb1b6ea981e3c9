/*
 * Builds FeederReplaceGuidePresenter instances for Dagger from four providers: model, view, error
 * handler and application. get() pulls one value from each provider and passes them to
 * newInstance, which calls the presenter's injected constructor in that order, while create only
 * wraps the providers and builds nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederReplaceGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The four providers are stored unchanged; nothing is read from them until get().
 */
public final class FeederReplaceGuidePresenter_Factory implements Factory<FeederReplaceGuidePresenter> {
  public final Provider<FeederReplaceGuideContract.Model> modelProvider;

  public final Provider<FeederReplaceGuideContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public FeederReplaceGuidePresenter_Factory(
      Provider<FeederReplaceGuideContract.Model> modelProvider,
      Provider<FeederReplaceGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeederReplaceGuidePresenter get() {
    // Each call asks every provider again and builds a new presenter; this factory keeps no
    // instance between calls.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Builds only the factory; no provider is called here.
   */
  public static FeederReplaceGuidePresenter_Factory create(
      Provider<FeederReplaceGuideContract.Model> modelProvider,
      Provider<FeederReplaceGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new FeederReplaceGuidePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from ready values, bypassing the providers; the arguments must
   * stay in the constructor's order of model, view, handler, application.
   */
  public static FeederReplaceGuidePresenter newInstance(FeederReplaceGuideContract.Model model,
      FeederReplaceGuideContract.View rootView, RxErrorHandler handler,
      Application application) {
    return new FeederReplaceGuidePresenter(model, rootView, handler, application);
  }
}
