/*
 * Assigns the Gson and Application fields of an already constructed MediaDisplayModel.
 * injectMembers takes one value from each stored provider and passes it to the matching static
 * setter. MediaDisplayModel_Factory calls the same setters directly after it builds a model.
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
public final class MediaDisplayModel_MembersInjector implements MembersInjector<MediaDisplayModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public MediaDisplayModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MediaDisplayModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MediaDisplayModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MediaDisplayModel instance) {
    // Each call asks both providers again, and Gson is written before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation records the fully qualified field this setter targets; the setter stores the
  // argument directly, with no null check.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.MediaDisplayModel.mGson")
  public static void injectMGson(MediaDisplayModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.MediaDisplayModel.mApplication")
  public static void injectMApplication(MediaDisplayModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
