/*
 * Dagger factory for the pet colour presenter. get() calls the constructor with the model and view
 * from their providers, then sets the three injected fields through the member injector's static
 * methods, so those fields are still unset while the constructor runs. Each get() reads every
 * provider again and returns a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PetColorSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PetColorSettingPresenter_Factory implements Factory<PetColorSettingPresenter> {
  /**
   * One provider per dependency; the first two go to the constructor and the last three to field
   * injection.
   */
  public final Provider<PetColorSettingContract.Model> modelProvider;

  public final Provider<PetColorSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public PetColorSettingPresenter_Factory(
      Provider<PetColorSettingContract.Model> modelProvider,
      Provider<PetColorSettingContract.View> rootViewProvider,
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
  public PetColorSettingPresenter get() {
    // The constructor runs before any field is injected.
    PetColorSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    PetColorSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    PetColorSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    PetColorSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers; none of them is read until get() is called.
   */
  public static PetColorSettingPresenter_Factory create(
      Provider<PetColorSettingContract.Model> modelProvider,
      Provider<PetColorSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new PetColorSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Creates a presenter from the given values only; its three injected fields stay null until the
   * caller injects them.
   */
  public static PetColorSettingPresenter newInstance(PetColorSettingContract.Model model, PetColorSettingContract.View rootView) {
    return new PetColorSettingPresenter(model, rootView);
  }
}
