/*
 * Fills the two injectable fields of an existing DrinkStatisticsModel, mGson and mApplication.
 * injectMembers pulls one value from each provider and assigns it. Each static inject method does
 * a single assignment, and DrinkStatisticsModel_Factory calls the same static methods, so both
 * paths share the same field writes.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DrinkStatisticsModel_MembersInjector implements MembersInjector<DrinkStatisticsModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public DrinkStatisticsModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<DrinkStatisticsModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new DrinkStatisticsModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is assigned before Application, and any value already in either field is overwritten.
   */
  @Override
  public void injectMembers(DrinkStatisticsModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field written below.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.statistics.model.DrinkStatisticsModel.mGson")
  public static void injectMGson(DrinkStatisticsModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.statistics.model.DrinkStatisticsModel.mApplication")
  public static void injectMApplication(DrinkStatisticsModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
