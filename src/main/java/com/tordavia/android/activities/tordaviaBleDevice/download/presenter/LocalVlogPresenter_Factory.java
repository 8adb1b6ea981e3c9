/*
 * Creates LocalVlogPresenter objects. get() pulls model and view from their providers to call the
 * constructor, then assigns the error handler, application and app manager through
 * LocalVlogPresenter_MembersInjector's static setters. A fresh presenter is built, and every
 * provider is consulted again, on each get() call. create() only keeps the providers, and
 * newInstance() only runs the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalVlogContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalVlogPresenter_Factory implements Factory<LocalVlogPresenter> {
  public final Provider<LocalVlogContract.Model> modelProvider;

  public final Provider<LocalVlogContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public LocalVlogPresenter_Factory(Provider<LocalVlogContract.Model> modelProvider,
      Provider<LocalVlogContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public LocalVlogPresenter get() {
    // Injection happens after construction, so none of the three fields is available inside the
    // constructor.
    LocalVlogPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    LocalVlogPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    LocalVlogPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    LocalVlogPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static LocalVlogPresenter_Factory create(Provider<LocalVlogContract.Model> modelProvider,
      Provider<LocalVlogContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new LocalVlogPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // The returned presenter has null injected fields. Whoever calls this directly must supply
  // mApplication before initParams.
  public static LocalVlogPresenter newInstance(LocalVlogContract.Model model,
      LocalVlogContract.View rootView) {
    return new LocalVlogPresenter(model, rootView);
  }
}
