/*
 * Builds T6DownLoadPresenter objects for Dagger from five providers. get() passes a model and a
 * view to the constructor, then fills the three injected fields through the members injector's
 * static methods. Every get() asks each provider again, so the providers passed to create decide
 * whether values are shared. newInstance only runs the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DownLoadContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6DownLoadPresenter_Factory implements Factory<T6DownLoadPresenter> {
  /**
   * The model and view providers feed the constructor, and the other three feed field injection.
   */
  public final Provider<T6DownLoadContract.Model> modelProvider;

  public final Provider<T6DownLoadContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6DownLoadPresenter_Factory(Provider<T6DownLoadContract.Model> modelProvider,
      Provider<T6DownLoadContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6DownLoadPresenter get() {
    // The constructor runs first, so the injected fields are still null while it runs; they are
    // set on the next three lines.
    T6DownLoadPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6DownLoadPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6DownLoadPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6DownLoadPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6DownLoadPresenter_Factory create(
      Provider<T6DownLoadContract.Model> modelProvider,
      Provider<T6DownLoadContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6DownLoadPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter with only the model and view set; mErrorHandler, mApplication and
   * mAppManager stay null unless injected afterwards.
   */
  public static T6DownLoadPresenter newInstance(T6DownLoadContract.Model model,
      T6DownLoadContract.View rootView) {
    return new T6DownLoadPresenter(model, rootView);
  }
}
