/*
 * Fills the three injected fields of an AiVoicePresenter from Dagger providers, following Dagger's
 * MembersInjector contract. The providers are stored by the constructor or by create. Each
 * injectMembers call takes one value from every provider and passes it to the matching static
 * setter. The static setters write straight into the presenter's public fields, so other code that
 * already holds the values can call them too.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiVoicePresenter_MembersInjector implements MembersInjector<AiVoicePresenter> {
  public final Provider<RxErrorHandler> mErrorHandlerProvider;

  public final Provider<Application> mApplicationProvider;

  public final Provider<AppManager> mAppManagerProvider;

  public AiVoicePresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider,
      Provider<Application> mApplicationProvider, Provider<AppManager> mAppManagerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    this.mApplicationProvider = mApplicationProvider;
    this.mAppManagerProvider = mAppManagerProvider;
  }

  public static MembersInjector<AiVoicePresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider,
      Provider<AppManager> mAppManagerProvider) {
    return new AiVoicePresenter_MembersInjector(mErrorHandlerProvider, mApplicationProvider, mAppManagerProvider);
  }

  @Override
  public void injectMembers(AiVoicePresenter instance) {
    // Each injectMembers call reads each provider once, and the values are assigned in the order
    // error handler, application, app manager. Nothing here checks a returned value for null.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
    injectMAppManager(instance, mAppManagerProvider.get());
  }

  /**
   * The annotation names the presenter field this setter targets. The body is a plain assignment
   * to that public field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AiVoicePresenter.mErrorHandler")
  public static void injectMErrorHandler(AiVoicePresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AiVoicePresenter.mApplication")
  public static void injectMApplication(AiVoicePresenter instance, Application mApplication) {
    instance.mApplication = mApplication;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.AiVoicePresenter.mAppManager")
  public static void injectMAppManager(AiVoicePresenter instance, AppManager mAppManager) {
    instance.mAppManager = mAppManager;
  }
}
