/*
 * Sets mGson and mApplication on a D4shVideoRecordModel that already exists. injectMembers pulls
 * one value from each stored provider and passes it to the matching static setter.
 * D4shVideoRecordModel_Factory calls the same public setters directly after building the model, so
 * both routes fill the fields the same way.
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
public final class D4shVideoRecordModel_MembersInjector implements MembersInjector<D4shVideoRecordModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shVideoRecordModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shVideoRecordModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shVideoRecordModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shVideoRecordModel instance) {
    // Each call draws new values from both providers, so re-injecting the same instance overwrites
    // both fields.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation records which field this setter targets; the value is assigned directly with no
  // null check.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoRecordModel.mGson")
  public static void injectMGson(D4shVideoRecordModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoRecordModel.mApplication")
  public static void injectMApplication(D4shVideoRecordModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
