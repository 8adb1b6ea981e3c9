/*
 * Writes Gson and Application values into an existing AqLocationModel. injectMembers draws both
 * values from its providers. The static setters take values directly, so AqLocationModel_Factory
 * can reuse them after calling the constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AqLocationModel_MembersInjector implements MembersInjector<AqLocationModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public AqLocationModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AqLocationModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AqLocationModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Fills mGson before mApplication, each from a separate provider get(). The instance must
   * already exist; a null instance throws on the first assignment.
   */
  @Override
  public void injectMembers(AqLocationModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the target field.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqLocationModel.mGson")
  public static void injectMGson(AqLocationModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqLocationModel.mApplication")
  public static void injectMApplication(AqLocationModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
