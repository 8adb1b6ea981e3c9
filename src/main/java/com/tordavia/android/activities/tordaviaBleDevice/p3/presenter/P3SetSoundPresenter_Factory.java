/*
 * Builds P3SetSoundPresenter instances for dependency injection. The providers for model, view,
 * error handler and application are held from construction, and each get() pulls one value from
 * every provider and passes them through newInstance to the presenter constructor in that order.
 * The static create() wraps providers in a fresh factory, and the static newInstance() builds a
 * presenter directly from values the caller already has.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SetSoundContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class P3SetSoundPresenter_Factory implements Factory<P3SetSoundPresenter> {
  public final Provider<P3SetSoundContract.Model> modelProvider;

  public final Provider<P3SetSoundContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public P3SetSoundPresenter_Factory(
      Provider<P3SetSoundContract.Model> modelProvider,
      Provider<P3SetSoundContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public P3SetSoundPresenter get() {
    // Providers are asked again on every call, so any sharing between presenters depends on the
    // providers' own scoping.
    return newInstance(
        modelProvider.get(),
        rootViewProvider.get(),
        handlerProvider.get(),
        applicationProvider.get());
  }

  public static P3SetSoundPresenter_Factory create(
      Provider<P3SetSoundContract.Model> modelProvider,
      Provider<P3SetSoundContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new P3SetSoundPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static P3SetSoundPresenter newInstance(
      P3SetSoundContract.Model model, P3SetSoundContract.View rootView, RxErrorHandler handler, Application application) {
    return new P3SetSoundPresenter(model, rootView, handler, application);
  }
}
