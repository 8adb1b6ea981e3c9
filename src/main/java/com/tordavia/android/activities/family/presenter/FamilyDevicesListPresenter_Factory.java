/*
 * Builds FamilyDevicesListPresenter instances for Dagger. get() first calls the constructor with
 * the model and the view taken from their Providers. It then sets the three @Inject fields through
 * the static methods of FamilyDevicesListPresenter_MembersInjector. Every get() queries all five
 * Providers and returns a new presenter. Any sharing of one presenter therefore comes from how the
 * enclosing component scopes this factory.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.FamilyDevicesListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilyDevicesListPresenter_Factory implements Factory<FamilyDevicesListPresenter> {
  public final Provider<FamilyDevicesListContract.Model> modelProvider;

  public final Provider<FamilyDevicesListContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyDevicesListPresenter_Factory(
      Provider<FamilyDevicesListContract.Model> modelProvider,
      Provider<FamilyDevicesListContract.View> rootViewProvider,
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
  public FamilyDevicesListPresenter get() {
    // Constructor arguments are resolved before the field values, so mErrorHandler, mApplication
    // and mAppManager are still null while the presenter's constructor runs.
    FamilyDevicesListPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    // Uses the injector's static methods rather than an injector instance, so no extra object is
    // created per get().
    FamilyDevicesListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    FamilyDevicesListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    FamilyDevicesListPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Equivalent to the constructor; it stores the Providers and resolves nothing until get().
   */
  public static FamilyDevicesListPresenter_Factory create(
      Provider<FamilyDevicesListContract.Model> modelProvider,
      Provider<FamilyDevicesListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyDevicesListPresenter_Factory(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Runs the constructor alone; the three injected fields stay null unless set afterwards.
   */
  public static FamilyDevicesListPresenter newInstance(FamilyDevicesListContract.Model model, FamilyDevicesListContract.View rootView) {
    return new FamilyDevicesListPresenter(model, rootView);
  }
}
