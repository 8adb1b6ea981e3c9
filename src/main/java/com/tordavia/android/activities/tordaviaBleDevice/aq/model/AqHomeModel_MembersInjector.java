/*
 * Fills the public Gson and Application fields of an already constructed AqHomeModel.
 * injectMembers takes both values from its providers. The static setters accept ready values, and
 * AqHomeModel_Factory calls them right after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AqHomeModel_MembersInjector implements MembersInjector<AqHomeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AqHomeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AqHomeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AqHomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Writes mGson and then mApplication, each from a new provider get(). Passing a null instance
   * fails on the first write.
   */
  @Override
  public void injectMembers(AqHomeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this setter assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqHomeModel.mGson")
  public static void injectMGson(AqHomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqHomeModel.mApplication")
  public static void injectMApplication(AqHomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
