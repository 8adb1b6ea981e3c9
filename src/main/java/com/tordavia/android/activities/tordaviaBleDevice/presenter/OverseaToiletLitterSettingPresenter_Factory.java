/*
 * Dagger factory for the litter setting presenter. get() builds the object in two steps: it calls
 * the constructor with the model and view from their providers, then sets the three injected
 * fields through the member injector's static methods. Because of that order, the fields are not
 * yet set while the constructor runs. Every call to get() reads each provider again and returns a
 * new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.OverseaToiletLitterSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OverseaToiletLitterSettingPresenter_Factory
    implements Factory<OverseaToiletLitterSettingPresenter> {
  /**
   * Each provider is read once per get() call; the first two feed the constructor and the rest
   * feed field injection.
   */
  public final Provider<OverseaToiletLitterSettingContract.Model> modelProvider;

  public final Provider<OverseaToiletLitterSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public OverseaToiletLitterSettingPresenter_Factory(
      Provider<OverseaToiletLitterSettingContract.Model> modelProvider,
      Provider<OverseaToiletLitterSettingContract.View> rootViewProvider,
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
  public OverseaToiletLitterSettingPresenter get() {
    // Construction comes before field injection, so nothing in the constructor can rely on
    // mErrorHandler, mApplication or mAppManager.
    OverseaToiletLitterSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    OverseaToiletLitterSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    OverseaToiletLitterSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    OverseaToiletLitterSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the five providers; no provider is read until get() is called.
   */
  public static OverseaToiletLitterSettingPresenter_Factory create(
      Provider<OverseaToiletLitterSettingContract.Model> modelProvider,
      Provider<OverseaToiletLitterSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new OverseaToiletLitterSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter from ready values without touching any provider or setting the injected
   * fields, so the caller must fill in the fields.
   */
  public static OverseaToiletLitterSettingPresenter newInstance(OverseaToiletLitterSettingContract.Model model, OverseaToiletLitterSettingContract.View rootView) {
    return new OverseaToiletLitterSettingPresenter(model, rootView);
  }
}
