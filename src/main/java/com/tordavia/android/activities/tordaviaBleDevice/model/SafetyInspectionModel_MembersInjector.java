/*
 * Sets SafetyInspectionModel's two injected fields on an existing instance. injectMembers takes
 * one value from each provider and passes it to the matching static setter. The factory calls the
 * same setters with values from its own providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SafetyInspectionModel_MembersInjector implements MembersInjector<SafetyInspectionModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public SafetyInspectionModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<SafetyInspectionModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new SafetyInspectionModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(SafetyInspectionModel instance) {
    // One get per provider per call, with Gson written before Application. Neither setter reads
    // the other field.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.SafetyInspectionModel.mGson")
  public static void injectMGson(SafetyInspectionModel instance, Gson mGson) {
    // A plain assignment with no null check, so a null argument leaves the field null.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.SafetyInspectionModel.mApplication")
  public static void injectMApplication(SafetyInspectionModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
