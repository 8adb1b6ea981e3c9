/*
 * Builds K2TimingSettingPresenter for dependency injection from four providers: the model, the
 * view, the RxErrorHandler and the Application. Each get() asks every provider for a value and
 * passes the values to the presenter's constructor in that order. No field injection follows, so
 * the presenter is complete as soon as the constructor returns.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2TimingSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class K2TimingSettingPresenter_Factory implements Factory<K2TimingSettingPresenter> {
  /**
   * The factory keeps providers rather than values, so each presenter gets whatever the providers
   * yield when get() runs.
   */
  public final Provider<K2TimingSettingContract.Model> modelProvider;

  public final Provider<K2TimingSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public K2TimingSettingPresenter_Factory(
      Provider<K2TimingSettingContract.Model> modelProvider,
      Provider<K2TimingSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public K2TimingSettingPresenter get() {
    // Asks each provider once per call and always builds a new presenter. Whether a dependency is
    // shared comes from the provider's own scope.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get() is called.
   */
  public static K2TimingSettingPresenter_Factory create(
      Provider<K2TimingSettingContract.Model> modelProvider,
      Provider<K2TimingSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new K2TimingSettingPresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Builds a presenter straight from ready values, with no providers involved.
   */
  public static K2TimingSettingPresenter newInstance(K2TimingSettingContract.Model model,
      K2TimingSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new K2TimingSettingPresenter(model, rootView, handler, application);
  }
}
