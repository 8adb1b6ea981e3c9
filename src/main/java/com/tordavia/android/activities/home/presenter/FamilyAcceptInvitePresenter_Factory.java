/*
 * Dagger Factory that builds FamilyAcceptInvitePresenter in two stages. get() first calls the
 * constructor with the model and view. It then sets the error handler, application and app manager
 * through the members injector's static setters. Each get() draws fresh values from every
 * provider, so any sharing depends on the providers passed in. create and newInstance are static
 * entry points.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.home.contract.FamilyAcceptInviteContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds one provider per dependency. The fields are in the same order as the constructor and
 * create parameters.
 */
public final class FamilyAcceptInvitePresenter_Factory implements Factory<FamilyAcceptInvitePresenter> {
  public final Provider<FamilyAcceptInviteContract.Model> modelProvider;

  public final Provider<FamilyAcceptInviteContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyAcceptInvitePresenter_Factory(Provider<FamilyAcceptInviteContract.Model> modelProvider,
      Provider<FamilyAcceptInviteContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * The returned presenter is fully injected. Skipping the three setter calls would leave
   * mErrorHandler, mApplication and mAppManager null when the presenter's requests start.
   */
  @Override
  public FamilyAcceptInvitePresenter get() {
    FamilyAcceptInvitePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    FamilyAcceptInvitePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    FamilyAcceptInvitePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    FamilyAcceptInvitePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static FamilyAcceptInvitePresenter_Factory create(
      Provider<FamilyAcceptInviteContract.Model> modelProvider,
      Provider<FamilyAcceptInviteContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyAcceptInvitePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Runs only the constructor, so the returned presenter keeps null injected fields until the
   * setters or injectMembers run.
   */
  public static FamilyAcceptInvitePresenter newInstance(FamilyAcceptInviteContract.Model model,
      FamilyAcceptInviteContract.View rootView) {
    return new FamilyAcceptInvitePresenter(model, rootView);
  }
}
