/*
 * Dagger factory that builds D4shRecordVideoPlayPresenter. It calls the constructor with the model
 * and view from their providers, then sets the error handler, application and app manager through
 * the static setters of the members injector. create only stores the five providers. newInstance
 * performs the constructor call alone, leaving the injected fields empty until someone sets them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shRecordVideoPlayContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shRecordVideoPlayPresenter_Factory implements Factory<D4shRecordVideoPlayPresenter> {
  public final Provider<D4shRecordVideoPlayContract.Model> modelProvider;

  public final Provider<D4shRecordVideoPlayContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shRecordVideoPlayPresenter_Factory(
      Provider<D4shRecordVideoPlayContract.Model> modelProvider,
      Provider<D4shRecordVideoPlayContract.View> rootViewProvider,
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
  public D4shRecordVideoPlayPresenter get() {
    // The constructor runs first and the three fields are filled afterwards; every get call
    // queries each provider anew and returns a separate presenter.
    D4shRecordVideoPlayPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Fields are set in the same order injectMembers uses: error handler, application, app
    // manager.
    D4shRecordVideoPlayPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shRecordVideoPlayPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shRecordVideoPlayPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * No provider is called here; building is deferred until get.
   */
  public static D4shRecordVideoPlayPresenter_Factory create(
      Provider<D4shRecordVideoPlayContract.Model> modelProvider,
      Provider<D4shRecordVideoPlayContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shRecordVideoPlayPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Constructor call only; the three fields still have to be injected by the caller.
   */
  public static D4shRecordVideoPlayPresenter newInstance(D4shRecordVideoPlayContract.Model model,
      D4shRecordVideoPlayContract.View rootView) {
    return new D4shRecordVideoPlayPresenter(model, rootView);
  }
}
