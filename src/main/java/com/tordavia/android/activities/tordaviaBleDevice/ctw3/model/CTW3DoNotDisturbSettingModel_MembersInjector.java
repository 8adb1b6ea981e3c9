/*
 * Completes a CTW3DoNotDisturbSettingModel after its constructor has run by writing Gson and
 * Application into its public fields. The model's factory calls the static setters itself, while
 * injectMembers serves callers that hold an already-built instance. Both routes end in the same
 * plain field assignments.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CTW3DoNotDisturbSettingModel_MembersInjector implements MembersInjector<CTW3DoNotDisturbSettingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3DoNotDisturbSettingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CTW3DoNotDisturbSettingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3DoNotDisturbSettingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CTW3DoNotDisturbSettingModel instance) {
    // The providers are queried on every call, so injecting the same model twice overwrites both
    // fields with whatever the providers return the second time.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3DoNotDisturbSettingModel.mGson")
  public static void injectMGson(CTW3DoNotDisturbSettingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3DoNotDisturbSettingModel.mApplication")
  public static void injectMApplication(CTW3DoNotDisturbSettingModel instance,
      Application mApplication) {
    // There is no null check here, so a null from the provider is stored as it is.
    instance.mApplication = mApplication;
  }
}
