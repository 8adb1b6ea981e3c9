/*
 * Builds D4shCameraSettingPresenter instances. get() takes the model and view from their providers
 * and constructs the presenter with them. It then sets the error handler, Application and
 * AppManager fields through the static setters of D4shCameraSettingPresenter_MembersInjector. The
 * presenter's constructor cannot use those three fields, since they are still null while it runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shCameraSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shCameraSettingPresenter_Factory implements Factory<D4shCameraSettingPresenter> {
  public final Provider<D4shCameraSettingContract.Model> modelProvider;

  public final Provider<D4shCameraSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  /**
   * Stores the five providers; none is called until get().
   */
  public D4shCameraSettingPresenter_Factory(
      Provider<D4shCameraSettingContract.Model> modelProvider,
      Provider<D4shCameraSettingContract.View> rootViewProvider,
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
  public D4shCameraSettingPresenter get() {
    // Every get() makes a new presenter, so state such as deviceId and d4shRecord starts empty and
    // must be filled by initParams.
    D4shCameraSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    D4shCameraSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shCameraSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shCameraSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Wraps the five providers in a factory whose get() builds and injects a presenter on each call.
   */
  public static D4shCameraSettingPresenter_Factory create(
      Provider<D4shCameraSettingContract.Model> modelProvider,
      Provider<D4shCameraSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shCameraSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Skips field injection. A caller using this alone gets a presenter whose three injected fields
   * are null.
   */
  public static D4shCameraSettingPresenter newInstance(D4shCameraSettingContract.Model model,
      D4shCameraSettingContract.View rootView) {
    return new D4shCameraSettingPresenter(model, rootView);
  }
}
