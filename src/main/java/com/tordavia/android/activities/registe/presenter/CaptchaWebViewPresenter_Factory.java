/*
 * Builds CaptchaWebViewPresenter objects in two steps. It first constructs the presenter with a
 * model and view from their providers, then sets the three injected fields through the static
 * setters of CaptchaWebViewPresenter_MembersInjector. All five providers are kept, and each get()
 * call pulls from all of them and returns a new presenter.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.registe.contract.CaptchaWebViewContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CaptchaWebViewPresenter_Factory implements Factory<CaptchaWebViewPresenter> {
  public final Provider<CaptchaWebViewContract.Model> modelProvider;

  public final Provider<CaptchaWebViewContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public CaptchaWebViewPresenter_Factory(Provider<CaptchaWebViewContract.Model> modelProvider,
      Provider<CaptchaWebViewContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public CaptchaWebViewPresenter get() {
    // Constructor arguments come first. The injected fields are still null while the constructor
    // runs, so the constructor must not use them.
    CaptchaWebViewPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // The field order matches the MembersInjector: error handler, application, app manager.
    CaptchaWebViewPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    CaptchaWebViewPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    CaptchaWebViewPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  // Static alternative to the constructor that behaves identically.
  public static CaptchaWebViewPresenter_Factory create(
      Provider<CaptchaWebViewContract.Model> modelProvider,
      Provider<CaptchaWebViewContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new CaptchaWebViewPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Builds a presenter without field injection. Callers using this directly must set the three
  // fields themselves, or the fields stay null.
  public static CaptchaWebViewPresenter newInstance(CaptchaWebViewContract.Model model,
      CaptchaWebViewContract.View rootView) {
    return new CaptchaWebViewPresenter(model, rootView);
  }
}
