/*
 * Dagger factory for CTW3GuidePresenter. It holds one provider per dependency. get() builds the
 * presenter from the model and view, then sets the error handler, application and app manager
 * fields through the members injector. Those three fields therefore receive their values only
 * after the constructor and field initializers have finished.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3GuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3GuidePresenter_Factory implements Factory<CTW3GuidePresenter> {
  public final Provider<CTW3GuideContract.Model> modelProvider;

  public final Provider<CTW3GuideContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3GuidePresenter_Factory(Provider<CTW3GuideContract.Model> modelProvider,
      Provider<CTW3GuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  /**
   * Each call creates a new presenter and pulls a fresh value from every provider, in
   * constructor-then-fields order.
   */
  @Override
  public CTW3GuidePresenter get() {
    CTW3GuidePresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    CTW3GuidePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CTW3GuidePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CTW3GuidePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point used by generated components; it only wraps the five providers.
   */
  public static CTW3GuidePresenter_Factory create(
      Provider<CTW3GuideContract.Model> modelProvider,
      Provider<CTW3GuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3GuidePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider,
        mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds with the two constructor arguments alone and leaves the injected fields unset.
   */
  public static CTW3GuidePresenter newInstance(CTW3GuideContract.Model model,
      CTW3GuideContract.View rootView) {
    return new CTW3GuidePresenter(model, rootView);
  }
}
