/*
 * Supplies CozyBindStartErrorPresenter to Dagger from providers for model, root view and
 * Application. get reads one value from each and passes them to newInstance, which calls the
 * presenter's constructor. create is a static way to build the factory.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyBindStartErrorContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CozyBindStartErrorPresenter_Factory implements Factory<CozyBindStartErrorPresenter> {
  /**
   * Kept as providers so resolution waits until get. All three are final and set once.
   */
  public final Provider<CozyBindStartErrorContract.Model> modelProvider;

  public final Provider<CozyBindStartErrorContract.View> rootViewProvider;

  public final Provider<Application> applicationProvider;

  public CozyBindStartErrorPresenter_Factory(
      Provider<CozyBindStartErrorContract.Model> modelProvider,
      Provider<CozyBindStartErrorContract.View> rootViewProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozyBindStartErrorPresenter get() {
    // Every call builds a new presenter from freshly resolved providers. The presenter's
    // BaseApplication cast can fail here.
    return newInstance(modelProvider.get(), rootViewProvider.get(), applicationProvider.get());
  }

  public static CozyBindStartErrorPresenter_Factory create(
      Provider<CozyBindStartErrorContract.Model> modelProvider,
      Provider<CozyBindStartErrorContract.View> rootViewProvider,
      Provider<Application> applicationProvider) {
    return new CozyBindStartErrorPresenter_Factory(modelProvider, rootViewProvider, applicationProvider);
  }

  public static CozyBindStartErrorPresenter newInstance(CozyBindStartErrorContract.Model model,
      CozyBindStartErrorContract.View rootView, Application mApplication) {
    return new CozyBindStartErrorPresenter(model, rootView, mApplication);
  }
}
