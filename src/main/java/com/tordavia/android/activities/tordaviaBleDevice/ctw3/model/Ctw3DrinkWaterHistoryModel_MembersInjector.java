/*
 * Assigns the Gson and Application fields of a constructed Ctw3DrinkWaterHistoryModel.
 * injectMembers reads one value from each provider per call and writes Gson before Application.
 * The static methods each do one field write and are shared with the factory, which calls them
 * directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class Ctw3DrinkWaterHistoryModel_MembersInjector implements MembersInjector<Ctw3DrinkWaterHistoryModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public Ctw3DrinkWaterHistoryModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<Ctw3DrinkWaterHistoryModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new Ctw3DrinkWaterHistoryModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Each call asks the providers again, so one injector used on several models gives each model
   * whatever values the providers return at that moment.
   */
  @Override
  public void injectMembers(Ctw3DrinkWaterHistoryModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.Ctw3DrinkWaterHistoryModel.mGson")
  public static void injectMGson(Ctw3DrinkWaterHistoryModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * The annotation records which model field this method fills, so it must name mApplication
   * exactly as the model class declares it.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.Ctw3DrinkWaterHistoryModel.mApplication")
  public static void injectMApplication(Ctw3DrinkWaterHistoryModel instance,
      Application mApplication) {
    instance.mApplication = mApplication;
  }
}
