/*
 * Dagger factory for the voice-recording presenter. It holds one Provider per constructor
 * argument, and get asks each provider for a value and passes the values to newInstance, which
 * calls the constructor. create is the static way to build the factory from the four providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.AddD3VoiceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AddD3VoicePresenter_Factory implements Factory<AddD3VoicePresenter> {
  public final Provider<AddD3VoiceContract.Model> modelProvider;

  public final Provider<AddD3VoiceContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public AddD3VoicePresenter_Factory(
      Provider<AddD3VoiceContract.Model> modelProvider,
      Provider<AddD3VoiceContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The factory itself caches nothing, so each call builds a new presenter and asks every provider
   * again; any reuse has to come from the component that holds this factory.
   */
  @Override
  public AddD3VoicePresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static AddD3VoicePresenter_Factory create(
      Provider<AddD3VoiceContract.Model> modelProvider,
      Provider<AddD3VoiceContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    return new AddD3VoicePresenter_Factory(modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  /**
   * Arguments are passed to the constructor in the same order: model, view, error handler,
   * application.
   */
  public static AddD3VoicePresenter newInstance(
      AddD3VoiceContract.Model model,
      AddD3VoiceContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new AddD3VoicePresenter(model, rootView, handler, application);
  }
}
