/*
 * Fills the Gson and Application fields of an already constructed FamilyAddPetModel, either all at
 * once through injectMembers or field by field through static setters that the factory also calls.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FamilyAddPetModel_MembersInjector implements MembersInjector<FamilyAddPetModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyAddPetModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FamilyAddPetModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyAddPetModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FamilyAddPetModel instance) {
    // Each injection reads the providers again, Gson before Application, and replaces whatever the
    // fields held.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyAddPetModel.mGson")
  public static void injectMGson(FamilyAddPetModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * A plain assignment with no null check: whatever the provider returned is stored as is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyAddPetModel.mApplication")
  public static void injectMApplication(FamilyAddPetModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
