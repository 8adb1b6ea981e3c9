/*
 * Builds W5SkinSelectPresenter for Dagger in two stages. First it calls the constructor with the
 * model and the view. Then it fills the error handler, application and app manager fields through
 * the static setters on W5SkinSelectPresenter_MembersInjector. Each get call reads all five
 * providers and returns a new, fully injected presenter. newInstance covers only the first stage.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SkinSelectContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class W5SkinSelectPresenter_Factory implements Factory<W5SkinSelectPresenter> {
  public final Provider<W5SkinSelectContract.Model> modelProvider;

  public final Provider<W5SkinSelectContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public W5SkinSelectPresenter_Factory(Provider<W5SkinSelectContract.Model> modelProvider,
      Provider<W5SkinSelectContract.View> rootViewProvider,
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
  public W5SkinSelectPresenter get() {
    // The presenter's constructor takes only model and view, so the other three dependencies must
    // be set as fields right after. Until those three calls run, the fields are null.
    W5SkinSelectPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    W5SkinSelectPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    W5SkinSelectPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    // All three fields are set before the instance is returned, so callers of get never see a
    // half-injected presenter.
    W5SkinSelectPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static W5SkinSelectPresenter_Factory create(
      Provider<W5SkinSelectContract.Model> modelProvider,
      Provider<W5SkinSelectContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new W5SkinSelectPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * The presenter comes back with mErrorHandler, mApplication and mAppManager still null. The
   * caller must inject them before updateDeviceSettings subscribes with the handler.
   */
  public static W5SkinSelectPresenter newInstance(W5SkinSelectContract.Model model,
      W5SkinSelectContract.View rootView) {
    return new W5SkinSelectPresenter(model, rootView);
  }
}
