/*
 * Writes Gson and Application into a CTW3FilterRemainingModel that has already been constructed
 * with its repository manager. CTW3FilterRemainingModel_Factory calls the two static setters right
 * after calling the constructor. injectMembers does the same work for an instance built elsewhere,
 * taking both values from the stored providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CTW3FilterRemainingModel_MembersInjector implements MembersInjector<CTW3FilterRemainingModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3FilterRemainingModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CTW3FilterRemainingModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3FilterRemainingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CTW3FilterRemainingModel instance) {
    // Gson is set first, then Application. The model's shown methods read neither field, so this
    // order has no effect on its network calls.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3FilterRemainingModel.mGson")
  public static void injectMGson(CTW3FilterRemainingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3FilterRemainingModel.mApplication")
  public static void injectMApplication(CTW3FilterRemainingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
