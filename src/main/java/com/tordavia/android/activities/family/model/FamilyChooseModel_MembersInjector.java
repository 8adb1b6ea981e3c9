/*
 * Writes the Gson and Application fields of an existing FamilyChooseModel, through injectMembers
 * for a whole object or through the static setters, which the factory calls directly after
 * construction.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FamilyChooseModel_MembersInjector implements MembersInjector<FamilyChooseModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyChooseModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FamilyChooseModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyChooseModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FamilyChooseModel instance) {
    // Both providers are queried on every call, Gson first, and the results replace the current
    // field values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the field this setter assigns.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyChooseModel.mGson")
  public static void injectMGson(FamilyChooseModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Stores the value with no null check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyChooseModel.mApplication")
  public static void injectMApplication(FamilyChooseModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
