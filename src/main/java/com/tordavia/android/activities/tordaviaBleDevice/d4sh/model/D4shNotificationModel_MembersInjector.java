/*
 * Writes mGson and mApplication into a D4shNotificationModel that already exists, taking values
 * from the two providers kept since construction. The static setters do the actual writes.
 * D4shNotificationModel_Factory shares them and calls them right after constructing the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shNotificationModel_MembersInjector implements MembersInjector<D4shNotificationModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public D4shNotificationModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<D4shNotificationModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new D4shNotificationModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is set before Application, though neither write depends on the other. Each call reads
   * both providers anew and replaces any values already in the fields.
   */
  @Override
  public void injectMembers(D4shNotificationModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shNotificationModel.mGson")
  public static void injectMGson(D4shNotificationModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shNotificationModel.mApplication")
  public static void injectMApplication(D4shNotificationModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
