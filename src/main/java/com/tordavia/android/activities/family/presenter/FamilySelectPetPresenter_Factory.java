/*
 * Creates FamilySelectPetPresenter instances for Dagger from five providers. get() builds the
 * presenter with its model and view, then assigns the error handler, application and app manager
 * through FamilySelectPetPresenter_MembersInjector's static setters. create only stores the
 * providers in a new factory, and newInstance only runs the constructor.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.FamilySelectPetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilySelectPetPresenter_Factory implements Factory<FamilySelectPetPresenter> {
  public final Provider<FamilySelectPetContract.Model> modelProvider;

  public final Provider<FamilySelectPetContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilySelectPetPresenter_Factory(Provider<FamilySelectPetContract.Model> modelProvider,
      Provider<FamilySelectPetContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Every call yields a new presenter, reading each provider once.
   */
  @Override
  public FamilySelectPetPresenter get() {
    // The fields can only be written once the object exists, so construction comes first.
    FamilySelectPetPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    FamilySelectPetPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    // mApplication must be set before initParams, which reads stored families through it.
    FamilySelectPetPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    FamilySelectPetPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static FamilySelectPetPresenter_Factory create(
      Provider<FamilySelectPetContract.Model> modelProvider,
      Provider<FamilySelectPetContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilySelectPetPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Skips field injection; the returned presenter has null handler, application and manager until
   * they are set.
   */
  public static FamilySelectPetPresenter newInstance(FamilySelectPetContract.Model model,
      FamilySelectPetContract.View rootView) {
    return new FamilySelectPetPresenter(model, rootView);
  }
}
