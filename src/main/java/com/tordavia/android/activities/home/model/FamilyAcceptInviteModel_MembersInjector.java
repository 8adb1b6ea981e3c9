/*
 * Fills the injectable Gson and Application fields of a FamilyAcceptInviteModel that already
 * exists. injectMembers takes one value from each provider and hands it to the matching static
 * setter. The factory also calls these setters directly, right after construction. Each
 * InjectedFieldSignature annotation names the fully qualified field its setter writes.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FamilyAcceptInviteModel_MembersInjector implements MembersInjector<FamilyAcceptInviteModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyAcceptInviteModel_MembersInjector(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FamilyAcceptInviteModel> create(
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyAcceptInviteModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is written before Application. Each call gets fresh values from the providers and
   * overwrites whatever the fields held before.
   */
  @Override
  public void injectMembers(FamilyAcceptInviteModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The setter has no null check, so a null Gson is stored as it is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.home.model.FamilyAcceptInviteModel.mGson")
  public static void injectMGson(FamilyAcceptInviteModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.home.model.FamilyAcceptInviteModel.mApplication")
  public static void injectMApplication(FamilyAcceptInviteModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
