/*
 * Sets the Gson and Application fields on a FamilyImgModel that already exists. injectMembers
 * reads each provider once and delegates to the static setters. FamilyImgModel_Factory calls those
 * same setters after construction, so both routes assign the fields the same way.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FamilyImgModel_MembersInjector implements MembersInjector<FamilyImgModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public FamilyImgModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FamilyImgModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new FamilyImgModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(FamilyImgModel instance) {
    // Gson is assigned before Application, so if the second provider throws, the model keeps only
    // its Gson.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * The field is written by direct assignment, so it must stay reachable from this class; the
   * annotation records which field that is.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyImgModel.mGson")
  public static void injectMGson(FamilyImgModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.family.model.FamilyImgModel.mApplication")
  public static void injectMApplication(FamilyImgModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
