/*
 * Builds FamilyPetsListPresenter objects for Dagger from five providers: two for constructor
 * arguments and three for injected fields. get() first constructs the presenter from the model and
 * view, then fills the error handler, application and app manager through the static setters on
 * FamilyPetsListPresenter_MembersInjector. create only wraps the providers, and newInstance only
 * calls the constructor.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.FamilyPetsListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilyPetsListPresenter_Factory implements Factory<FamilyPetsListPresenter> {
  public final Provider<FamilyPetsListContract.Model> modelProvider;

  public final Provider<FamilyPetsListContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyPetsListPresenter_Factory(Provider<FamilyPetsListContract.Model> modelProvider,
      Provider<FamilyPetsListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Each call builds a new presenter and asks every provider again; whether those values are
   * shared depends on how each provider is scoped.
   */
  @Override
  public FamilyPetsListPresenter get() {
    // Construction comes first because the three fields can only be set on an existing instance,
    // so they are still null inside the constructor.
    FamilyPetsListPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The fields are set in a fixed order: error handler, application, then app manager.
    FamilyPetsListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    FamilyPetsListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    FamilyPetsListPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static FamilyPetsListPresenter_Factory create(
      Provider<FamilyPetsListContract.Model> modelProvider,
      Provider<FamilyPetsListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyPetsListPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Leaves the three injected fields null, so a caller using this alone must inject them before
   * getFamilyDetail or onDestroy relies on them.
   */
  public static FamilyPetsListPresenter newInstance(FamilyPetsListContract.Model model,
      FamilyPetsListContract.View rootView) {
    return new FamilyPetsListPresenter(model, rootView);
  }
}
