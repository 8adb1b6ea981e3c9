/*
 * Field injector for T6DailyHighLightSettingPresenter. It holds providers for the error handler,
 * the Application and the AppManager, and assigns each one to the presenter's matching public
 * field. injectMembers does all three at once. The static inject methods each set one field, and
 * the presenter's factory calls them directly, so their names and signatures are shared with that
 * factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6DailyHighLightSettingPresenter_MembersInjector implements MembersInjector<T6DailyHighLightSettingPresenter> {
  // These providers match the three @Inject fields; the model and view come in through the
  // constructor and have no provider here.
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public T6DailyHighLightSettingPresenter_MembersInjector(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<T6DailyHighLightSettingPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new T6DailyHighLightSettingPresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  // Overwrites the fields unconditionally, so a second call replaces earlier references with
  // whatever the providers return at that moment.
  @Override
  public void injectMembers(T6DailyHighLightSettingPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  // Assigns the field directly, so the field must stay visible to this package; the annotation
  // string records the field's qualified name and must follow any rename.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DailyHighLightSettingPresenter.mErrorHandler")
  public static void injectMErrorHandler(T6DailyHighLightSettingPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DailyHighLightSettingPresenter.mApplication")
  public static void injectMApplication(T6DailyHighLightSettingPresenter instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6DailyHighLightSettingPresenter.mAppManager")
  public static void injectMAppManager(T6DailyHighLightSettingPresenter instance,
      AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
