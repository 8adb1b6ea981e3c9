/*
 * Writes the injectable fields of a ControlFoodMainModel that already exists. injectMembers asks
 * each provider for one value and hands it to a static setter. The factory calls those same
 * setters directly after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ControlFoodMainModel_MembersInjector implements MembersInjector<ControlFoodMainModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ControlFoodMainModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ControlFoodMainModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ControlFoodMainModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ControlFoodMainModel instance) {
    // The order is Gson then Application. The setters accept null without complaint, so a null
    // from a provider stays in the field.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The signature string names the field written below and must keep matching the model's
   * qualified field name if that field is renamed or moved.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.ControlFoodMainModel.mGson")
  public static void injectMGson(ControlFoodMainModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.ControlFoodMainModel.mApplication")
  public static void injectMApplication(ControlFoodMainModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
