/*
 * Dagger members injector for T6PrivacySettingModel that fills mGson and mApplication on a model
 * that already exists. It holds the two providers given at construction. injectMembers pulls one
 * value from each, Gson then Application, and routes them through the static setters.
 * T6PrivacySettingModel_Factory calls those setters directly after constructing the model, so both
 * routes end in the same two field writes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6PrivacySettingModel_MembersInjector implements MembersInjector<T6PrivacySettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6PrivacySettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6PrivacySettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6PrivacySettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6PrivacySettingModel instance) {
    // The providers are queried on each call, so re-injecting the same model replaces both fields
    // with fresh provider results.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The string names the declaring class and the field that this static setter assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6PrivacySettingModel.mGson")
  public static void injectMGson(T6PrivacySettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6PrivacySettingModel.mApplication")
  public static void injectMApplication(T6PrivacySettingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
