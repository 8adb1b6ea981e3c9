/*
 * Builds T6SettingPresenter instances for Dagger. get() pulls a Model and a View from their
 * providers, constructs the presenter through newInstance, then sets its error handler,
 * application and app manager fields from the other three providers before returning it. Providers
 * are stored rather than their values, so every get() call queries all five again and constructs a
 * new presenter. The field writes go through the static helpers of
 * T6SettingPresenter_MembersInjector and can only happen after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6SettingPresenter_Factory implements Factory<T6SettingPresenter> {
  // Supplies the model argument of the presenter constructor; the next provider supplies the view
  // argument.
  public final Provider<T6SettingContract.Model> modelProvider;

  public final Provider<T6SettingContract.View> rootViewProvider;

  // These three providers feed field injection, not the constructor.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6SettingPresenter_Factory(Provider<T6SettingContract.Model> modelProvider,
      Provider<T6SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  @Override
  public T6SettingPresenter get() {
    // Constructor arguments are resolved first because the three field writes below need an
    // existing instance.
    T6SettingPresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    // Fields are written in a fixed order: error handler, application, app manager, matching the
    // members injector's own order.
    T6SettingPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6SettingPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6SettingPresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  // Static entry point equivalent to the constructor; it only stores the five providers and
  // resolves none of them.
  public static T6SettingPresenter_Factory create(Provider<T6SettingContract.Model> modelProvider,
      Provider<T6SettingContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6SettingPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Builds a presenter from the constructor arguments alone, so its three injected fields stay
  // null unless the caller sets them as get() does.
  public static T6SettingPresenter newInstance(T6SettingContract.Model model,
      T6SettingContract.View rootView) {
    return new T6SettingPresenter(model, rootView);
  }
}
