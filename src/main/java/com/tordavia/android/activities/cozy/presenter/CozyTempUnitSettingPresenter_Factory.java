/*
 * Builds CozyTempUnitSettingPresenter instances for Dagger from four providers, one for each
 * constructor argument. create only stores the providers, and get resolves all four at the moment
 * it is called and passes them to newInstance, which calls the presenter constructor in the same
 * argument order.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.tordavia.android.activities.cozy.contract.CozyTempUnitSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CozyTempUnitSettingPresenter_Factory implements Factory<CozyTempUnitSettingPresenter> {
  public final Provider<CozyTempUnitSettingContract.Model> modelProvider;
  public final Provider<CozyTempUnitSettingContract.View> rootViewProvider;
  public final Provider<RxErrorHandler> handlerProvider;
  public final Provider<Application> applicationProvider;

  public CozyTempUnitSettingPresenter_Factory(Provider<CozyTempUnitSettingContract.Model> modelProvider,
                                              Provider<CozyTempUnitSettingContract.View> rootViewProvider,
                                              Provider<RxErrorHandler> handlerProvider,
                                              Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CozyTempUnitSettingPresenter get() {
    // Each call asks every provider again and returns a new presenter, so this factory on its own
    // shares no instance between calls.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * No provider is resolved here; the first get() call does that.
   */
  public static CozyTempUnitSettingPresenter_Factory create(
      Provider<CozyTempUnitSettingContract.Model> modelProvider,
      Provider<CozyTempUnitSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new CozyTempUnitSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets code that already holds the four values build a presenter without providers, in the same
   * order as the constructor.
   */
  public static CozyTempUnitSettingPresenter newInstance(CozyTempUnitSettingContract.Model model,
                                                         CozyTempUnitSettingContract.View rootView,
                                                         RxErrorHandler handler,
                                                         Application application) {
    return new CozyTempUnitSettingPresenter(model, rootView, handler, application);
  }
}
