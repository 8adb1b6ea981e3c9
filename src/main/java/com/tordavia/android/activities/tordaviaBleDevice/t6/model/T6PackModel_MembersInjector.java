/*
 * Dagger members injector that fills the two injected fields of T6PackModel, mGson and
 * mApplication, on an instance that already exists. The providers are captured once at
 * construction. injectMembers asks each provider for a value and passes it to the matching static
 * setter, Gson first, then Application. The static setters write the fields directly, so a factory
 * that has already built the model can call them without an injector object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6PackModel_MembersInjector implements MembersInjector<T6PackModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6PackModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6PackModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new T6PackModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6PackModel instance) {
    // Each call asks the provider anew, so whether the same Gson instance is reused across models
    // depends on how that provider is bound.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6PackModel.mGson")
  public static void injectMGson(T6PackModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6PackModel.mApplication")
  public static void injectMApplication(T6PackModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
