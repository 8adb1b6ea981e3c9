/*
 * Fills the three injected fields of PetAiInstructionPresenter (mErrorHandler, mApplication and
 * mAppManager) from their providers. injectMembers sets all three on an existing instance. Each
 * static inject method assigns one field, and PetAiInstructionPresenter_Factory.get reuses them
 * after calling the constructor.
 */
package com.tordavia.android.activities.pet.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PetAiInstructionPresenter_MembersInjector implements MembersInjector<PetAiInstructionPresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public PetAiInstructionPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<PetAiInstructionPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new PetAiInstructionPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(PetAiInstructionPresenter instance) {
    // Each injection asks every provider again, so unscoped providers hand out new objects on each
    // call.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the exact field written below; that field must stay accessible from this
   * package for the direct assignment to compile.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.pet.presenter.PetAiInstructionPresenter.mErrorHandler")
  public static void injectMErrorHandler(PetAiInstructionPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.pet.presenter.PetAiInstructionPresenter.mApplication")
  public static void injectMApplication(PetAiInstructionPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.pet.presenter.PetAiInstructionPresenter.mAppManager")
  public static void injectMAppManager(PetAiInstructionPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
