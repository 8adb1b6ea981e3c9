/*
 * Builds FamilyChoosePresenter instances from one Provider per dependency. get() first constructs
 * the presenter from the model and view providers. It then sets the three injected fields through
 * FamilyChoosePresenter_MembersInjector's static setters. Each get() call asks every provider
 * again and returns a new presenter. create() builds the factory, and newInstance() makes a bare
 * presenter without field injection.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.FamilyChooseContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilyChoosePresenter_Factory
    implements Factory<FamilyChoosePresenter> {
  public final Provider<FamilyChooseContract.Model> modelProvider;

  public final Provider<FamilyChooseContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyChoosePresenter_Factory(
      Provider<FamilyChooseContract.Model> modelProvider,
      Provider<FamilyChooseContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Construction must come first because field injection needs the instance. The setter order here
   * matches FamilyChoosePresenter_MembersInjector.injectMembers.
   */
  @Override
  public FamilyChoosePresenter get() {
    FamilyChoosePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    FamilyChoosePresenter_MembersInjector
        .injectMErrorHandler(instance, mErrorHandlerProvider.get());
    FamilyChoosePresenter_MembersInjector
        .injectMApplication(instance, mApplicationProvider.get());
    FamilyChoosePresenter_MembersInjector
        .injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * This only stores the providers; no dependency is resolved until get() is called.
   */
  public static FamilyChoosePresenter_Factory create(
      Provider<FamilyChooseContract.Model> modelProvider,
      Provider<FamilyChooseContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyChoosePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * The returned presenter still has null mErrorHandler, mApplication and mAppManager, and
   * modifyFamily reads the first two. Those fields must be injected before modifyFamily is used.
   */
  public static FamilyChoosePresenter newInstance(FamilyChooseContract.Model model,
      FamilyChooseContract.View rootView) {
    return new FamilyChoosePresenter(model, rootView);
  }
}
