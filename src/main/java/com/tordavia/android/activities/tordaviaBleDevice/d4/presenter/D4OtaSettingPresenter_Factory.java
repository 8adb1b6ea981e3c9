/*
 * Dagger factory for D4OtaSettingPresenter, whose constructor takes only the model and view. The
 * error handler, application and app manager come from three more providers and are set on the new
 * instance afterwards through D4OtaSettingPresenter_MembersInjector. create stores all five
 * providers, while newInstance builds a presenter with its three injected fields still unset.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4OtaSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4OtaSettingPresenter_Factory implements Factory<D4OtaSettingPresenter> {
  public final Provider<D4OtaSettingContract.Model> modelProvider;

  public final Provider<D4OtaSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4OtaSettingPresenter_Factory(Provider<D4OtaSettingContract.Model> modelProvider,
      Provider<D4OtaSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4OtaSettingPresenter get() {
    // Construction comes first and the field values are assigned only afterwards, so the presenter
    // constructor sees those fields as null.
    D4OtaSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // These three calls must stay after newInstance, since they need the built instance; each
    // provider is read once per get.
    D4OtaSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4OtaSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4OtaSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static D4OtaSettingPresenter_Factory create(
      Provider<D4OtaSettingContract.Model> modelProvider,
      Provider<D4OtaSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4OtaSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static D4OtaSettingPresenter newInstance(D4OtaSettingContract.Model model,
      D4OtaSettingContract.View rootView) {
    // A presenter built only through this call has null mErrorHandler, mApplication and
    // mAppManager until they are set some other way.
    return new D4OtaSettingPresenter(model, rootView);
  }
}
