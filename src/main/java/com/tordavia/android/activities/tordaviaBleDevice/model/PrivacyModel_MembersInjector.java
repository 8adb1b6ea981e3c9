/*
 * Writes the two field-injected dependencies, Gson and Application, onto a PrivacyModel that
 * already exists. injectMembers reads one value from each stored provider and passes it to the
 * static setters. The factory calls those same setters directly with its own providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PrivacyModel_MembersInjector implements MembersInjector<PrivacyModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public PrivacyModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<PrivacyModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new PrivacyModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(PrivacyModel instance) {
    // Gson is written before Application. Neither setter reads the other field, so this order does
    // not change the result.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.PrivacyModel.mGson")
  public static void injectMGson(PrivacyModel instance, Gson mGson) {
    // A plain assignment with no null check, so a null argument leaves the field null.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.PrivacyModel.mApplication")
  public static void injectMApplication(PrivacyModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
