/*
 * Builds CTW3AddWaterRecordActivityPresenter instances for dependency injection. get takes the
 * model and view from their providers and constructs the presenter. It then writes the error
 * handler, application and app manager into the presenter's public fields through the static
 * setters of CTW3AddWaterRecordActivityPresenter_MembersInjector. create is a static entry point
 * to this factory's constructor, and newInstance is one to the presenter's constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3AddWaterRecordActivityContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3AddWaterRecordActivityPresenter_Factory implements Factory<CTW3AddWaterRecordActivityPresenter> {
  /**
   * The five providers are stored as given and are read only when get runs.
   */
  public final Provider<CTW3AddWaterRecordActivityContract.Model> modelProvider;

  public final Provider<CTW3AddWaterRecordActivityContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3AddWaterRecordActivityPresenter_Factory(
      Provider<CTW3AddWaterRecordActivityContract.Model> modelProvider,
      Provider<CTW3AddWaterRecordActivityContract.View> rootViewProvider,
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
  public CTW3AddWaterRecordActivityPresenter get() {
    // Field injection happens after construction, so the three injected fields are still null
    // while the presenter's constructor runs.
    CTW3AddWaterRecordActivityPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    CTW3AddWaterRecordActivityPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CTW3AddWaterRecordActivityPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CTW3AddWaterRecordActivityPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // Every call builds a new presenter and asks each of the five providers once.
    return instance;
  }

  public static CTW3AddWaterRecordActivityPresenter_Factory create(
      Provider<CTW3AddWaterRecordActivityContract.Model> modelProvider,
      Provider<CTW3AddWaterRecordActivityContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3AddWaterRecordActivityPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter from the model and view only; its three injected fields stay null unless
   * they are set afterwards.
   */
  public static CTW3AddWaterRecordActivityPresenter newInstance(
      CTW3AddWaterRecordActivityContract.Model model,
      CTW3AddWaterRecordActivityContract.View rootView) {
    return new CTW3AddWaterRecordActivityPresenter(model, rootView);
  }
}
