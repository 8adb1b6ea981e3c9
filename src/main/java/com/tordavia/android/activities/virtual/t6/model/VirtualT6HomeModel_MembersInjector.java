/*
 * Sets the Gson and Application fields of a home model that already exists. It does this either
 * together through injectMembers or separately through the static setters that the factory reuses.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VirtualT6HomeModel_MembersInjector implements MembersInjector<VirtualT6HomeModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualT6HomeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VirtualT6HomeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new VirtualT6HomeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VirtualT6HomeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the public field directly. The annotation records which field of VirtualT6HomeModel is
   * targeted.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.model.VirtualT6HomeModel.mGson")
  public static void injectMGson(VirtualT6HomeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.model.VirtualT6HomeModel.mApplication")
  public static void injectMApplication(
      VirtualT6HomeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
