/*
 * Builds SetFamilyNamePresenter instances. get() first creates the presenter through its
 * constructor with the model and view. It then fills the three injected fields through the static
 * setters of SetFamilyNamePresenter_MembersInjector. Each call of get() constructs a new presenter
 * and asks every provider again.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.SetFamilyNameContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SetFamilyNamePresenter_Factory
    implements Factory<SetFamilyNamePresenter> {
  /**
   * The model and view providers feed the constructor; the other three providers feed field
   * injection.
   */
  private final Provider<SetFamilyNameContract.Model> modelProvider;

  private final Provider<SetFamilyNameContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public SetFamilyNamePresenter_Factory(
      Provider<SetFamilyNameContract.Model> modelProvider,
      Provider<SetFamilyNameContract.View> rootViewProvider,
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
  public SetFamilyNamePresenter get() {
    // Constructor arguments are resolved first, so the model and view exist before any injected
    // field is set. The fields stay null until the three lines below run.
    SetFamilyNamePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The order here is the same as in the members injector: error handler, application, app
    // manager.
    SetFamilyNamePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    SetFamilyNamePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    SetFamilyNamePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static SetFamilyNamePresenter_Factory create(
      Provider<SetFamilyNameContract.Model> modelProvider,
      Provider<SetFamilyNameContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new SetFamilyNamePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Constructs a presenter with no field injection, so mErrorHandler, mApplication and mAppManager
   * stay null until they are set separately.
   */
  public static SetFamilyNamePresenter newInstance(SetFamilyNameContract.Model model,
      SetFamilyNameContract.View rootView) {
    return new SetFamilyNamePresenter(model, rootView);
  }
}
