/*
 * Builds HgFinishOzonePresenter in two steps: newInstance calls the two-argument constructor, then
 * get fills the three remaining fields through the static setters of
 * HgFinishOzonePresenter_MembersInjector. Each dependency has its own Provider, asked once per get
 * call. No instance is kept between calls, so every get call returns a new, fully set presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgFinishOzoneContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HgFinishOzonePresenter_Factory implements Factory<HgFinishOzonePresenter> {
  public final Provider<HgFinishOzoneContract.Model> modelProvider;

  public final Provider<HgFinishOzoneContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public HgFinishOzonePresenter_Factory(
      Provider<HgFinishOzoneContract.Model> modelProvider,
      Provider<HgFinishOzoneContract.View> rootViewProvider,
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
  public HgFinishOzonePresenter get() {
    // Construction must come first, because each field setter needs an existing instance to write
    // to.
    HgFinishOzonePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Each setter writes a separate field, so the order of the three calls does not change the
    // result.
    HgFinishOzonePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    HgFinishOzonePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    HgFinishOzonePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // Returned only after all three fields are set, so presenters from get never come out
    // half-filled.
    return instance;
  }

  /**
   * Only stores the five providers; nothing is fetched from them until get is called.
   */
  public static HgFinishOzonePresenter_Factory create(
      Provider<HgFinishOzoneContract.Model> modelProvider,
      Provider<HgFinishOzoneContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new HgFinishOzonePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Unlike get, this returns a presenter whose error handler, application and AppManager are still
   * null; the caller must set them.
   */
  public static HgFinishOzonePresenter newInstance(HgFinishOzoneContract.Model model, HgFinishOzoneContract.View rootView) {
    return new HgFinishOzonePresenter(model, rootView);
  }
}
