/*
 * Dagger factory that creates ExchangeCardPresenter instances. Its five providers are stored when
 * it is built. Each get() call asks the model and view providers for the constructor's arguments,
 * then fills the error handler, application and app manager fields through
 * ExchangeCardPresenter_MembersInjector, always in that order, and returns a new presenter. The
 * static create method is another way to build the factory. The static newInstance method only
 * runs the constructor.
 */
package com.tordavia.android.activities.card.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.card.contract.ExchangeCardContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExchangeCardPresenter_Factory implements Factory<ExchangeCardPresenter> {
  // Supplies the constructor's first argument, and rootViewProvider supplies the second. The other
  // three providers are used only after construction.
  public final Provider<ExchangeCardContract.Model> modelProvider;

  public final Provider<ExchangeCardContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ExchangeCardPresenter_Factory(
      Provider<ExchangeCardContract.Model> modelProvider,
      Provider<ExchangeCardContract.View> rootViewProvider,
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
  public ExchangeCardPresenter get() {
    // Construction must come before the three inject calls because they write to this instance. A
    // presenter used between these lines would have null fields.
    ExchangeCardPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    ExchangeCardPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ExchangeCardPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ExchangeCardPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static ExchangeCardPresenter_Factory create(
      Provider<ExchangeCardContract.Model> modelProvider,
      Provider<ExchangeCardContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ExchangeCardPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static ExchangeCardPresenter newInstance(ExchangeCardContract.Model model,
      ExchangeCardContract.View rootView) {
    // This runs the constructor only, so the three @Inject fields of the returned presenter are
    // still null.
    return new ExchangeCardPresenter(model, rootView);
  }
}
