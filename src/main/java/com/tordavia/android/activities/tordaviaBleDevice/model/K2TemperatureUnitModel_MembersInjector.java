/*
 * Assigns the injected Gson and Application fields of a K2TemperatureUnitModel. injectMembers
 * pulls one value from each provider held since construction. The static setters write a field
 * directly and are also what the model's factory uses after building an instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2TemperatureUnitModel_MembersInjector implements MembersInjector<K2TemperatureUnitModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2TemperatureUnitModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2TemperatureUnitModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2TemperatureUnitModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(K2TemperatureUnitModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2TemperatureUnitModel.mGson")
  public static void injectMGson(K2TemperatureUnitModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2TemperatureUnitModel.mApplication")
  public static void injectMApplication(K2TemperatureUnitModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
