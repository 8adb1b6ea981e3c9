/*
 * Dagger factory that builds PetAiInstructionPresenter in two steps. It first calls the
 * constructor with the model and view, then assigns the error handler, application and app manager
 * through the static methods of PetAiInstructionPresenter_MembersInjector. Each get queries all
 * five providers again.
 */
package com.tordavia.android.activities.pet.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.pet.contract.PetAiInstructionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PetAiInstructionPresenter_Factory implements Factory<PetAiInstructionPresenter> {
  public final Provider<PetAiInstructionContract.Model> modelProvider;

  public final Provider<PetAiInstructionContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public PetAiInstructionPresenter_Factory(Provider<PetAiInstructionContract.Model> modelProvider,
      Provider<PetAiInstructionContract.View> rootViewProvider,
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
  public PetAiInstructionPresenter get() {
    // Because the fields are injected only after construction, mErrorHandler, mApplication and
    // mAppManager are still null inside the presenter's constructor, so code there must not use
    // them.
    PetAiInstructionPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    PetAiInstructionPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    PetAiInstructionPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    PetAiInstructionPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the five providers; none is queried until get is called.
   */
  public static PetAiInstructionPresenter_Factory create(
      Provider<PetAiInstructionContract.Model> modelProvider,
      Provider<PetAiInstructionContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new PetAiInstructionPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter from constructor arguments alone, leaving the three injected fields
   * unset; callers must inject them, as get does.
   */
  public static PetAiInstructionPresenter newInstance(PetAiInstructionContract.Model model,
      PetAiInstructionContract.View rootView) {
    return new PetAiInstructionPresenter(model, rootView);
  }
}
