/*
 * Fills the two injectable public fields of an already built ControlFoodGuideModel. injectMembers
 * reads one value from each provider and passes it to the static setters. The factory also calls
 * those setters directly, without an injector instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ControlFoodGuideModel_MembersInjector implements MembersInjector<ControlFoodGuideModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public ControlFoodGuideModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ControlFoodGuideModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ControlFoodGuideModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ControlFoodGuideModel instance) {
    // Gson is set before Application, and neither setter checks for null, so a provider that
    // returns null leaves that field null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes, so it has to stay in step
   * with the field's name in the model.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.ControlFoodGuideModel.mGson")
  public static void injectMGson(ControlFoodGuideModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.ControlFoodGuideModel.mApplication")
  public static void injectMApplication(ControlFoodGuideModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
