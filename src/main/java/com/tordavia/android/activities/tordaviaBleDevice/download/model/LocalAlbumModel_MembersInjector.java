/*
 * Assigns the Gson and Application fields of a LocalAlbumModel that already exists. injectMembers
 * reads one value from each stored provider and passes it to the matching static setter.
 * LocalAlbumModel_Factory also calls those same static setters directly after it constructs a
 * model.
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
public final class LocalAlbumModel_MembersInjector implements MembersInjector<LocalAlbumModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public LocalAlbumModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<LocalAlbumModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LocalAlbumModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(LocalAlbumModel instance) {
    // Gson is set before Application, and each call asks the providers again rather than reusing
    // values from an earlier call.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation records the fully qualified field this setter writes; the value is stored as
  // given, with no null check.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalAlbumModel.mGson")
  public static void injectMGson(LocalAlbumModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalAlbumModel.mApplication")
  public static void injectMApplication(LocalAlbumModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
