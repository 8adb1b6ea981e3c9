/*
 * Dagger factory that builds a CardCenterPresenter from five providers. get() passes the model and
 * the view to the constructor, then sets the error handler, the application and the app manager
 * through CardCenterPresenter_MembersInjector's static methods, in that order. Each get() call
 * creates a new presenter and asks each provider once. The static create method builds the factory
 * from the providers. newInstance builds a bare presenter without the injected fields.
 */
package com.tordavia.android.activities.card.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.card.contract.CardCenterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CardCenterPresenter_Factory implements Factory<CardCenterPresenter> {
  public final Provider<CardCenterContract.Model> modelProvider;

  public final Provider<CardCenterContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CardCenterPresenter_Factory(
      Provider<CardCenterContract.Model> modelProvider,
      Provider<CardCenterContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public CardCenterPresenter get() {
    // The presenter is constructed first because the three fields can only be set on an existing
    // instance. Until the next three lines run, those fields are null.
    CardCenterPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    CardCenterPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CardCenterPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CardCenterPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static CardCenterPresenter_Factory create(
      Provider<CardCenterContract.Model> modelProvider,
      Provider<CardCenterContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CardCenterPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static CardCenterPresenter newInstance(CardCenterContract.Model model,
      CardCenterContract.View rootView) {
    // The presenter returned here still has null mErrorHandler, mApplication and mAppManager, so
    // the caller must inject them before use.
    return new CardCenterPresenter(model, rootView);
  }
}
