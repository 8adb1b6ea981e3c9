/*
 * Builds CTW3OtaPresenter objects for Dagger: each get() call takes a model and a view from their
 * providers and passes them to the two-argument constructor. It then sets the error handler,
 * application and app manager fields through the static setters in
 * CTW3OtaPresenter_MembersInjector. Constructor arguments are supplied first and field values
 * afterwards, so the presenter's constructor runs before those three fields hold anything.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3OtaContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CTW3OtaPresenter_Factory implements Factory<CTW3OtaPresenter> {
  public final Provider<CTW3OtaContract.Model> modelProvider;

  public final Provider<CTW3OtaContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CTW3OtaPresenter_Factory(
      Provider<CTW3OtaContract.Model> modelProvider,
      Provider<CTW3OtaContract.View> rootViewProvider,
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
  public CTW3OtaPresenter get() {
    // Each call asks every provider again and builds a fresh presenter, because this factory keeps
    // no instance of its own.
    CTW3OtaPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    CTW3OtaPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CTW3OtaPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CTW3OtaPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the five providers; none of them is queried until get() runs.
   */
  public static CTW3OtaPresenter_Factory create(
      Provider<CTW3OtaContract.Model> modelProvider,
      Provider<CTW3OtaContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CTW3OtaPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Runs the constructor alone, so the three field-injected values stay unset unless the static
   * inject methods are applied afterwards.
   */
  public static CTW3OtaPresenter newInstance(
      CTW3OtaContract.Model model, CTW3OtaContract.View rootView) {
    return new CTW3OtaPresenter(model, rootView);
  }
}
