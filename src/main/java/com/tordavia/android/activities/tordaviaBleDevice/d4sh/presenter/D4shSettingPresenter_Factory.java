/*
 * Builds D4shSettingPresenter objects for Dagger. Five providers are held from construction. Each
 * get() call pulls a model and a view to run the two-argument constructor. It then pulls the error
 * handler, application and app manager and writes them into the new object's fields through the
 * static setters of D4shSettingPresenter_MembersInjector. Nothing is cached, so every get() yields
 * a fresh presenter and calls every provider once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shSettingPresenter_Factory implements Factory<D4shSettingPresenter> {
  public final Provider<D4shSettingContract.Model> modelProvider;

  public final Provider<D4shSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shSettingPresenter_Factory(Provider<D4shSettingContract.Model> modelProvider,
      Provider<D4shSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shSettingPresenter get() {
    // Constructor arguments come first because the three field setters below need an existing
    // instance, so this order cannot be reversed.
    D4shSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  // Static entry point that only wraps the given providers; it does not call any of them.
  public static D4shSettingPresenter_Factory create(
      Provider<D4shSettingContract.Model> modelProvider,
      Provider<D4shSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Builds the presenter from already-resolved objects, so the three injected fields are left
  // unset on the result.
  public static D4shSettingPresenter newInstance(D4shSettingContract.Model model,
      D4shSettingContract.View rootView) {
    return new D4shSettingPresenter(model, rootView);
  }
}
