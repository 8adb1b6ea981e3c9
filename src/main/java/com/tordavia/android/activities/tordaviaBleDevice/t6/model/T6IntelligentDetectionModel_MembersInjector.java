/*
 * Fills the Gson and Application fields of an existing T6IntelligentDetectionModel. injectMembers
 * obtains one value from each provider and hands it to the static setters.
 * T6IntelligentDetectionModel_Factory calls the same setters right after building a model, so both
 * injection routes share one assignment per field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T6IntelligentDetectionModel_MembersInjector implements MembersInjector<T6IntelligentDetectionModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T6IntelligentDetectionModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T6IntelligentDetectionModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T6IntelligentDetectionModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T6IntelligentDetectionModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6IntelligentDetectionModel.mGson")
  public static void injectMGson(T6IntelligentDetectionModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * This is a plain field assignment with no null check, so a null Application from the provider
   * is stored as is. The annotation ties the setter to the mApplication field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6IntelligentDetectionModel.mApplication")
  public static void injectMApplication(T6IntelligentDetectionModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
