/*
 * Fills the Gson and Application fields of an existing FamilySelectPetModel. injectMembers asks
 * each provider once and forwards the values to the static setters. FamilySelectPetModel_Factory
 * calls the same setters after construction, so the model's fields are set the same way on both
 * routes.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FamilySelectPetModel_MembersInjector
    implements MembersInjector<FamilySelectPetModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilySelectPetModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FamilySelectPetModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FamilySelectPetModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FamilySelectPetModel instance) {
    // The order is Gson, then Application; if the later provider throws, only Gson has been
    // assigned.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is assigned directly, so it must remain reachable from this class; the annotation
   * string names which field receives the value.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.family.model.FamilySelectPetModel.mGson")
  public static void injectMGson(FamilySelectPetModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature(
      "com.tordavia.android.activities.family.model.FamilySelectPetModel.mApplication")
  public static void injectMApplication(FamilySelectPetModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
