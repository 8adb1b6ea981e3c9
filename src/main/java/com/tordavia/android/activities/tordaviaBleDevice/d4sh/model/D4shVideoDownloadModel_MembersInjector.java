/*
 * Sets a Gson and an Application on an existing D4shVideoDownloadModel. injectMembers takes one
 * value from each held provider and hands it to a static setter. The factory calls the same
 * setters directly after construction, so both routes write the same two fields in the same order.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class D4shVideoDownloadModel_MembersInjector implements MembersInjector<D4shVideoDownloadModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;


  public D4shVideoDownloadModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Returns a new injector for the given providers on every call.
   */
  public static MembersInjector<D4shVideoDownloadModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
      return new D4shVideoDownloadModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(D4shVideoDownloadModel instance) {
    // Gson is written before Application. Values are stored as returned, so a null from a provider
    // stays null on the model.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoDownloadModel.mGson")
  public static void injectMGson(D4shVideoDownloadModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoDownloadModel.mApplication")
  public static void injectMApplication(D4shVideoDownloadModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
