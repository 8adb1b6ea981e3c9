/*
 * Dagger factory for ExchangeSuccessPresenter. The constructor stores five providers. get() asks
 * the model and view providers for the constructor's arguments, then sets the error handler,
 * application and app manager fields through ExchangeSuccessPresenter_MembersInjector, in that
 * order. Every get() call asks each provider once and returns a new presenter. create builds the
 * factory from the same five providers, and newInstance runs only the constructor.
 */
package com.tordavia.android.activities.card.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.card.contract.ExchangeSuccessContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExchangeSuccessPresenter_Factory implements Factory<ExchangeSuccessPresenter> {
  // Only the model and view providers feed the constructor. The other three are read after the
  // instance exists.
  public final Provider<ExchangeSuccessContract.Model> modelProvider;

  public final Provider<ExchangeSuccessContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public ExchangeSuccessPresenter_Factory(
      Provider<ExchangeSuccessContract.Model> modelProvider,
      Provider<ExchangeSuccessContract.View> rootViewProvider,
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
  public ExchangeSuccessPresenter get() {
    // Construction comes first because the inject calls below write to this instance. Until they
    // run, its three injected fields are null.
    ExchangeSuccessPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    ExchangeSuccessPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ExchangeSuccessPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ExchangeSuccessPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static ExchangeSuccessPresenter_Factory create(
      Provider<ExchangeSuccessContract.Model> modelProvider,
      Provider<ExchangeSuccessContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ExchangeSuccessPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static ExchangeSuccessPresenter newInstance(ExchangeSuccessContract.Model model,
      ExchangeSuccessContract.View rootView) {
    // The presenter returned here has none of its @Inject fields set, so the caller must fill
    // them.
    return new ExchangeSuccessPresenter(model, rootView);
  }
}
