/*
 * Builds NormalLoginPresenter objects by constructing one with a model and view from their
 * providers. It then sets the error handler, application and app manager through the static
 * setters of NormalLoginPresenter_MembersInjector. Each get() call pulls from all five stored
 * providers and returns a new presenter.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.registe.contract.NormalLoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NormalLoginPresenter_Factory implements Factory<NormalLoginPresenter> {
  public final Provider<NormalLoginContract.Model> modelProvider;

  public final Provider<NormalLoginContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public NormalLoginPresenter_Factory(Provider<NormalLoginContract.Model> modelProvider,
      Provider<NormalLoginContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public NormalLoginPresenter get() {
    // The constructor runs before any field injection, so the constructor sees the three injected
    // fields as null.
    NormalLoginPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Same field order as injectMembers: error handler, application, app manager.
    NormalLoginPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    NormalLoginPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    NormalLoginPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  // Static alternative to the constructor that behaves identically.
  public static NormalLoginPresenter_Factory create(Provider<NormalLoginContract.Model> modelProvider,
      Provider<NormalLoginContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new NormalLoginPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Constructs a presenter without field injection. Its error handler, application and app manager
  // stay null unless the caller sets them.
  public static NormalLoginPresenter newInstance(NormalLoginContract.Model model,
      NormalLoginContract.View rootView) {
    return new NormalLoginPresenter(model, rootView);
  }
}
