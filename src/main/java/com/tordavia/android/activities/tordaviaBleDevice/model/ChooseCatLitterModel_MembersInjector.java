/*
 * Sets the two injectable fields, mGson and mApplication, on a ChooseCatLitterModel that already
 * exists. An injector instance stores one Provider per field and pulls from both in injectMembers.
 * The static inject methods write the same fields directly, so a factory or component can fill
 * them without holding an injector object. Nothing here constructs the model, so the instance must
 * be built before injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChooseCatLitterModel_MembersInjector implements MembersInjector<ChooseCatLitterModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ChooseCatLitterModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ChooseCatLitterModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChooseCatLitterModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ChooseCatLitterModel instance) {
    // Each provider is queried on every call, so whether two models share one Gson depends on that
    // provider's scope; mGson is written before mApplication.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.ChooseCatLitterModel.mGson")
  public static void injectMGson(ChooseCatLitterModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.ChooseCatLitterModel.mApplication")
  public static void injectMApplication(ChooseCatLitterModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
