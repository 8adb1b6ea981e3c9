/*
 * Supplies FamilyListPresenter instances to Dagger. get() constructs the presenter with the model
 * and view from their Providers, then sets the three @Inject fields using the static setters of
 * FamilyListPresenter_MembersInjector. Each call queries every Provider and yields a new
 * presenter. Any reuse of a presenter comes from the scoping of the component holding this
 * factory.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.FamilyListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FamilyListPresenter_Factory implements Factory<FamilyListPresenter> {
  public final Provider<FamilyListContract.Model> modelProvider;

  public final Provider<FamilyListContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public FamilyListPresenter_Factory(
      Provider<FamilyListContract.Model> modelProvider,
      Provider<FamilyListContract.View> rootViewProvider,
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
  public FamilyListPresenter get() {
    // Construction comes before field assignment, so the injected fields are null inside the
    // presenter's constructor.
    FamilyListPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    FamilyListPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    FamilyListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    FamilyListPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Equivalent to the constructor; Providers are not asked for values until get().
   */
  public static FamilyListPresenter_Factory create(
      Provider<FamilyListContract.Model> modelProvider,
      Provider<FamilyListContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new FamilyListPresenter_Factory(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Plain construction only; the three injected fields remain null unless set later.
   */
  public static FamilyListPresenter newInstance(FamilyListContract.Model model, FamilyListContract.View rootView) {
    return new FamilyListPresenter(model, rootView);
  }
}
