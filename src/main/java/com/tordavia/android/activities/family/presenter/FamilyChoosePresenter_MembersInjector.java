/*
 * Fills the three public injectable fields of an already constructed FamilyChoosePresenter.
 * injectMembers takes one value from each provider and passes it to the matching static setter.
 * FamilyChoosePresenter_Factory.get calls those same setters directly. Each InjectedFieldSignature
 * annotation names the exact field its setter writes.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilyChoosePresenter_MembersInjector implements MembersInjector<FamilyChoosePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyChoosePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<FamilyChoosePresenter> create(Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    return new FamilyChoosePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Each call fetches fresh values from the providers and overwrites the fields, including fields
   * that onDestroy has set to null.
   */
  @Override
  public void injectMembers(FamilyChoosePresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The setter assigns directly, which works because the field is public. It does no null check,
   * so a null argument leaves the field null.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyChoosePresenter.mErrorHandler")
  public static void injectMErrorHandler(FamilyChoosePresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyChoosePresenter.mApplication")
  public static void injectMApplication(FamilyChoosePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyChoosePresenter.mAppManager")
  public static void injectMAppManager(FamilyChoosePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
