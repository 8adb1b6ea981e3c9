/*
 * Writes Gson and Application into an existing RegularDeodorizationModel. injectMembers pulls one
 * value from each provider and passes it to the matching static setter. The factory reuses the
 * setters with values from its own providers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RegularDeodorizationModel_MembersInjector implements MembersInjector<RegularDeodorizationModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public RegularDeodorizationModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<RegularDeodorizationModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new RegularDeodorizationModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(RegularDeodorizationModel instance) {
    // Each call reads both providers once, so any caching depends on the provider itself.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.RegularDeodorizationModel.mGson")
  public static void injectMGson(RegularDeodorizationModel instance, Gson mGson) {
    // A plain field write with no check, so a null value is stored as given.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.RegularDeodorizationModel.mApplication")
  public static void injectMApplication(RegularDeodorizationModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
