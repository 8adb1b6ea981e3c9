/*
 * Dagger factory that builds D4shPrivacySettingPresenter. It first calls the constructor with the
 * model and view from their providers, then fills the three injected fields through the static
 * setters of the members injector. create only wraps the five providers. newInstance performs the
 * constructor call alone, so a presenter made that way still has its injected fields unset.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPrivacySettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class D4shPrivacySettingPresenter_Factory implements Factory<D4shPrivacySettingPresenter> {
  public final Provider<D4shPrivacySettingContract.Model> modelProvider;

  public final Provider<D4shPrivacySettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public D4shPrivacySettingPresenter_Factory(
      Provider<D4shPrivacySettingContract.Model> modelProvider,
      Provider<D4shPrivacySettingContract.View> rootViewProvider,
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
  public D4shPrivacySettingPresenter get() {
    // Construction comes before field injection, so the fields are set only after BasePresenter's
    // constructor has run; each get call queries every provider again and returns a new presenter.
    D4shPrivacySettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Fields are filled in the same order as injectMembers: error handler, then application, then
    // app manager.
    D4shPrivacySettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    D4shPrivacySettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    D4shPrivacySettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling any of them, so nothing is built until get is called.
   */
  public static D4shPrivacySettingPresenter_Factory create(
      Provider<D4shPrivacySettingContract.Model> modelProvider,
      Provider<D4shPrivacySettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new D4shPrivacySettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Calls only the constructor; the caller must inject the three fields afterwards.
   */
  public static D4shPrivacySettingPresenter newInstance(D4shPrivacySettingContract.Model model,
      D4shPrivacySettingContract.View rootView) {
    return new D4shPrivacySettingPresenter(model, rootView);
  }
}
