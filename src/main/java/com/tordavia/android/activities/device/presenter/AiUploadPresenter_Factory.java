/*
 * Dagger factory for AiUploadPresenter. get() builds the presenter with a model and view from
 * their providers. It then sets the error handler, application and app manager through
 * AiUploadPresenter_MembersInjector's static methods. Every get() asks all five providers once and
 * returns a new instance. create is a static wrapper around the constructor, and newInstance
 * returns a presenter whose injected fields are still unset.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.device.contract.AiUploadContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiUploadPresenter_Factory implements Factory<AiUploadPresenter> {
  public final Provider<AiUploadContract.Model> modelProvider;

  public final Provider<AiUploadContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AiUploadPresenter_Factory(Provider<AiUploadContract.Model> modelProvider,
      Provider<AiUploadContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public AiUploadPresenter get() {
    // Construction needs only the model and the view. The subscribers that use mErrorHandler would
    // get null if a request ran before the three calls below.
    AiUploadPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    AiUploadPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    AiUploadPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    AiUploadPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static AiUploadPresenter_Factory create(Provider<AiUploadContract.Model> modelProvider,
      Provider<AiUploadContract.View> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    return new AiUploadPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * No field injection happens here. mErrorHandler, mApplication and mAppManager remain null until
   * something injects them.
   */
  public static AiUploadPresenter newInstance(AiUploadContract.Model model, AiUploadContract.View rootView) {
    return new AiUploadPresenter(model, rootView);
  }
}
