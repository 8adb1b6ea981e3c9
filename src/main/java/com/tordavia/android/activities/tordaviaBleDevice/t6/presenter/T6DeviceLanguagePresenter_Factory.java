/*
 * Dagger Factory that builds a T6DeviceLanguagePresenter. get() hands the model and view to the
 * constructor and then sets the error handler, Application and AppManager fields through the
 * members injector's static methods. create wraps the five providers. newInstance calls only the
 * constructor, so the three injected fields stay null until they are set separately.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DeviceLanguageContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6DeviceLanguagePresenter_Factory implements Factory<T6DeviceLanguagePresenter> {
  // Each provider is read once per get() call; whether that returns a fresh or a shared object
  // depends on its binding.
  public final Provider<T6DeviceLanguageContract.Model> modelProvider;

  public final Provider<T6DeviceLanguageContract.View> rootViewProvider;

  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6DeviceLanguagePresenter_Factory(Provider<T6DeviceLanguageContract.Model> modelProvider,
      Provider<T6DeviceLanguageContract.View> rootViewProvider,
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
  public T6DeviceLanguagePresenter get() {
    // Construction must come first; the fields are then set in the order error handler,
    // application, app manager.
    T6DeviceLanguagePresenter instance = newInstance(modelProvider.get(), rootViewProvider.get());
    T6DeviceLanguagePresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    T6DeviceLanguagePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    T6DeviceLanguagePresenter_MembersInjector.injectMAppManager(instance, mAppManagerProvider.get());
    return instance;
  }

  public static T6DeviceLanguagePresenter_Factory create(
      Provider<T6DeviceLanguageContract.Model> modelProvider,
      Provider<T6DeviceLanguageContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6DeviceLanguagePresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // A presenter made here without the field setters has a null mApplication, which
  // updateWeightUnit's success callback passes to LocalBroadcastManager.
  public static T6DeviceLanguagePresenter newInstance(T6DeviceLanguageContract.Model model,
      T6DeviceLanguageContract.View rootView) {
    return new T6DeviceLanguagePresenter(model, rootView);
  }
}
