/*
 * Assigns the three injected fields of FamilyAddPetPresenter from providers: injectMembers takes
 * one value from each provider and writes it through a static helper per field. The factory calls
 * the same static helpers right after constructing the presenter, so the factory path and an
 * explicit injectMembers call leave the fields set the same way.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FamilyAddPetPresenter_MembersInjector implements MembersInjector<FamilyAddPetPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyAddPetPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<FamilyAddPetPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyAddPetPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Fields are written in the same order the factory uses. Each provider is queried once per call,
  // so injecting again overwrites the fields with new provider results.
  @Override
  public void injectMembers(FamilyAddPetPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // The annotation names the target field in full. The direct write works because the field is
  // non-private and this helper shares the presenter's package.
  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyAddPetPresenter.mErrorHandler")
  public static void injectMErrorHandler(FamilyAddPetPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyAddPetPresenter.mApplication")
  public static void injectMApplication(FamilyAddPetPresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.presenter.FamilyAddPetPresenter.mAppManager")
  public static void injectMAppManager(FamilyAddPetPresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
