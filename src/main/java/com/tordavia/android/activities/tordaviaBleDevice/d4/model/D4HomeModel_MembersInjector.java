/*
 * Fills D4HomeModel's two @Inject fields. injectMembers takes one value from each provider and
 * writes it into the model. The static helpers write values that a caller already holds, and
 * D4HomeModel_Factory calls them right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4HomeModel_MembersInjector implements MembersInjector<D4HomeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4HomeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4HomeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4HomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4HomeModel instance) {
    // Gson is written before Application, and the providers are read again on every call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The string names the target field and must match D4HomeModel's field if that field is moved or
  // renamed.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4HomeModel.mGson")
  public static void injectMGson(D4HomeModel instance, Gson mGson) {
    // Writes the field directly, so the field must stay visible to this class.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4HomeModel.mApplication")
  public static void injectMApplication(D4HomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
