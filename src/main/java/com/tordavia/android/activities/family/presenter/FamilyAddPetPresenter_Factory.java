/*
 * Supplies FamilyAddPetPresenter instances through Dagger's Factory interface, using five
 * providers. The model and view providers feed the constructor, and the other three fill the
 * public injected fields after construction. create is a plain static wrapper around the
 * constructor, and get holds no instance of its own, so each call builds and injects a new
 * presenter.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.FamilyAddPetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FamilyAddPetPresenter_Factory implements Factory<FamilyAddPetPresenter> {
  public final Provider<FamilyAddPetContract.Model> modelProvider;

  public final Provider<FamilyAddPetContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyAddPetPresenter_Factory(Provider<FamilyAddPetContract.Model> modelProvider,
      Provider<FamilyAddPetContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  // The constructor runs with only the model and view, and then mErrorHandler, mApplication and
  // mAppManager are assigned through the MembersInjector helpers. Because of this order, none of
  // the three can be used inside the presenter's constructor.
  @Override
  public FamilyAddPetPresenter get() {
    FamilyAddPetPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    FamilyAddPetPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    FamilyAddPetPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    FamilyAddPetPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static FamilyAddPetPresenter_Factory create(
      Provider<FamilyAddPetContract.Model> modelProvider,
      Provider<FamilyAddPetContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyAddPetPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Leaves the three injected fields null until the injector helpers assign them.
  public static FamilyAddPetPresenter newInstance(FamilyAddPetContract.Model model,
      FamilyAddPetContract.View rootView) {
    return new FamilyAddPetPresenter(model, rootView);
  }
}
