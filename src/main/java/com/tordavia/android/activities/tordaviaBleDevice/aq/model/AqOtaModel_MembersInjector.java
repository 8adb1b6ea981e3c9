/*
 * Assigns the public Gson and Application fields of an AqOtaModel that has already been
 * constructed. injectMembers uses the held providers. The static setters accept values directly,
 * which AqOtaModel_Factory relies on.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AqOtaModel_MembersInjector implements MembersInjector<AqOtaModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AqOtaModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AqOtaModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AqOtaModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Sets mGson and then mApplication, each from a new provider get(). A null instance fails on the
   * first write.
   */
  @Override
  public void injectMembers(AqOtaModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation identifies, by fully qualified name, the field that this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqOtaModel.mGson")
  public static void injectMGson(AqOtaModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqOtaModel.mApplication")
  public static void injectMApplication(AqOtaModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
