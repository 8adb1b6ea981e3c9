/*
 * Assigns Gson and Application on a FamilySelectDeviceModel that has already been constructed.
 * injectMembers reads one value from each provider and delegates to the static setters.
 * FamilySelectDeviceModel_Factory reuses those setters after calling the constructor, so injection
 * behaves alike whichever route builds the model.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FamilySelectDeviceModel_MembersInjector
    implements MembersInjector<FamilySelectDeviceModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilySelectDeviceModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FamilySelectDeviceModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FamilySelectDeviceModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FamilySelectDeviceModel instance) {
    // Gson is written first and Application second; if the Application provider throws, the model
    // ends up holding Gson alone.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The setter writes straight into the field, which must therefore stay accessible from this
   * class. The annotation records the exact field that is targeted.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.family.model.FamilySelectDeviceModel.mGson")
  public static void injectMGson(FamilySelectDeviceModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature(
      "com.tordavia.android.activities.family.model.FamilySelectDeviceModel.mApplication")
  public static void injectMApplication(FamilySelectDeviceModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
