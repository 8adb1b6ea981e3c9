/*
 * Builds a T6ReplaceGuidePresenter for Dagger. get() calls the constructor with the model and view
 * from their providers, then writes the error handler, Application and AppManager fields through
 * the static setters of T6ReplaceGuidePresenter_MembersInjector. Construction must come first
 * because the fields are set on the new object. The static create and newInstance methods give the
 * same results without holding a factory instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ReplaceGuideContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("KotlinInternalInJava")
public final class T6ReplaceGuidePresenter_Factory implements Factory<T6ReplaceGuidePresenter> {
  /**
   * Model and view feed the constructor; the other three providers feed the field setters after
   * construction.
   */
  public final Provider<T6ReplaceGuideContract.Model> modelProvider;

  public final Provider<T6ReplaceGuideContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6ReplaceGuidePresenter_Factory(Provider<T6ReplaceGuideContract.Model> modelProvider,
      Provider<T6ReplaceGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6ReplaceGuidePresenter get() {
    // Each get() makes a new presenter and asks all five providers again; nothing is cached here.
    T6ReplaceGuidePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6ReplaceGuidePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6ReplaceGuidePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6ReplaceGuidePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6ReplaceGuidePresenter_Factory create(Provider<T6ReplaceGuideContract.Model> modelProvider,
      Provider<T6ReplaceGuideContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6ReplaceGuidePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Runs only the constructor; the three injected fields stay null until the setters run, as get()
   * does next.
   */
  public static T6ReplaceGuidePresenter newInstance(T6ReplaceGuideContract.Model model,
      T6ReplaceGuideContract.View rootView) {
    return new T6ReplaceGuidePresenter(model, rootView);
  }
}
