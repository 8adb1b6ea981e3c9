/*
 * Supplies FamilyAddDevicePresenter instances through Dagger's Factory interface, using five
 * providers. Two of them feed the constructor, and the other three fill the public injected fields
 * after construction. create only wraps the providers, and get keeps no instance of its own, so
 * each get call queries every provider again and returns a new presenter.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.FamilyAddDeviceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FamilyAddDevicePresenter_Factory implements Factory<FamilyAddDevicePresenter> {
  public final Provider<FamilyAddDeviceContract.Model> modelProvider;

  public final Provider<FamilyAddDeviceContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyAddDevicePresenter_Factory(
      Provider<FamilyAddDeviceContract.Model> modelProvider,
      Provider<FamilyAddDeviceContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  // Construction comes first and field injection second, so the presenter's constructor cannot use
  // mErrorHandler, mApplication or mAppManager. They are then set through the MembersInjector's
  // static helpers, in the same order injectMembers uses.
  @Override
  public FamilyAddDevicePresenter get() {
    FamilyAddDevicePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    FamilyAddDevicePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    FamilyAddDevicePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    FamilyAddDevicePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static FamilyAddDevicePresenter_Factory create(
      Provider<FamilyAddDeviceContract.Model> modelProvider,
      Provider<FamilyAddDeviceContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyAddDevicePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Calls the constructor with only the model and view, so the three injected fields stay null
  // until the injector helpers assign them.
  public static FamilyAddDevicePresenter newInstance(FamilyAddDeviceContract.Model model,
      FamilyAddDeviceContract.View rootView) {
    return new FamilyAddDevicePresenter(model, rootView);
  }
}
