/*
 * Sets the Gson and Application fields on a LocalVlogModel that is already built. injectMembers
 * draws one value from each stored provider and passes it to the matching static setter.
 * LocalVlogModel_Factory calls those setters directly right after it constructs a model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalVlogModel_MembersInjector implements MembersInjector<LocalVlogModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public LocalVlogModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<LocalVlogModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LocalVlogModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(LocalVlogModel instance) {
    // Fresh values are requested from both providers on each call; Gson is written first.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation names the exact field written; the value, null included, is stored as is.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalVlogModel.mGson")
  public static void injectMGson(LocalVlogModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalVlogModel.mApplication")
  public static void injectMApplication(LocalVlogModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
