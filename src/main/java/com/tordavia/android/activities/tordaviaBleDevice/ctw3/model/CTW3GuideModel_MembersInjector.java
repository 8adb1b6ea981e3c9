/*
 * Injects the Gson and Application fields of a CTW3GuideModel after construction. This happens
 * either through injectMembers, which pulls both values from the stored providers, or through the
 * static setters that CTW3GuideModel_Factory calls directly after building the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CTW3GuideModel_MembersInjector implements MembersInjector<CTW3GuideModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public CTW3GuideModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<CTW3GuideModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new CTW3GuideModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(CTW3GuideModel instance) {
    // Each call runs get() on each provider, so if a provider is unscoped the model may receive a
    // new Gson rather than a shared one.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3GuideModel.mGson")
  public static void injectMGson(CTW3GuideModel instance, Gson mGson) {
    // A plain field write with no null check, so a null value leaves the field null.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3GuideModel.mApplication")
  public static void injectMApplication(CTW3GuideModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
