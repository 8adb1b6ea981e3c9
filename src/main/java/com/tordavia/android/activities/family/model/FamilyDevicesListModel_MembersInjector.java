/*
 * Sets the Gson and Application fields of a FamilyDevicesListModel that already exists, either
 * both at once through injectMembers or singly through the static setters that the factory calls
 * after construction.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FamilyDevicesListModel_MembersInjector implements MembersInjector<FamilyDevicesListModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyDevicesListModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FamilyDevicesListModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyDevicesListModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FamilyDevicesListModel instance) {
    // Each call reads both providers again, Gson first, overwriting current field values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation names the field this setter writes.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyDevicesListModel.mGson")
  public static void injectMGson(FamilyDevicesListModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  /**
   * Stores the given value directly, with no null check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyDevicesListModel.mApplication")
  public static void injectMApplication(FamilyDevicesListModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
