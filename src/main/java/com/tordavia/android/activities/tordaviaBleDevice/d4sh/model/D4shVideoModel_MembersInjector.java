/*
 * Fills the mGson and mApplication fields of an already built D4shVideoModel from two stored
 * providers. injectMembers takes one value from each provider and passes it to the matching static
 * setter. D4shVideoModel_Factory calls those same static setters right after construction, so both
 * paths write the fields identically.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class D4shVideoModel_MembersInjector implements MembersInjector<D4shVideoModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shVideoModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shVideoModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shVideoModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shVideoModel instance) {
    // Neither setter reads the other field, so the Gson-then-Application order has no effect on
    // the result.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation names the exact field this setter writes; the assignment is direct, so a null
  // from the provider is stored as null.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoModel.mGson")
  public static void injectMGson(D4shVideoModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoModel.mApplication")
  public static void injectMApplication(D4shVideoModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
