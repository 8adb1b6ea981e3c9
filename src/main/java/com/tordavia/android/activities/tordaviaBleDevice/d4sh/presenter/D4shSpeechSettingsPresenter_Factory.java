/*
 * Builds D4shSpeechSettingsPresenter objects for Dagger. The factory holds five providers, and
 * each get() call does two things. It pulls the model and view to run the two-argument
 * constructor. It then pulls the error handler, Application and AppManager and writes them into
 * the new presenter through the static setters of D4shSpeechSettingsPresenter_MembersInjector. The
 * static create and newInstance methods let callers build the factory or a bare presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSpeechSettingsContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shSpeechSettingsPresenter_Factory implements Factory<D4shSpeechSettingsPresenter> {
  public final Provider<D4shSpeechSettingsContract.Model> modelProvider;

  public final Provider<D4shSpeechSettingsContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shSpeechSettingsPresenter_Factory(
      Provider<D4shSpeechSettingsContract.Model> modelProvider,
      Provider<D4shSpeechSettingsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public D4shSpeechSettingsPresenter get() {
    // Construction must come first because the three field injections below need an existing
    // instance; every call yields a new presenter since newInstance always uses new, while whether
    // the injected objects are shared depends on the providers.
    D4shSpeechSettingsPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Fields are set in a fixed order, error handler, Application, then AppManager, the same order
    // injectMembers uses in D4shSpeechSettingsPresenter_MembersInjector.
    D4shSpeechSettingsPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shSpeechSettingsPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shSpeechSettingsPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static D4shSpeechSettingsPresenter_Factory create(
      Provider<D4shSpeechSettingsContract.Model> modelProvider,
      Provider<D4shSpeechSettingsContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shSpeechSettingsPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Builds a presenter from constructor arguments only; its three injected fields stay null until
   * the injector setters run.
   */
  public static D4shSpeechSettingsPresenter newInstance(D4shSpeechSettingsContract.Model model,
      D4shSpeechSettingsContract.View rootView) {
    return new D4shSpeechSettingsPresenter(model, rootView);
  }
}
