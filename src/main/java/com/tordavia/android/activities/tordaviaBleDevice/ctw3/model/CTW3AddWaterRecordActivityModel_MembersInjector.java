/*
 * Sets the two injected fields of CTW3AddWaterRecordActivityModel in one of two ways.
 * injectMembers takes values from the stored providers, or callers use the static setters
 * directly, which the model's factory also calls. The setters write the public fields without
 * checks, so a null from a provider is stored as null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CTW3AddWaterRecordActivityModel_MembersInjector implements MembersInjector<CTW3AddWaterRecordActivityModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3AddWaterRecordActivityModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CTW3AddWaterRecordActivityModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new CTW3AddWaterRecordActivityModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CTW3AddWaterRecordActivityModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records, by full name, the field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3AddWaterRecordActivityModel.mGson")
  public static void injectMGson(CTW3AddWaterRecordActivityModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3AddWaterRecordActivityModel.mApplication")
  public static void injectMApplication(CTW3AddWaterRecordActivityModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
