/*
 * Builds Aq1sPumpSettingPresenter objects for Dagger. The constructor keeps providers for the
 * model, view, RxErrorHandler and Application. get reads one value from each, in that order, and
 * hands them to newInstance, which calls the @Inject constructor of the presenter. create is a
 * static way to build the factory from the same four providers, and newInstance lets code that
 * already holds the values build a presenter without providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sPumpSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class Aq1sPumpSettingPresenter_Factory implements Factory<Aq1sPumpSettingPresenter> {
  public final Provider<Aq1sPumpSettingContract.Model> modelProvider;

  public final Provider<Aq1sPumpSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public Aq1sPumpSettingPresenter_Factory(Provider<Aq1sPumpSettingContract.Model> modelProvider,
      Provider<Aq1sPumpSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Aq1sPumpSettingPresenter get() {
    // Every get call queries all four providers afresh and returns a new presenter. Any reuse of
    // the values depends on how the providers are scoped.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static Aq1sPumpSettingPresenter_Factory create(Provider<Aq1sPumpSettingContract.Model> modelProvider,
      Provider<Aq1sPumpSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new Aq1sPumpSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static Aq1sPumpSettingPresenter newInstance(Aq1sPumpSettingContract.Model model,
      Aq1sPumpSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new Aq1sPumpSettingPresenter(model, rootView, handler, application);
  }
}
