/*
 * Writes Gson and Application into the public fields of an existing T3RegularCleanRepeatModel.
 * injectMembers takes one value from each provider and hands it to the static setters. The factory
 * also calls those setters directly, right after it constructs a model, so both paths fill the
 * fields the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class T3RegularCleanRepeatModel_MembersInjector implements MembersInjector<T3RegularCleanRepeatModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public T3RegularCleanRepeatModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<T3RegularCleanRepeatModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new T3RegularCleanRepeatModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(T3RegularCleanRepeatModel instance) {
    // Gson is set before Application. Each call takes a new value from its provider and stores it
    // as is, null included.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes. The plain assignment works because
   * the field is public and in this same package.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3RegularCleanRepeatModel.mGson")
  public static void injectMGson(T3RegularCleanRepeatModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.T3RegularCleanRepeatModel.mApplication")
  public static void injectMApplication(
      T3RegularCleanRepeatModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
