/*
 * Assembles OtherSettingPresenter instances by first constructing the presenter from the model and
 * view providers, then assigning the error handler, Application and AppManager through
 * OtherSettingPresenter_MembersInjector's static setters. Each get() resolves all five providers
 * once. create only stores the providers. newInstance covers just the constructor step, so a
 * presenter made with it alone has null injected fields until something sets them.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.home.contract.OtherSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OtherSettingPresenter_Factory implements Factory<OtherSettingPresenter> {
  public final Provider<OtherSettingContract.Model> modelProvider;

  public final Provider<OtherSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public OtherSettingPresenter_Factory(
      Provider<OtherSettingContract.Model> modelProvider,
      Provider<OtherSettingContract.View> rootViewProvider,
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
  public OtherSettingPresenter get() {
    // The instance has to exist before its fields can be set, so the constructor cannot see the
    // three injected values; they appear only after the setter calls below.
    OtherSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    OtherSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    OtherSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    OtherSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    // By this point the error handler, Application and AppManager fields all hold the values just
    // resolved from their providers.
    return instance;
  }

  public static OtherSettingPresenter_Factory create(
      Provider<OtherSettingContract.Model> modelProvider,
      Provider<OtherSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new OtherSettingPresenter_Factory(
        modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  public static OtherSettingPresenter newInstance(
      OtherSettingContract.Model model, OtherSettingContract.View rootView) {
    return new OtherSettingPresenter(model, rootView);
  }
}
