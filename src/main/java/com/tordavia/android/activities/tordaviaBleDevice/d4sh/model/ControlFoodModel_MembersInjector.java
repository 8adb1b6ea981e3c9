/*
 * Assigns the two injectable fields of an existing ControlFoodModel. injectMembers pulls one value
 * from each provider and delegates to the static setters. ControlFoodModel_Factory also uses those
 * setters right after building a model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ControlFoodModel_MembersInjector implements MembersInjector<ControlFoodModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ControlFoodModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ControlFoodModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ControlFoodModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ControlFoodModel instance) {
    // Each call fetches fresh provider values, so calling it twice may replace the fields with
    // different objects.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The signature string identifies the exact field this setter assigns, and it goes stale if that
   * field is renamed.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.ControlFoodModel.mGson")
  public static void injectMGson(ControlFoodModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.ControlFoodModel.mApplication")
  public static void injectMApplication(ControlFoodModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
