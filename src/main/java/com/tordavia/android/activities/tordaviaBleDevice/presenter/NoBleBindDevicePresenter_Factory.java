/*
 * Builds NoBleBindDevicePresenter in two steps. The constructor takes only the model and the view.
 * The error handler, Application and AppManager are then written to the presenter's public fields
 * through NoBleBindDevicePresenter_MembersInjector. The presenter is complete only when get()
 * returns, so its constructor cannot use those three fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.NoBleBindDeviceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NoBleBindDevicePresenter_Factory implements Factory<NoBleBindDevicePresenter> {
  /**
   * Five providers, one for each constructor argument or injected field. None is asked for a value
   * before get().
   */
  public final Provider<NoBleBindDeviceContract.Model> modelProvider;

  public final Provider<NoBleBindDeviceContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public NoBleBindDevicePresenter_Factory(
      Provider<NoBleBindDeviceContract.Model> modelProvider,
      Provider<NoBleBindDeviceContract.View> rootViewProvider,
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
  public NoBleBindDevicePresenter get() {
    // Runs the constructor first, then sets the fields in this order: error handler, Application,
    // AppManager. Each provider is asked once per call.
    NoBleBindDevicePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    NoBleBindDevicePresenter_MembersInjector.injectMErrorHandler(
        instance, mErrorHandlerProvider.get());
    NoBleBindDevicePresenter_MembersInjector.injectMApplication(
        instance, mApplicationProvider.get());
    NoBleBindDevicePresenter_MembersInjector.injectMAppManager(
        instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is resolved until get().
   */
  public static NoBleBindDevicePresenter_Factory create(
      Provider<NoBleBindDeviceContract.Model> modelProvider,
      Provider<NoBleBindDeviceContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new NoBleBindDevicePresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Returns a presenter whose injected fields are still null. Callers must set them, as get()
   * does.
   */
  public static NoBleBindDevicePresenter newInstance(NoBleBindDeviceContract.Model model,
      NoBleBindDeviceContract.View rootView) {
    return new NoBleBindDevicePresenter(model, rootView);
  }
}
