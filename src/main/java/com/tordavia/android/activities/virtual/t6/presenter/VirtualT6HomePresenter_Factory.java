/*
 * Dagger factory for VirtualT6HomePresenter. get() creates the presenter from the model and view
 * providers through newInstance(), then sets the error handler, application and app manager fields
 * using the static setters of VirtualT6HomePresenter_MembersInjector. create() stores the five
 * providers and calls none of them.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualT6HomePresenter_Factory implements Factory<VirtualT6HomePresenter> {
  /**
   * None of these providers is queried until get() is called.
   */
  public final Provider<VirtualT6HomeContract.Model> modelProvider;
  public final Provider<VirtualT6HomeContract.View> rootViewProvider;
  public final Provider<RxErrorHandler> mErrorHandlerProvider;
  public final Provider<Application> mApplicationProvider;
  public final Provider<AppManager> mAppManagerProvider;

  public VirtualT6HomePresenter_Factory(
      Provider<VirtualT6HomeContract.Model> modelProvider,
      Provider<VirtualT6HomeContract.View> rootViewProvider,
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
  public VirtualT6HomePresenter get() {
    // The constructor runs before any field is set, so the presenter's constructor sees
    // mErrorHandler, mApplication and mAppManager as null.
    VirtualT6HomePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    VirtualT6HomePresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    // mApplication must be in place before initParams runs, since initParams hands it to
    // DataHelper.
    VirtualT6HomePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    VirtualT6HomePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // Each get() yields a new presenter; the factory keeps no instance of its own.
    return instance;
  }

  /**
   * Static entry point that just wraps the providers in a new factory.
   */
  public static VirtualT6HomePresenter_Factory create(
      Provider<VirtualT6HomeContract.Model> modelProvider,
      Provider<VirtualT6HomeContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualT6HomePresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  public static VirtualT6HomePresenter newInstance(
      VirtualT6HomeContract.Model model, VirtualT6HomeContract.View rootView) {
    return new VirtualT6HomePresenter(model, rootView);
  }
}
