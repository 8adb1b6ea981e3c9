/*
 * Creates FamilyImgPresenter instances for Dagger. get() builds the presenter from the model and
 * view Providers, then writes the error handler, Application and AppManager fields through
 * FamilyImgPresenter_MembersInjector's static setters. Each call to get() asks all five Providers
 * for values and returns a new presenter. Nothing is cached here.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.FamilyImgContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilyImgPresenter_Factory implements Factory<FamilyImgPresenter> {
  public final Provider<FamilyImgContract.Model> modelProvider;

  public final Provider<FamilyImgContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyImgPresenter_Factory(
      Provider<FamilyImgContract.Model> modelProvider,
      Provider<FamilyImgContract.View> rootViewProvider,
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
  public FamilyImgPresenter get() {
    // The constructor sees only the model and view; the injected fields are filled afterwards and
    // are null during construction.
    FamilyImgPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    FamilyImgPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    FamilyImgPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    FamilyImgPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Same as calling the constructor; Providers are held, not queried, until get().
   */
  public static FamilyImgPresenter_Factory create(
      Provider<FamilyImgContract.Model> modelProvider,
      Provider<FamilyImgContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyImgPresenter_Factory(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds a presenter without field injection, leaving its three injected fields null.
   */
  public static FamilyImgPresenter newInstance(FamilyImgContract.Model model, FamilyImgContract.View rootView) {
    return new FamilyImgPresenter(model, rootView);
  }
}
