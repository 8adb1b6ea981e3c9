/*
 * Fills the Gson and Application fields of a MediaDownloadManagerModel that already exists, taking
 * the values from two Dagger providers. create only wraps the providers. injectMembers asks each
 * provider for one value per call and passes it to the matching static setter. Those setters can
 * also be called directly with plain values.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MediaDownloadManagerModel_MembersInjector implements MembersInjector<MediaDownloadManagerModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public MediaDownloadManagerModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MediaDownloadManagerModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MediaDownloadManagerModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MediaDownloadManagerModel instance) {
    // Gson is set before Application, but neither setter reads the other field, so this order
    // carries no dependency between them.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.MediaDownloadManagerModel.mGson")
  public static void injectMGson(MediaDownloadManagerModel instance, Gson mGson) {
    // Plain field assignment, so mGson must stay visible to this package; the annotation names the
    // exact field this setter targets.
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.MediaDownloadManagerModel.mApplication")
  public static void injectMApplication(MediaDownloadManagerModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
