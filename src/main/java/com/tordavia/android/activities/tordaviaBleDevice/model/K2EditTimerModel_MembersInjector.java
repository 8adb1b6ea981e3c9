/*
 * Sets the mGson and mApplication fields of an existing K2EditTimerModel. injectMembers sets both
 * from the held providers. The static setters each handle one field, and K2EditTimerModel_Factory
 * uses them right after creating the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2EditTimerModel_MembersInjector implements MembersInjector<K2EditTimerModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2EditTimerModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2EditTimerModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2EditTimerModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(K2EditTimerModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2EditTimerModel.mGson")
  public static void injectMGson(K2EditTimerModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2EditTimerModel.mApplication")
  public static void injectMApplication(K2EditTimerModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
