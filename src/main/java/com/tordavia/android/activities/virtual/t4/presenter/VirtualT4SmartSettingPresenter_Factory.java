/*
 * Dagger factory for VirtualT4SmartSettingPresenter. It holds one provider for each constructor
 * argument, and get() pulls a value from each provider and passes them to the constructor in the
 * order model, view, error handler, application. create builds the factory from the providers, and
 * newInstance constructs a presenter directly from values that are already resolved.
 */
package com.tordavia.android.activities.virtual.t4.presenter;

import android.app.Application;

import com.tordavia.android.activities.virtual.t4.contract.VirtualT4SmartSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualT4SmartSettingPresenter_Factory implements Factory<VirtualT4SmartSettingPresenter> {
  public final Provider<VirtualT4SmartSettingContract.Model> modelProvider;

  public final Provider<VirtualT4SmartSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public VirtualT4SmartSettingPresenter_Factory(Provider<VirtualT4SmartSettingContract.Model> modelProvider,
      Provider<VirtualT4SmartSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Every call queries all four providers and builds a new presenter.
   */
  @Override
  public VirtualT4SmartSettingPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Only stores the providers; none of them is queried until get().
   */
  public static VirtualT4SmartSettingPresenter_Factory create(
      Provider<VirtualT4SmartSettingContract.Model> modelProvider,
      Provider<VirtualT4SmartSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new VirtualT4SmartSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Constructs the presenter directly from resolved arguments, without going through any provider.
   */
  public static VirtualT4SmartSettingPresenter newInstance(
      VirtualT4SmartSettingContract.Model model, VirtualT4SmartSettingContract.View rootView,
      RxErrorHandler handler, Application mApplication) {
    return new VirtualT4SmartSettingPresenter(model, rootView, handler, mApplication);
  }

}
