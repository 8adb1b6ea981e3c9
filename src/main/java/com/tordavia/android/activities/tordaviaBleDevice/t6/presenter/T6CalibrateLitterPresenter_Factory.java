/*
 * Creates T6CalibrateLitterPresenter objects: get constructs a presenter from the model and view
 * providers and then fills its error handler, application and app manager fields through the
 * static setters of T6CalibrateLitterPresenter_MembersInjector. The five providers are fixed when
 * the factory is built through the constructor or create. Each get call requests a value from
 * every provider again, so shared or fresh values depend on how those providers behave.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6CalibrateLitterPresenter_Factory implements Factory<T6CalibrateLitterPresenter> {
  /**
   * Model and view go to the presenter's constructor; the other providers serve the
   * post-construction field setters.
   */
  public final Provider<T6CalibrateLitterContract.Model> modelProvider;

  public final Provider<T6CalibrateLitterContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6CalibrateLitterPresenter_Factory(Provider<T6CalibrateLitterContract.Model> modelProvider,
      Provider<T6CalibrateLitterContract.View> rootViewProvider,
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
  public T6CalibrateLitterPresenter get() {
    // Because construction happens first, the injected fields are null inside the presenter's
    // constructor.
    T6CalibrateLitterPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Assignment order (error handler, application, app manager) matches injectMembers.
    T6CalibrateLitterPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6CalibrateLitterPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6CalibrateLitterPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6CalibrateLitterPresenter_Factory create(
      Provider<T6CalibrateLitterContract.Model> modelProvider,
      Provider<T6CalibrateLitterContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6CalibrateLitterPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Only constructs the presenter; the three injected fields stay null unless the caller sets
   * them.
   */
  public static T6CalibrateLitterPresenter newInstance(T6CalibrateLitterContract.Model model,
      T6CalibrateLitterContract.View rootView) {
    return new T6CalibrateLitterPresenter(model, rootView);
  }
}
