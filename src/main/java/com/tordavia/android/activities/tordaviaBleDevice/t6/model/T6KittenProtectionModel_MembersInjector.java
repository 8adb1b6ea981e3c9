/*
 * Fills the two injected fields, Gson and Application, of an already built
 * T6KittenProtectionModel. injectMembers takes one value from each provider and passes it to the
 * static setters. The model's factory also calls those setters directly after construction. The
 * repository manager is not handled here, because it arrives through the constructor.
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
public final class T6KittenProtectionModel_MembersInjector implements MembersInjector<T6KittenProtectionModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6KittenProtectionModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6KittenProtectionModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6KittenProtectionModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6KittenProtectionModel instance) {
    // Gson is set before Application, and each call reads fresh values from the providers.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation names the exact field that this setter writes, so it has to match the model's
  // field name.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6KittenProtectionModel.mGson")
  public static void injectMGson(T6KittenProtectionModel instance, Gson mGson) {
    // A plain assignment works because the field is public; a null argument is stored as given.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6KittenProtectionModel.mApplication")
  public static void injectMApplication(T6KittenProtectionModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
