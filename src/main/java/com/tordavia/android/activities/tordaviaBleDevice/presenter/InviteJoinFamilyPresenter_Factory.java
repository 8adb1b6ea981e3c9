/*
 * Dagger factory for InviteJoinFamilyPresenter that combines constructor injection with field
 * injection. It holds five providers. The model and view go to the constructor through
 * newInstance, and the other three are written into the new instance's fields by the static
 * helpers of InviteJoinFamilyPresenter_MembersInjector. Each get call returns a fresh, fully
 * injected presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.contract.InviteJoinFamilyContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class InviteJoinFamilyPresenter_Factory
    implements Factory<InviteJoinFamilyPresenter> {
  public final Provider<InviteJoinFamilyContract.Model> modelProvider;

  public final Provider<InviteJoinFamilyContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public InviteJoinFamilyPresenter_Factory(
      Provider<InviteJoinFamilyContract.Model> modelProvider,
      Provider<InviteJoinFamilyContract.View> rootViewProvider,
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
  public InviteJoinFamilyPresenter get() {
    // The presenter is built first with only the model and view, so its injected fields are still
    // null at this point.
    InviteJoinFamilyPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The three field writes follow in the order error handler, Application, AppManager, and each
    // provider is read once per get call.
    InviteJoinFamilyPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    InviteJoinFamilyPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    InviteJoinFamilyPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static InviteJoinFamilyPresenter_Factory create(
      Provider<InviteJoinFamilyContract.Model> modelProvider,
      Provider<InviteJoinFamilyContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new InviteJoinFamilyPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Returns a presenter whose injected fields are unset. A caller using this directly must fill
   * them in itself, for example through the members injector.
   */
  public static InviteJoinFamilyPresenter newInstance(InviteJoinFamilyContract.Model model,
      InviteJoinFamilyContract.View rootView) {
    return new InviteJoinFamilyPresenter(model, rootView);
  }
}
