/*
 * Writes the Gson and Application fields into a D4shIntelligentDetectionModel that already exists.
 * injectMembers takes a value from each stored provider and passes it to the matching static
 * setter; D4shIntelligentDetectionModel_Factory calls the same setters right after construction.
 * Each setter assigns the public field directly, with no check for null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shIntelligentDetectionModel_MembersInjector implements MembersInjector<D4shIntelligentDetectionModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shIntelligentDetectionModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shIntelligentDetectionModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new D4shIntelligentDetectionModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Takes a new value from each provider on every call, so injecting twice overwrites both fields.
   */
  @Override
  public void injectMembers(D4shIntelligentDetectionModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shIntelligentDetectionModel.mGson")
  public static void injectMGson(D4shIntelligentDetectionModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shIntelligentDetectionModel.mApplication")
  public static void injectMApplication(D4shIntelligentDetectionModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
