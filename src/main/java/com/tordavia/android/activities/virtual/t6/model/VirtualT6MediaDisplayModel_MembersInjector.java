/*
 * Fills the Gson and Application fields of an already constructed media display model. This
 * happens either through injectMembers for both, or through the per-field static setters that the
 * factory also uses.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VirtualT6MediaDisplayModel_MembersInjector implements MembersInjector<VirtualT6MediaDisplayModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualT6MediaDisplayModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VirtualT6MediaDisplayModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new VirtualT6MediaDisplayModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VirtualT6MediaDisplayModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct assignment is possible because mGson is public. The annotation identifies the target
   * field of VirtualT6MediaDisplayModel.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.model.VirtualT6MediaDisplayModel.mGson")
  public static void injectMGson(
      VirtualT6MediaDisplayModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.model.VirtualT6MediaDisplayModel.mApplication")
  public static void injectMApplication(
      VirtualT6MediaDisplayModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
