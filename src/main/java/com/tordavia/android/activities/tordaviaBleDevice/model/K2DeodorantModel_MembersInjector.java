/*
 * Assigns the mGson and mApplication fields on a K2DeodorantModel that already exists.
 * injectMembers does both from the stored providers. The static setters do one field each and are
 * also called by K2DeodorantModel_Factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class K2DeodorantModel_MembersInjector implements MembersInjector<K2DeodorantModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public K2DeodorantModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<K2DeodorantModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new K2DeodorantModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(K2DeodorantModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2DeodorantModel.mGson")
  public static void injectMGson(K2DeodorantModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.model.K2DeodorantModel.mApplication")
  public static void injectMApplication(K2DeodorantModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
