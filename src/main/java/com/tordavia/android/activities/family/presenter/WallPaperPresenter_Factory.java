/*
 * Builds WallPaperPresenter instances. get() constructs the presenter from the model and view
 * providers. It then sets the error handler, application and app manager through
 * WallPaperPresenter_MembersInjector's static setters. Every get() call makes a new presenter and
 * asks each provider again, so any sharing depends on the providers' own scopes.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.WallPaperContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallPaperPresenter_Factory
    implements Factory<WallPaperPresenter> {
  /**
   * These two supply the constructor; the other three supply the injected fields.
   */
  private final Provider<WallPaperContract.Model> modelProvider;

  private final Provider<WallPaperContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public WallPaperPresenter_Factory(
      Provider<WallPaperContract.Model> modelProvider,
      Provider<WallPaperContract.View> rootViewProvider,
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
  public WallPaperPresenter get() {
    // Constructed first, so its injected fields are null until the three setter calls below
    // complete.
    WallPaperPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    WallPaperPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    WallPaperPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    WallPaperPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; resolution waits until get() is called.
   */
  public static WallPaperPresenter_Factory create(
      Provider<WallPaperContract.Model> modelProvider,
      Provider<WallPaperContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new WallPaperPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds a presenter without setting its injected fields; those stay null unless assigned
   * afterwards.
   */
  public static WallPaperPresenter newInstance(WallPaperContract.Model model,
      WallPaperContract.View rootView) {
    return new WallPaperPresenter(model, rootView);
  }
}
