/*
 * Fills the mGson and mApplication fields of an existing CTW3CleanGuidanceModel from two Dagger
 * providers. injectMembers takes one value from each provider and passes it to the matching static
 * setter. The setters can also be called directly by a factory that has already built the model,
 * so construction and field injection stay separate steps.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CTW3CleanGuidanceModel_MembersInjector implements MembersInjector<CTW3CleanGuidanceModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3CleanGuidanceModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CTW3CleanGuidanceModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3CleanGuidanceModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CTW3CleanGuidanceModel instance) {
    // Every call asks both providers again, so whether the model shares one Gson with other
    // objects depends on how the providers are scoped.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3CleanGuidanceModel.mGson")
  public static void injectMGson(CTW3CleanGuidanceModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3CleanGuidanceModel.mApplication")
  public static void injectMApplication(CTW3CleanGuidanceModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
