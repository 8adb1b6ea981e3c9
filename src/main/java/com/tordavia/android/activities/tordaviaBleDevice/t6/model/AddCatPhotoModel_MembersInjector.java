/*
 * Injects the Gson and Application values into an AddCatPhotoModel that already exists. The
 * instance method takes one value from each provider per call, and the static methods do the plain
 * field writes used both by it and by the factory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddCatPhotoModel_MembersInjector implements MembersInjector<AddCatPhotoModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AddCatPhotoModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AddCatPhotoModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AddCatPhotoModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AddCatPhotoModel instance) {
    // Calling injectMembers again on the same model reads both providers anew and overwrites the
    // earlier field values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.AddCatPhotoModel.mGson")
  public static void injectMGson(AddCatPhotoModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.t6.model.AddCatPhotoModel.mApplication")
  public static void injectMApplication(AddCatPhotoModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
