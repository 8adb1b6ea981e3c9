/*
 * Builds DrinkStatisticsPresenter objects in two steps. The constructor receives only the model
 * and view, and the error handler and Application are then written into the presenter's public
 * fields through the members injector's static methods. A presenter made with newInstance alone
 * therefore has both of those fields unset until they are injected.
 */
package com.tordavia.android.activities.statistics.presenter;

import android.app.Application;

import com.tordavia.android.activities.statistics.contract.DrinkStatisticsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DrinkStatisticsPresenter_Factory implements Factory<DrinkStatisticsPresenter> {
  public final Provider<DrinkStatisticsContract.Model> modelProvider;

  public final Provider<DrinkStatisticsContract.View> rootViewProvider;

  /**
   * Not passed to the constructor. It is used only for the field assignment after construction.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public DrinkStatisticsPresenter_Factory(
      Provider<DrinkStatisticsContract.Model> modelProvider,
      Provider<DrinkStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public DrinkStatisticsPresenter get() {
    // Both fields are assigned before the instance is returned, error handler first and then
    // Application. Callers of get therefore never see a presenter with these fields still
    // unassigned.
    DrinkStatisticsPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    DrinkStatisticsPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    DrinkStatisticsPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only stores the four providers in a new factory, and none of them is read here.
   */
  public static DrinkStatisticsPresenter_Factory create(
      Provider<DrinkStatisticsContract.Model> modelProvider,
      Provider<DrinkStatisticsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider) {
    return new DrinkStatisticsPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider);
  }

  /**
   * Calls only the two-argument constructor. The injected fields stay unassigned, so a caller
   * using this directly must set them before the presenter makes requests.
   */
  public static DrinkStatisticsPresenter newInstance(DrinkStatisticsContract.Model model,
      DrinkStatisticsContract.View rootView) {
    return new DrinkStatisticsPresenter(model, rootView);
  }
}
