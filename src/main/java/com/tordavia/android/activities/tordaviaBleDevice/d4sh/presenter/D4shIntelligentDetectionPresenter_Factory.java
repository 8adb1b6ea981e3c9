/*
 * Builds the detection presenter for Dagger. get() calls the constructor with the model and view
 * from their providers, then fills the three @Inject fields through the static methods of the
 * members injector. Every get() call makes a new presenter and reads each provider once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shIntelligentDetectionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shIntelligentDetectionPresenter_Factory implements Factory<D4shIntelligentDetectionPresenter> {
  /**
   * Supplies the constructor arguments.
   */
  public final Provider<D4shIntelligentDetectionContract.Model> modelProvider;

  public final Provider<D4shIntelligentDetectionContract.View> rootViewProvider;

  /**
   * These three providers feed field injection, not the constructor.
   */
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shIntelligentDetectionPresenter_Factory(
      Provider<D4shIntelligentDetectionContract.Model> modelProvider,
      Provider<D4shIntelligentDetectionContract.View> rootViewProvider,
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
  public D4shIntelligentDetectionPresenter get() {
    D4shIntelligentDetectionPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    // Field injection can only happen after the constructor returns. The three fields are
    // independent, so their order does not matter.
    D4shIntelligentDetectionPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shIntelligentDetectionPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shIntelligentDetectionPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Wraps the five providers without reading any of them. Nothing is resolved until get() runs.
   */
  public static D4shIntelligentDetectionPresenter_Factory create(
      Provider<D4shIntelligentDetectionContract.Model> modelProvider,
      Provider<D4shIntelligentDetectionContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shIntelligentDetectionPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Only calls the constructor, so the three injected fields stay null unless they are set
   * separately.
   */
  public static D4shIntelligentDetectionPresenter newInstance(
      D4shIntelligentDetectionContract.Model model, D4shIntelligentDetectionContract.View rootView) {
    return new D4shIntelligentDetectionPresenter(model, rootView);
  }
}
