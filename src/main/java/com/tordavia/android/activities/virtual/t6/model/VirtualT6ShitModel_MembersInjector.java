/*
 * Sets the Gson and Application fields on an existing VirtualT6ShitModel. Both can be set at once
 * through injectMembers, or individually through the static setters that the factory calls too.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VirtualT6ShitModel_MembersInjector implements MembersInjector<VirtualT6ShitModel> {
  public final Provider<Gson> mGsonProvider;

  public final Provider<Application> mApplicationProvider;

  public VirtualT6ShitModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<VirtualT6ShitModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new VirtualT6ShitModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(VirtualT6ShitModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the public field directly. The annotation names which VirtualT6ShitModel field is set.
   */
  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.model.VirtualT6ShitModel.mGson")
  public static void injectMGson(VirtualT6ShitModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  @InjectedFieldSignature("com.tordavia.android.activities.virtual.t6.model.VirtualT6ShitModel.mApplication")
  public static void injectMApplication(
      VirtualT6ShitModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
