/*
 * Sets the Gson and Application fields on a LocalPhotoModel after it has been constructed.
 * injectMembers pulls one value from each provider and routes it through the static setters.
 * LocalPhotoModel_Factory reuses those same setters when it builds a new model.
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
public final class LocalPhotoModel_MembersInjector implements MembersInjector<LocalPhotoModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public LocalPhotoModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<LocalPhotoModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LocalPhotoModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(LocalPhotoModel instance) {
    // Both providers are queried on every call; Gson is assigned first, then Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation names the exact field this method writes; whatever value is passed, including
  // null, is stored directly.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalPhotoModel.mGson")
  public static void injectMGson(LocalPhotoModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalPhotoModel.mApplication")
  public static void injectMApplication(LocalPhotoModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
