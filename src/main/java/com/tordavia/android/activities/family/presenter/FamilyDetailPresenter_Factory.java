/*
 * Builds FamilyDetailPresenter instances from one Provider per dependency. get() constructs the
 * presenter from the model and view providers. It then fills mErrorHandler, mApplication and
 * mAppManager through FamilyDetailPresenter_MembersInjector's static setters. familyInfor and
 * mContext are not injected and stay null until initParams runs on the returned presenter.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.FamilyDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilyDetailPresenter_Factory
    implements Factory<FamilyDetailPresenter> {
  public final Provider<FamilyDetailContract.Model> modelProvider;

  public final Provider<FamilyDetailContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyDetailPresenter_Factory(
      Provider<FamilyDetailContract.Model> modelProvider,
      Provider<FamilyDetailContract.View> rootViewProvider,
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
   * Each call reads every provider again and returns a new presenter. Construction comes first
   * because field injection needs the instance.
   */
  @Override
  public FamilyDetailPresenter get() {
    FamilyDetailPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    FamilyDetailPresenter_MembersInjector
        .injectMErrorHandler(instance, mErrorHandlerProvider.get());
    FamilyDetailPresenter_MembersInjector
        .injectMApplication(instance, mApplicationProvider.get());
    FamilyDetailPresenter_MembersInjector
        .injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * This only stores the providers; nothing is resolved until get() is called.
   */
  public static FamilyDetailPresenter_Factory create(
      Provider<FamilyDetailContract.Model> modelProvider,
      Provider<FamilyDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyDetailPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * The returned presenter has no field injection, so its injected fields are null. initParams
   * reads mApplication whenever the cached family entry is missing, so those fields must be set
   * before that call.
   */
  public static FamilyDetailPresenter newInstance(FamilyDetailContract.Model model,
      FamilyDetailContract.View rootView) {
    return new FamilyDetailPresenter(model, rootView);
  }
}
