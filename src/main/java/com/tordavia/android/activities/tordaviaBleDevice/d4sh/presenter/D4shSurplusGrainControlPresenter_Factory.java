/*
 * Supplies D4shSurplusGrainControlPresenter objects. The factory keeps five providers, and get()
 * builds the presenter from the model and view. It then sets the presenter's error handler,
 * Application and AppManager fields through the static setters of
 * D4shSurplusGrainControlPresenter_MembersInjector. create and newInstance are static shortcuts
 * for the factory constructor and the presenter constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSurplusGrainControlContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds providers rather than values, so each get() asks every provider again instead of reusing
 * earlier results.
 */
public final class D4shSurplusGrainControlPresenter_Factory implements Factory<D4shSurplusGrainControlPresenter> {
  public final Provider<D4shSurplusGrainControlContract.Model> modelProvider;

  public final Provider<D4shSurplusGrainControlContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shSurplusGrainControlPresenter_Factory(
      Provider<D4shSurplusGrainControlContract.Model> modelProvider,
      Provider<D4shSurplusGrainControlContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shSurplusGrainControlPresenter get() {
    // Constructor injection comes before field injection because the setters need the instance;
    // every call returns a newly built presenter.
    D4shSurplusGrainControlPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shSurplusGrainControlPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shSurplusGrainControlPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    // With this last setter done, the presenter holds all three field values and can be returned.
    D4shSurplusGrainControlPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static D4shSurplusGrainControlPresenter_Factory create(
      Provider<D4shSurplusGrainControlContract.Model> modelProvider,
      Provider<D4shSurplusGrainControlContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shSurplusGrainControlPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Gives a presenter whose injected fields are still null; get() uses it before running the
   * setters.
   */
  public static D4shSurplusGrainControlPresenter newInstance(
      D4shSurplusGrainControlContract.Model model,
      D4shSurplusGrainControlContract.View rootView) {
    return new D4shSurplusGrainControlPresenter(model, rootView);
  }
}
