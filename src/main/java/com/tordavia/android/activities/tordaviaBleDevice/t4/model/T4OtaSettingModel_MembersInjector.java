/*
 * Writes the field-injected Gson and Application into an existing T4OtaSettingModel. injectMembers
 * resolves both providers and delegates to the two static helpers. Each helper performs one direct
 * field assignment and can be called without an injector instance, as T4OtaSettingModel_Factory
 * does.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Holds providers only for the fields, not for the repository manager, which the model receives
 * through its constructor.
 */
public final class T4OtaSettingModel_MembersInjector implements MembersInjector<T4OtaSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T4OtaSettingModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T4OtaSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T4OtaSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T4OtaSettingModel instance) {
    // Each call asks the providers again, so injecting twice overwrites the fields with whatever
    // the providers return the second time.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation ties this helper to the fully qualified field T4OtaSettingModel.mGson.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4OtaSettingModel.mGson")
  public static void injectMGson(T4OtaSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Direct write of the public mApplication field; no check is made on the value.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4OtaSettingModel.mApplication")
  public static void injectMApplication(T4OtaSettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
