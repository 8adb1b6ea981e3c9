/*
 * Creates D4shVideoRecordListPresenter in two stages. First it constructs the presenter with a
 * model and view taken from providers. Then it fills the three public fields through the static
 * setters of D4shVideoRecordListPresenter_MembersInjector. Each get() call pulls every provider
 * once and returns a new presenter. Any reuse across calls has to come from whoever caches this
 * factory's result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoRecordListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shVideoRecordListPresenter_Factory implements Factory<D4shVideoRecordListPresenter> {
  // The model and view providers feed the constructor. The other three feed field injection after
  // construction.
  public final Provider<D4shVideoRecordListContract.Model> modelProvider;

  public final Provider<D4shVideoRecordListContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shVideoRecordListPresenter_Factory(
      Provider<D4shVideoRecordListContract.Model> modelProvider,
      Provider<D4shVideoRecordListContract.View> rootViewProvider,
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
  public D4shVideoRecordListPresenter get() {
    D4shVideoRecordListPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shVideoRecordListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shVideoRecordListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shVideoRecordListPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  // Equivalent to the constructor. It only wraps the providers and does not call any of them yet.
  public static D4shVideoRecordListPresenter_Factory create(
      Provider<D4shVideoRecordListContract.Model> modelProvider,
      Provider<D4shVideoRecordListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shVideoRecordListPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Builds a presenter from ready values without touching any provider. The three injected fields
  // stay null unless a caller sets them afterwards.
  public static D4shVideoRecordListPresenter newInstance(D4shVideoRecordListContract.Model model,
      D4shVideoRecordListContract.View rootView) {
    return new D4shVideoRecordListPresenter(model, rootView);
  }
}
