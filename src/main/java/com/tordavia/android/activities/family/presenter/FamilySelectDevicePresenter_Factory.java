/*
 * Produces FamilySelectDevicePresenter instances for Dagger. It keeps providers for the model, the
 * view and the three injected fields. get() calls the constructor with the model and view, then
 * sets the error handler, application and app manager through
 * FamilySelectDevicePresenter_MembersInjector's static setters. create wraps the providers in a
 * new factory, and newInstance constructs a presenter without touching its fields.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.FamilySelectDeviceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilySelectDevicePresenter_Factory implements Factory<FamilySelectDevicePresenter> {
  public final Provider<FamilySelectDeviceContract.Model> modelProvider;

  public final Provider<FamilySelectDeviceContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilySelectDevicePresenter_Factory(Provider<FamilySelectDeviceContract.Model> modelProvider,
      Provider<FamilySelectDeviceContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * A fresh presenter is built per call; each provider is read once during it.
   */
  @Override
  public FamilySelectDevicePresenter get() {
    // The constructor only receives the model and view; mApplication is still null at this point.
    FamilySelectDevicePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // These assignments must finish before initParams, which reads mApplication through
    // queryAndCombineFamilyDeviceData.
    FamilySelectDevicePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    FamilySelectDevicePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    FamilySelectDevicePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static FamilySelectDevicePresenter_Factory create(
      Provider<FamilySelectDeviceContract.Model> modelProvider,
      Provider<FamilySelectDeviceContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilySelectDevicePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Fields stay null here, so the presenter is not ready for initParams until they are injected.
   */
  public static FamilySelectDevicePresenter newInstance(FamilySelectDeviceContract.Model model,
      FamilySelectDeviceContract.View rootView) {
    return new FamilySelectDevicePresenter(model, rootView);
  }
}
