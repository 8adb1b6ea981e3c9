/*
 * Produces CatBodyPhotoPresenter instances for Dagger. Two of its five providers supply the
 * constructor arguments through newInstance. The other three supply the injected fields through
 * CatBodyPhotoPresenter_MembersInjector's static setters. The class keeps no cache, so each get
 * call builds a new presenter and asks every provider again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.CatBodyPhotoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CatBodyPhotoPresenter_Factory implements Factory<CatBodyPhotoPresenter> {
  public final Provider<CatBodyPhotoContract.Model> modelProvider;

  public final Provider<CatBodyPhotoContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CatBodyPhotoPresenter_Factory(Provider<CatBodyPhotoContract.Model> modelProvider,
      Provider<CatBodyPhotoContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public CatBodyPhotoPresenter get() {
    // Fields are injected only after the constructor returns, so the error handler, application
    // and app manager are still null while the constructor runs.
    CatBodyPhotoPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    CatBodyPhotoPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CatBodyPhotoPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CatBodyPhotoPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the five providers in a new factory; none of them is read until get is called.
   */
  public static CatBodyPhotoPresenter_Factory create(
      Provider<CatBodyPhotoContract.Model> modelProvider,
      Provider<CatBodyPhotoContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CatBodyPhotoPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds a presenter from the model and view only. Its three injected fields stay null unless
   * the caller sets them, as get does.
   */
  public static CatBodyPhotoPresenter newInstance(CatBodyPhotoContract.Model model,
      CatBodyPhotoContract.View rootView) {
    return new CatBodyPhotoPresenter(model, rootView);
  }
}
