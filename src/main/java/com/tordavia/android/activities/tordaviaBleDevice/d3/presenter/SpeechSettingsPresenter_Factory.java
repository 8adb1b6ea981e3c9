/*
 * Builds SpeechSettingsPresenter instances for Dagger from four providers: model, view, error
 * handler and application. get() reads one value from each provider and hands them to newInstance,
 * which calls the presenter's constructor with them in that order; create only wraps the
 * providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SpeechSettingsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds the providers and defers every lookup until get() is called.
 */
public final class SpeechSettingsPresenter_Factory implements Factory<SpeechSettingsPresenter> {
  public final Provider<SpeechSettingsContract.Model> modelProvider;

  public final Provider<SpeechSettingsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public SpeechSettingsPresenter_Factory(Provider<SpeechSettingsContract.Model> modelProvider,
      Provider<SpeechSettingsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SpeechSettingsPresenter get() {
    // Every call reads each provider again and returns a new presenter, so this factory caches
    // nothing.
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry that only stores the four providers in a new factory.
   */
  public static SpeechSettingsPresenter_Factory create(
      Provider<SpeechSettingsContract.Model> modelProvider,
      Provider<SpeechSettingsContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider, Provider<Application> applicationProvider) {
    return new SpeechSettingsPresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Lets callers build the presenter from values they already have; the argument order must match
   * the presenter's constructor.
   */
  public static SpeechSettingsPresenter newInstance(SpeechSettingsContract.Model model,
      SpeechSettingsContract.View rootView, RxErrorHandler handler, Application application) {
    return new SpeechSettingsPresenter(model, rootView, handler, application);
  }
}
