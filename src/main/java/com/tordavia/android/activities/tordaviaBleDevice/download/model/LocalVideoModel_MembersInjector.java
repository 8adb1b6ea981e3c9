/*
 * Fills the Gson and Application fields of a LocalVideoModel that already exists. injectMembers
 * obtains one value per provider and passes each to its static setter. The same setters are called
 * directly by LocalVideoModel_Factory after construction.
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
public final class LocalVideoModel_MembersInjector implements MembersInjector<LocalVideoModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public LocalVideoModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<LocalVideoModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new LocalVideoModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(LocalVideoModel instance) {
    // Queries both providers again on each call and assigns Gson before Application.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  // The annotation records the fully qualified target field; the setter writes the value as given,
  // with no null check.
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalVideoModel.mGson")
  public static void injectMGson(LocalVideoModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.download.model.LocalVideoModel.mApplication")
  public static void injectMApplication(LocalVideoModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
