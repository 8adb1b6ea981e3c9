/*
 * Produces MessagePresenter instances by resolving the model, view, RxErrorHandler and Application
 * providers and feeding the results directly to the constructor. No setter runs afterward, because
 * the presenter receives all dependencies as arguments. create stores the providers in a factory,
 * and get() passes their current values to newInstance.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.tordavia.android.activities.home.contract.MessageContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
  public final Provider<MessageContract.Model> modelProvider;

  public final Provider<MessageContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> handlerProvider;

  public final Provider<Application> applicationProvider;

  public MessagePresenter_Factory(
      Provider<MessageContract.Model> modelProvider,
      Provider<MessageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MessagePresenter get() {
    // The four providers are queried fresh on each call in argument order, and a new presenter is
    // constructed every time.
    return newInstance(
        modelProvider.get(), rootViewProvider.get(), handlerProvider.get(), applicationProvider.get());
  }

  public static MessagePresenter_Factory create(
      Provider<MessageContract.Model> modelProvider,
      Provider<MessageContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider,
      Provider<Application> applicationProvider) {
    // Resolution is deferred: the returned factory just holds the providers until get() is called.
    return new MessagePresenter_Factory(
        modelProvider, rootViewProvider, handlerProvider, applicationProvider);
  }

  public static MessagePresenter newInstance(
      MessageContract.Model model,
      MessageContract.View rootView,
      RxErrorHandler handler,
      Application application) {
    return new MessagePresenter(model, rootView, handler, application);
  }
}
