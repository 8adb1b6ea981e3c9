/*
 * Supplies W5DoNotDisturbSettingPresenter instances through Dagger's Factory interface. The
 * factory keeps one Provider for each constructor argument. Every get() call pulls a value from
 * all four providers and hands them to newInstance, which calls the presenter constructor. The
 * static create method wires in the providers, and newInstance can also build a presenter straight
 * from values already in hand.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5DoNotDisturbSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class W5DoNotDisturbSettingPresenter_Factory implements Factory<W5DoNotDisturbSettingPresenter> {
  /**
   * Providers are stored rather than their values, so the model, view, error handler and
   * application are resolved again on every get().
   */
  public final Provider<W5DoNotDisturbSettingContract.Model> modelProvider;

  public final Provider<W5DoNotDisturbSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public W5DoNotDisturbSettingPresenter_Factory(
      Provider<W5DoNotDisturbSettingContract.Model> modelProvider, 
      Provider<W5DoNotDisturbSettingContract.View> rootViewProvider, 
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public W5DoNotDisturbSettingPresenter get() {
    // The argument order must match the presenter constructor: model, root view, error handler,
    // application.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static W5DoNotDisturbSettingPresenter_Factory create(
      Provider<W5DoNotDisturbSettingContract.Model> modelProvider, 
      Provider<W5DoNotDisturbSettingContract.View> rootViewProvider, 
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new W5DoNotDisturbSettingPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Skips the providers entirely and passes the given objects to the constructor unchanged.
   */
  public static W5DoNotDisturbSettingPresenter newInstance(W5DoNotDisturbSettingContract.Model model, W5DoNotDisturbSettingContract.View rootView, RxErrorHandler handler, Application application) {
    return new W5DoNotDisturbSettingPresenter(model, rootView, handler, application);
  }
}
