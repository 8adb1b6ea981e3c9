/*
 * Dagger Factory that builds a T6DailyHighLightSettingPresenter. get() passes the model and view
 * from their providers to the constructor and then fills the three field-injected references
 * through the members injector's static methods. create wraps the five providers. newInstance only
 * calls the constructor, so a presenter made by it has null mErrorHandler, mApplication and
 * mAppManager until something injects them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DailyHighLightSettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6DailyHighLightSettingPresenter_Factory implements Factory<T6DailyHighLightSettingPresenter> {
  // Each provider is read once per get() call; whether that yields a new or a shared object
  // depends on how the provider is bound.
  public final Provider<T6DailyHighLightSettingContract.Model> modelProvider;

  public final Provider<T6DailyHighLightSettingContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6DailyHighLightSettingPresenter_Factory(
      Provider<T6DailyHighLightSettingContract.Model> modelProvider,
      Provider<T6DailyHighLightSettingContract.View> rootViewProvider,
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
  public T6DailyHighLightSettingPresenter get() {
    // The instance has to exist before its fields can be set; the three setters then run in the
    // order error handler, application, app manager.
    T6DailyHighLightSettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6DailyHighLightSettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6DailyHighLightSettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6DailyHighLightSettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6DailyHighLightSettingPresenter_Factory create(
      Provider<T6DailyHighLightSettingContract.Model> modelProvider,
      Provider<T6DailyHighLightSettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6DailyHighLightSettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Also used by get(). A caller outside Dagger must set the fields itself before calling
  // updateDeviceSettings, which hands mErrorHandler to its subscriber.
  public static T6DailyHighLightSettingPresenter newInstance(
      T6DailyHighLightSettingContract.Model model,
      T6DailyHighLightSettingContract.View rootView) {
    return new T6DailyHighLightSettingPresenter(model, rootView);
  }
}
