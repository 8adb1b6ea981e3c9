/*
 * Dagger factory for CozyBindCompletePresenter. It stores three providers at construction. get()
 * resolves each one and hands the values to newInstance, which calls the presenter constructor,
 * and create is a static shorthand for the factory constructor.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyBindCompleteContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindCompletePresenter_Factory
    implements Factory<CozyBindCompletePresenter> {
  public final Provider<CozyBindCompleteContract.Model> modelProvider;

  public final Provider<CozyBindCompleteContract.View> rootViewProvider;

  public final Provider<Application> applicationProvider;

  public CozyBindCompletePresenter_Factory(
      Provider<CozyBindCompleteContract.Model> modelProvider,
      Provider<CozyBindCompleteContract.View> rootViewProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Builds a new presenter on every call; nothing is cached here.
   */
  @Override
  public CozyBindCompletePresenter get() {
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        applicationProvider.get());
  }

  public static CozyBindCompletePresenter_Factory create(
      Provider<CozyBindCompleteContract.Model> modelProvider,
      Provider<CozyBindCompleteContract.View> rootViewProvider,
      Provider<Application> applicationProvider) {
    return new CozyBindCompletePresenter_Factory(
        modelProvider, rootViewProvider, applicationProvider);
  }

  /**
   * Arguments must come in model, view, application order to match the constructor.
   */
  public static CozyBindCompletePresenter newInstance(
      CozyBindCompleteContract.Model model,
      CozyBindCompleteContract.View rootView,
      Application application) {
    return new CozyBindCompletePresenter(model, rootView, application);
  }
}
