/*
 * Builds T6VlogPresenter instances for Dagger. get constructs the presenter from the model and
 * view providers, then fills its three injected fields through T6VlogPresenter_MembersInjector.
 * Each call to get pulls fresh values from all five providers and returns a new presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6VlogContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6VlogPresenter_Factory implements Factory<T6VlogPresenter> {
  public final Provider<T6VlogContract.Model> modelProvider;

  public final Provider<T6VlogContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6VlogPresenter_Factory(Provider<T6VlogContract.Model> modelProvider,
      Provider<T6VlogContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6VlogPresenter get() {
    // Construction has to come first because the fields can only be set on an existing instance.
    // Until the three inject calls below run, the presenter's error handler, application and app
    // manager are null.
    T6VlogPresenter instance =
        newInstance(modelProvider.get(), rootViewProvider.get());
    T6VlogPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6VlogPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6VlogPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Takes the five providers in the same order as the constructor and wraps them in a new factory.
   */
  public static T6VlogPresenter_Factory create(Provider<T6VlogContract.Model> modelProvider,
      Provider<T6VlogContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6VlogPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Supplies only the constructor arguments. Whoever calls this must inject the three fields
   * afterwards, as get does.
   */
  public static T6VlogPresenter newInstance(T6VlogContract.Model model,
      T6VlogContract.View rootView) {
    return new T6VlogPresenter(model, rootView);
  }
}
