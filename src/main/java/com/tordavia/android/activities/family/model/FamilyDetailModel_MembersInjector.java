/*
 * Assigns the Gson and Application fields on a FamilyDetailModel that is already built, either
 * together through injectMembers or one at a time through the static setters the factory calls.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FamilyDetailModel_MembersInjector implements MembersInjector<FamilyDetailModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyDetailModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FamilyDetailModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FamilyDetailModel instance) {
    // Providers are read afresh on each call, Gson before Application, replacing what the fields
    // held.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records which field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyDetailModel.mGson")
  public static void injectMGson(FamilyDetailModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * A plain assignment; no null check is made.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyDetailModel.mApplication")
  public static void injectMApplication(FamilyDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
