/*
 * Builds HgStartOzonePresenter for dependency injection. It holds one Provider per dependency, and
 * each get() call constructs a new presenter from the model and view, then fills its three
 * injected fields. The fields are set through the static methods of
 * HgStartOzonePresenter_MembersInjector, so the same fields are assigned as in member injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgStartOzoneContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HgStartOzonePresenter_Factory implements Factory<HgStartOzonePresenter> {
  public final Provider<HgStartOzoneContract.Model> modelProvider;

  public final Provider<HgStartOzoneContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public HgStartOzonePresenter_Factory(Provider<HgStartOzoneContract.Model> modelProvider,
      Provider<HgStartOzoneContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public HgStartOzonePresenter get() {
    // The constructor runs first, and the injected fields stay null until the three lines below,
    // so the constructor cannot rely on them.
    HgStartOzonePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    HgStartOzonePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    HgStartOzonePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    HgStartOzonePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static shortcut equal to calling the constructor with the same five providers.
   */
  public static HgStartOzonePresenter_Factory create(
      Provider<HgStartOzoneContract.Model> modelProvider,
      Provider<HgStartOzoneContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new HgStartOzonePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds the presenter without field injection; callers that need mErrorHandler, mApplication or
   * mAppManager must set them afterwards.
   */
  public static HgStartOzonePresenter newInstance(HgStartOzoneContract.Model model,
      HgStartOzoneContract.View rootView) {
    return new HgStartOzonePresenter(model, rootView);
  }
}
