/*
 * Supplies CozyBindFailedPresenter to Dagger from three providers for model, root view and
 * Application. get resolves each provider once per call and passes the values to newInstance,
 * which runs the presenter's constructor. create is a static shortcut to the constructor.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyBindFailedContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindFailedPresenter_Factory implements Factory<CozyBindFailedPresenter> {
  /**
   * Each provider is kept unresolved until get, so the factory itself can be built before its
   * dependencies exist.
   */
  public final Provider<CozyBindFailedContract.Model> modelProvider;

  public final Provider<CozyBindFailedContract.View> rootViewProvider;

  public final Provider<Application> applicationProvider;

  public CozyBindFailedPresenter_Factory(
      Provider<CozyBindFailedContract.Model> modelProvider,
      Provider<CozyBindFailedContract.View> rootViewProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozyBindFailedPresenter get() {
    // There is no caching here: every call constructs a fresh presenter. The cast to
    // BaseApplication inside its constructor fails at this point if the Application is of another
    // type.
    return newInstance(modelProvider.get(), rootViewProvider.get(), applicationProvider.get());
  }

  public static CozyBindFailedPresenter_Factory create(
      Provider<CozyBindFailedContract.Model> modelProvider,
      Provider<CozyBindFailedContract.View> rootViewProvider,
      Provider<Application> applicationProvider) {
    return new CozyBindFailedPresenter_Factory(modelProvider, rootViewProvider, applicationProvider);
  }

  public static CozyBindFailedPresenter newInstance(CozyBindFailedContract.Model model,
      CozyBindFailedContract.View rootView, Application mApplication) {
    return new CozyBindFailedPresenter(model, rootView, mApplication);
  }
}
