/*
 * Dagger factory that builds a T6PackErrorPresenter from five providers. get first calls the
 * two-argument constructor with the model and view, then fills the error handler, application and
 * app manager fields through the static setters of T6PackErrorPresenter_MembersInjector.
 * Construction has to come first, because the setters need an instance to write into. Every call
 * to get asks each provider again, so whether objects are shared between presenters depends on the
 * providers passed in, not on this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackErrorContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class T6PackErrorPresenter_Factory implements Factory<T6PackErrorPresenter> {
  /**
   * The model and view providers feed the constructor; the other three feed field injection once
   * the instance exists.
   */
  public final Provider<T6PackErrorContract.Model> modelProvider;

  public final Provider<T6PackErrorContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6PackErrorPresenter_Factory(
      Provider<T6PackErrorContract.Model> modelProvider,
      Provider<T6PackErrorContract.View> rootViewProvider,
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
  public T6PackErrorPresenter get() {
    // The model is fetched before the view, matching the constructor's parameter order. At this
    // point the three injected fields have not been written yet.
    T6PackErrorPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The fields are written in the same order injectMembers uses: error handler, application, app
    // manager.
    T6PackErrorPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6PackErrorPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6PackErrorPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the five providers; none of them is called until get runs.
   */
  public static T6PackErrorPresenter_Factory create(
      Provider<T6PackErrorContract.Model> modelProvider,
      Provider<T6PackErrorContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6PackErrorPresenter_Factory(
        modelProvider,
        rootViewProvider,
        mErrorHandlerProvider,
        mApplicationProvider,
        mAppManagerProvider);
  }

  /**
   * Builds a presenter without touching the three injected fields, so a caller using this directly
   * must set them itself.
   */
  public static T6PackErrorPresenter newInstance(
      T6PackErrorContract.Model model, T6PackErrorContract.View rootView) {
    return new T6PackErrorPresenter(model, rootView);
  }
}
