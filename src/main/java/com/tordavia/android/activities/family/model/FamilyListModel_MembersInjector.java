/*
 * Fills the Gson and Application fields of a FamilyListModel that has already been built.
 * injectMembers takes one value from each provider and passes it to the static setters.
 * FamilyListModel_Factory uses the same setters, so both paths assign the fields identically.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FamilyListModel_MembersInjector implements MembersInjector<FamilyListModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyListModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FamilyListModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FamilyListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FamilyListModel instance) {
    // Gson is set first, then Application; if a provider throws, only the fields before it are
    // filled.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct assignment requires the target field to stay visible to this class, and the annotation
   * names the field being written.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyListModel.mGson")
  public static void injectMGson(FamilyListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyListModel.mApplication")
  public static void injectMApplication(FamilyListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
