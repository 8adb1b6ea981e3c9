/*
 * Writes the injected Gson and Application fields of an existing D4shVlogModel. injectMembers
 * takes one value from each stored provider and hands it to the matching static setter.
 * D4shVlogModel_Factory calls those setters directly right after construction, so both routes
 * produce the same field values.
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
public final class D4shVlogModel_MembersInjector implements MembersInjector<D4shVlogModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shVlogModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shVlogModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shVlogModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shVlogModel instance) {
    // The two setters are independent of each other, so their order does not change the outcome.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation names the target field; the setter assigns directly, so a null from the
  // provider ends up in the field.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVlogModel.mGson")
  public static void injectMGson(D4shVlogModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVlogModel.mApplication")
  public static void injectMApplication(D4shVlogModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
