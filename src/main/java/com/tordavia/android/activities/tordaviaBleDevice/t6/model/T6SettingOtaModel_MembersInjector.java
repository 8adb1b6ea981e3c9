/*
 * Writes the Gson and Application fields of a T6SettingOtaModel that has already been constructed.
 * injectMembers pulls one value from each provider and hands it to the static setters. The factory
 * also calls those setters directly right after construction. The setters assign straight into the
 * model's public fields, with no null check.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class T6SettingOtaModel_MembersInjector implements MembersInjector<T6SettingOtaModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6SettingOtaModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6SettingOtaModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6SettingOtaModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6SettingOtaModel instance) {
    // Each call fetches from the providers again. Injecting the same instance twice can therefore
    // replace both fields with different objects if the providers are unscoped.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation names the target field by its fully qualified path. It has to stay in step with
  // the model's field if that field is renamed or moved.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SettingOtaModel.mGson")
  public static void injectMGson(T6SettingOtaModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SettingOtaModel.mApplication")
  public static void injectMApplication(T6SettingOtaModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
