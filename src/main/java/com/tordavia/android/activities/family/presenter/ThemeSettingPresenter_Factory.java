/*
 * Builds ThemeSettingPresenter instances. get() constructs the presenter with a model and view
 * from their providers. It then sets the error handler, application and app manager through the
 * static setters of ThemeSettingPresenter_MembersInjector. No instance is cached here; each get()
 * returns a new presenter and pulls fresh values from every provider.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.family.contract.ThemeSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ThemeSettingPresenter_Factory
    implements Factory<ThemeSettingPresenter> {
  /**
   * These two supply the constructor arguments; the remaining three are only used for field
   * injection.
   */
  private final Provider<ThemeSettingContract.Model> modelProvider;

  private final Provider<ThemeSettingContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  private final Provider<Application> mApplicationProvider;

  private final Provider<AppManager> mAppManagerProvider;

  public ThemeSettingPresenter_Factory(
      Provider<ThemeSettingContract.Model> modelProvider,
      Provider<ThemeSettingContract.View> rootViewProvider,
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
  public ThemeSettingPresenter get() {
    // Built first with only model and view, so its injected fields are null until the next three
    // calls.
    ThemeSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // These calls reuse the members injector's static setters instead of a separate injector
    // instance.
    ThemeSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    ThemeSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    ThemeSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the five providers; no presenter is built until get().
   */
  public static ThemeSettingPresenter_Factory create(
      Provider<ThemeSettingContract.Model> modelProvider,
      Provider<ThemeSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new ThemeSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  /**
   * Plain construction without field injection; the caller must set the three injected fields
   * itself.
   */
  public static ThemeSettingPresenter newInstance(ThemeSettingContract.Model model,
      ThemeSettingContract.View rootView) {
    return new ThemeSettingPresenter(model, rootView);
  }
}
