/*
 * Dagger factory that builds a VirtualT6MediaDisplayPresenter from five providers. get constructs
 * the presenter with the model and view, then sets the three injected fields through the members
 * injector's static setters, so each instance is fully wired before it is returned. Every get call
 * asks each provider for a value again, so whether instances are shared depends on the providers
 * passed in.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6MediaDisplayContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualT6MediaDisplayPresenter_Factory implements Factory<VirtualT6MediaDisplayPresenter> {
  /**
   * Providers for the two constructor arguments, model and view.
   */
  public final Provider<VirtualT6MediaDisplayContract.Model> modelProvider;

  public final Provider<VirtualT6MediaDisplayContract.View> rootViewProvider;

  /**
   * Providers for the three fields that are set after construction rather than passed to the
   * constructor.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public VirtualT6MediaDisplayPresenter_Factory(
      Provider<VirtualT6MediaDisplayContract.Model> modelProvider,
      Provider<VirtualT6MediaDisplayContract.View> rootViewProvider,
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
  public VirtualT6MediaDisplayPresenter get() {
    // Construction has to come first because the field setters need an existing instance; the
    // three setters write separate fields, so their order among themselves does not change the
    // result.
    VirtualT6MediaDisplayPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    VirtualT6MediaDisplayPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    VirtualT6MediaDisplayPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    VirtualT6MediaDisplayPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers in a new factory; nothing is fetched from them until get is called.
   */
  public static VirtualT6MediaDisplayPresenter_Factory create(
      Provider<VirtualT6MediaDisplayContract.Model> modelProvider,
      Provider<VirtualT6MediaDisplayContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualT6MediaDisplayPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter without field injection, leaving mErrorHandler, mApplication and
   * mAppManager null until something sets them.
   */
  public static VirtualT6MediaDisplayPresenter newInstance(
      VirtualT6MediaDisplayContract.Model model,
      VirtualT6MediaDisplayContract.View rootView) {
    return new VirtualT6MediaDisplayPresenter(model, rootView);
  }
}
