/*
 * Writes the Gson and Application fields into an existing FamilyPetsListModel. injectMembers
 * fetches one value from each provider and hands them to the static setters.
 * FamilyPetsListModel_Factory calls those setters right after construction, so injection behaves
 * the same on either path.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FamilyPetsListModel_MembersInjector
    implements MembersInjector<FamilyPetsListModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyPetsListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FamilyPetsListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FamilyPetsListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FamilyPetsListModel instance) {
    // Assignment runs Gson before Application; a failure in the second provider leaves Application
    // unset while Gson is already written.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The setter assigns the field directly, so that field has to remain accessible here; the
   * annotation string identifies which field is written.
   */
  @InjectedFieldSignature(
      "com.tordavia.android.activities.family.model.FamilyPetsListModel.mGson")
  public static void injectMGson(FamilyPetsListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature(
      "com.tordavia.android.activities.family.model.FamilyPetsListModel.mApplication")
  public static void injectMApplication(FamilyPetsListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
