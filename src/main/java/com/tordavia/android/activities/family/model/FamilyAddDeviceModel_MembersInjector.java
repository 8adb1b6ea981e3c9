/*
 * Sets the Gson and Application fields on a FamilyAddDeviceModel that already exists, either
 * through injectMembers or through the static setters that the factory calls directly. Each
 * provider is read once per injection, Gson before Application.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FamilyAddDeviceModel_MembersInjector implements MembersInjector<FamilyAddDeviceModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyAddDeviceModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FamilyAddDeviceModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new FamilyAddDeviceModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FamilyAddDeviceModel instance) {
    // Overwrites any values already in the fields; calling it after onDestroy fills them again.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The annotation records the field this setter writes; the write is a plain assignment with no
   * null check.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyAddDeviceModel.mGson")
  public static void injectMGson(FamilyAddDeviceModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyAddDeviceModel.mApplication")
  public static void injectMApplication(FamilyAddDeviceModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
