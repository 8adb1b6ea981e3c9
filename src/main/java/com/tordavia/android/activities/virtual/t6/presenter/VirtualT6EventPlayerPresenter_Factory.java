/*
 * Dagger factory that builds VirtualT6EventPlayerPresenter. get() passes the model and view from
 * their providers to the constructor, then fills the three @Inject fields through the static
 * setters of VirtualT6EventPlayerPresenter_MembersInjector. create() only wraps the five
 * providers, and newInstance() is the bare constructor call that get() uses.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6EventPlayerContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class VirtualT6EventPlayerPresenter_Factory implements Factory<VirtualT6EventPlayerPresenter> {
  /**
   * Providers are stored unread and queried only when get() runs.
   */
  public final Provider<VirtualT6EventPlayerContract.Model> modelProvider;
  public final Provider<VirtualT6EventPlayerContract.View> rootViewProvider;
  public final Provider<RxErrorHandler> mErrorHandlerProvider;
  public final Provider<Application> mApplicationProvider;
  public final Provider<AppManager> mAppManagerProvider;

  public VirtualT6EventPlayerPresenter_Factory(
      Provider<VirtualT6EventPlayerContract.Model> modelProvider,
      Provider<VirtualT6EventPlayerContract.View> rootViewProvider,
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
  public VirtualT6EventPlayerPresenter get() {
    // Constructor injection happens first and the fields are set afterwards, so the presenter's
    // constructor cannot rely on mErrorHandler, mApplication or mAppManager.
    VirtualT6EventPlayerPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    // Fields are filled in the same order as injectMembers in the members injector: error handler,
    // application, then app manager.
    VirtualT6EventPlayerPresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    VirtualT6EventPlayerPresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    VirtualT6EventPlayerPresenter_MembersInjector.injectMAppManager(
        instance, mAppManagerProvider.get());
    // Each call returns a newly constructed presenter; this class holds no instance of its own.
    return instance;
  }

  /**
   * Static entry point that stores the providers without calling any of them.
   */
  public static VirtualT6EventPlayerPresenter_Factory create(
      Provider<VirtualT6EventPlayerContract.Model> modelProvider,
      Provider<VirtualT6EventPlayerContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new VirtualT6EventPlayerPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  public static VirtualT6EventPlayerPresenter newInstance(
      VirtualT6EventPlayerContract.Model model, VirtualT6EventPlayerContract.View rootView) {
    return new VirtualT6EventPlayerPresenter(model, rootView);
  }
}
